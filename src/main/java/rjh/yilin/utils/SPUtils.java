package rjh.yilin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseApplication;

/**
 * SharedPreferences 工具,文件名 AppConstants.SP_FILE_NAME
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * The preferences come from the current application context each time; Android caches them,
     * so this is cheap.
     */
    public static SPUtils getInstance() {
        return new SPUtils(BaseApplication.applicationContext
                .getSharedPreferences(AppConstants.SP_FILE_NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
