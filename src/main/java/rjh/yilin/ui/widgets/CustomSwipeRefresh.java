/*
 * Sets the spinner colour once in the constructor. The one-argument constructor reaches it too, by
 * passing a null attribute set.
 */
package rjh.yilin.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import rjh.yilin.R;

/**
 * SwipeRefreshLayout whose spinner uses the app's theme colour.
 */
public class CustomSwipeRefresh extends SwipeRefreshLayout {

    public CustomSwipeRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.app_theme_color);
    }
}
