/*
 * Connects JiChuClassListActivity's back image, title and list fields to views in its layout and
 * clears them on unbind. The header views the activity inflates itself are not touched here.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class JiChuClassListActivity_ViewBinding implements Unbinder {
  private JiChuClassListActivity target;

  @UiThread
  public JiChuClassListActivity_ViewBinding(JiChuClassListActivity target) {
    // Searching from the decor view means the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiChuClassListActivity_ViewBinding(JiChuClassListActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiChuClassListActivity target = this.target;
    // Once cleared, the saved target is null, so unbinding twice throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
  }
}
