/*
 * Fills the activity's title and list view fields when constructed and clears them in unbind, so
 * the activity holds these views only between the two calls; unbind is meant to run once per
 * binding.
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

/**
 * Binds the annotated views of XuanxiuClassListActivity from its decor view. Every id is
 * required, so a missing view or a wrong view type fails at bind time.
 */
public class XuanxiuClassListActivity_ViewBinding implements Unbinder {
  private XuanxiuClassListActivity target;

  @UiThread
  public XuanxiuClassListActivity_ViewBinding(XuanxiuClassListActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XuanxiuClassListActivity_ViewBinding(XuanxiuClassListActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuanxiuClassListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again
    // unnoticed.
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
  }
}
