/*
 * Assigns MainActivity's thirteen view fields from views found by id, and sets them to null on
 * unbind. The fields are the icon, label and DoubleClickLinearLayout container of each of the four
 * tabs, plus the bottom bar. The one-argument constructor searches the window's decor view, while
 * the two-argument one searches whatever view it is given.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;
import rjh.yilin.ui.widgets.DoubleClickLinearLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        // Each ll_* view must really be a DoubleClickLinearLayout, because findRequiredViewAsType
        // checks the type as well as the id. If either check fails, it throws with the quoted
        // field name.
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", DoubleClickLinearLayout.class);
        target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", DoubleClickLinearLayout.class);
        target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", ImageView.class);
        target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", DoubleClickLinearLayout.class);
        target.imgFour = Utils.findRequiredViewAsType(source, R.id.img_four, "field 'imgFour'", ImageView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", DoubleClickLinearLayout.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // unbind works only once: target is captured and then set to null first, so a repeated
        // call throws IllegalStateException instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views; MainActivity code
        // that touches these fields after unbind would meet null.
        target.imgOne = null;
        target.tvOne = null;
        target.llOne = null;
        target.imgTwo = null;
        target.tvTwo = null;
        target.llTwo = null;
        target.imgThree = null;
        target.tvThree = null;
        target.llThree = null;
        target.imgFour = null;
        target.tvFour = null;
        target.llFour = null;
        target.bottom = null;
    }
}
