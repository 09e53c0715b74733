/*
 * Returns the full physical screen height in pixels from the display's real size; getSize would
 * leave out the system bars.
 */
package rjh.yilin.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {

    /**
     * 屏幕真实高度(px),含导航栏
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
