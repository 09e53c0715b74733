/*
 * Wires ShaLongListActivity's four view fields to their views by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so the activity's layout
 * must already be set; a missing id or a view of the wrong type makes the lookup fail.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class ShaLongListActivity_ViewBinding implements Unbinder {
  private ShaLongListActivity target;

  @UiThread
  public ShaLongListActivity_ViewBinding(ShaLongListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShaLongListActivity_ViewBinding(ShaLongListActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaLongListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw the exception above.
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.imgLeft = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.rootView = null;
  }
}
