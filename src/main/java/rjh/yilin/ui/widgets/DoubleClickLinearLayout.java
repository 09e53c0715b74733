package rjh.yilin.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom-tab container of MainActivity. Taps reach its OnClickListener as on any
 * LinearLayout.
 */
public class DoubleClickLinearLayout extends LinearLayout {

    public DoubleClickLinearLayout(Context context) {
        super(context);
    }

    public DoubleClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
