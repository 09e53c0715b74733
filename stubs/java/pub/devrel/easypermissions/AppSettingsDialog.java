// Stand-in for EasyPermissions 1.x (pub.devrel.easypermissions, support-library build), which is
// not served. Only the members the app calls; written from its callers.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

/**
 * Tells the user that permissions are missing and sends them to this app's settings screen. The
 * settings screen is started for result with {@link #DEFAULT_SETTINGS_REQ_CODE}, so the activity's
 * onActivityResult runs when the user comes back. It has only the OK button and cannot be
 * cancelled, because without the library's holder activity a cancel would report nothing.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;

    private AppSettingsDialog(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle("需要权限")
                .setMessage("缺少必要的权限，应用可能无法正常使用。请在应用设置中打开所需权限。")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Activity mActivity;

        public Builder(@NonNull Activity activity) {
            mActivity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity);
        }
    }
}
