package rjh.yilin.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import rjh.yilin.base.BaseApplication;

/**
 * Toast
 */
public class ToastManager {

    /**
     * 用 application context 显示. Safe from any thread: off the main thread the toast is posted to
     * the main looper. An empty message shows nothing.
     */
    public static void shotToast(final String msg) {
        if (ObjectUtils.isEmpty(msg)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.applicationContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.applicationContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
