/*
 * Binds Fragment_Three's RecyclerView and CustomSwipeRefresh fields to views found by id inside
 * source, and nulls them both in unbind.
 */
package rjh.yilin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;
import rjh.yilin.ui.widgets.CustomSwipeRefresh;

public class Fragment_Three_ViewBinding implements Unbinder {
  private Fragment_Three target;

  @UiThread
  public Fragment_Three_ViewBinding(Fragment_Three target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", CustomSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Three target = this.target;
    // unbind works once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;
  }
}
