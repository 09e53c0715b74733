/*
 * Writes error-level messages to the Android log under one fixed tag.
 */
package rjh.yilin.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "YiLin";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
