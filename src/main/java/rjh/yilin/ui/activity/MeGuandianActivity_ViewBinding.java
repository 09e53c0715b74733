/*
 * Binds MeGuandianActivity's back button, title text and list view to its fields by id, and clears
 * them again on unbind.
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

public class MeGuandianActivity_ViewBinding implements Unbinder {
  private MeGuandianActivity target;

  @UiThread
  public MeGuandianActivity_ViewBinding(MeGuandianActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so its
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeGuandianActivity_ViewBinding(MeGuandianActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or its view has
    // another type.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeGuandianActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
  }
}
