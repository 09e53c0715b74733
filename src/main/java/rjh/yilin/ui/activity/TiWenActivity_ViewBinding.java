/*
 * Binds TiWenActivity's four view fields by id from a root view and clears them on unbind. A
 * lookup throws when an id is missing or has the wrong type, and a second unbind throws.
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

public class TiWenActivity_ViewBinding implements Unbinder {
  private TiWenActivity target;

  @UiThread
  public TiWenActivity_ViewBinding(TiWenActivity target) {
    // The root defaults to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiWenActivity_ViewBinding(TiWenActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTiwen = Utils.findRequiredViewAsType(source, R.id.tv_create_tiwen, "field 'tvCreateTiwen'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiWenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated unbind fails the check
    // above.
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tvCreateTiwen = null;
    target.mRecyclerView = null;
  }
}
