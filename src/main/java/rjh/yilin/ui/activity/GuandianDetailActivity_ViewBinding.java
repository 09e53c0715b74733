/*
 * Connects GuandianDetailActivity's view fields to views in its layout and later releases them.
 * The constructor looks up six views by ID and assigns them to the activity's fields, and unbind
 * sets those same fields back to null. Binding must happen after the layout is in place, and each
 * binding can be unbound only once.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class GuandianDetailActivity_ViewBinding implements Unbinder {
  private GuandianDetailActivity target;

  @UiThread
  public GuandianDetailActivity_ViewBinding(GuandianDetailActivity target) {
    // With no root given, every lookup searches the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuandianDetailActivity_ViewBinding(GuandianDetailActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editPinlun = Utils.findRequiredViewAsType(source, R.id.edit_pinlun, "field 'editPinlun'", EditText.class);
    target.imgSendPinlun = Utils.findRequiredViewAsType(source, R.id.img_send_pinlun, "field 'imgSendPinlun'", ImageView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuandianDetailActivity target = this.target;
    // Because this.target is cleared before the fields, a second unbind fails with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.editPinlun = null;
    target.imgSendPinlun = null;
    target.bottom = null;
    target.mRecyclerView = null;
  }
}
