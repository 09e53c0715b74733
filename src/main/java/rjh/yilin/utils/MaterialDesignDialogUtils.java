package rjh.yilin.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rjh.yilin.R;

/**
 * MaterialDialog 弹窗
 */
public class MaterialDesignDialogUtils {

    /*删除确认*/
    public static MaterialDialog showDeleteDialog(Context context, MaterialDialog.ButtonCallback callback) {
        return showDeleteDialog(context, "确定要删除吗？", callback);
    }

    /*确认弹窗*/
    public static MaterialDialog showDeleteDialog(Context context, String content, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, "提示", content, callback);
    }

    /*支付确认*/
    public static MaterialDialog showPayDialog(Context context, String content, MaterialDialog.ButtonCallback callback) {
        return showConfirmDialog(context, "支付", content, callback);
    }

    /*确定 -> callback.onPositive, 取消 -> callback.onNegative*/
    private static MaterialDialog showConfirmDialog(Context context, String title, String content, MaterialDialog.ButtonCallback callback) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .positiveColorRes(R.color.app_theme_color)
                .callback(callback)
                .show();
    }

    /**
     * 版本更新. A determinate progress bar (0-100) that the caller moves with setProgress. The
     * dialog does not close by itself: "更新" keeps it open while downloading, and the caller
     * dismisses it. Both buttons go to the callback.
     */
    public static MaterialDialog showDownloadDialog(Context context, String content, MaterialDialog.SingleButtonCallback callback) {
        return new MaterialDialog.Builder(context)
                .title("版本更新")
                .content(content)
                .progress(false, 100)
                .widgetColorRes(R.color.app_theme_color)
                .positiveText("更新")
                .negativeText("取消")
                .positiveColorRes(R.color.app_theme_color)
                .cancelable(false)
                .autoDismiss(false)
                .onAny(callback)
                .show();
    }
}
