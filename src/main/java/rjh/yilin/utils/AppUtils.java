/*
 * Reads the installed app's version code and name from the package manager, and starts the system
 * installer for a downloaded apk, choosing a content uri or a file uri by Android version.
 */
package rjh.yilin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * App信息与安装
 */
public class AppUtils {

    /*与 AndroidManifest 中 FileProvider 的 authorities 一致*/
    private static final String FILE_PROVIDER_AUTHORITY = "rjh.yilin.fileprovider";

    /**
     * 版本号,取不到时为 -1
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package data, only the basic info that holds the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * 版本名,取不到时为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 调起系统安装. From API 24 a file:// uri may not leave the app, so the apk goes through the
     * FileProvider with a read grant.
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the manifest's provider entry, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context may not be an activity, and starting an activity from any
        // other context fails without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
