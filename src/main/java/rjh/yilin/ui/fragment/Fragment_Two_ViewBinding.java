/*
 * Binds the four view fields of Fragment_Two to views found by id under the given root view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class fails during construction.
 */
package rjh.yilin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;
import rjh.yilin.ui.widgets.CustomSwipeRefresh;

public class Fragment_Two_ViewBinding implements Unbinder {
  private Fragment_Two target;

  @UiThread
  public Fragment_Two_ViewBinding(Fragment_Two target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used when reporting a missing or mistyped
    // view.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", CustomSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Two target = this.target;
    // The target is cleared before the fields are, so a second unbind call throws instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRight = null;
    target.imgLeft = null;
    target.mRecyclerView = null;
    target.mSwipe = null;
  }
}
