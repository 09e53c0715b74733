/*
 * Looks up the platform's navigation-bar height dimension by name through the application's
 * resources, so callers pass no context.
 */
package rjh.yilin.utils;

import android.content.res.Resources;

import rjh.yilin.base.BaseApplication;

/**
 * 系统栏
 */
public class BarUtils {

    /**
     * 导航栏高度(px),系统没有该尺寸时为 0
     */
    public static int getNavBarHeight() {
        Resources res = BaseApplication.applicationContext.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId != 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }
}
