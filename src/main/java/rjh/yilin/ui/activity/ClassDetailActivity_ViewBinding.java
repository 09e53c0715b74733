/*
 * Connects ClassDetailActivity's back icon, title, comment box, send icon and list fields to views
 * found by id, and clears them on unbind. Binding fails if any of the five ids is missing or of
 * another view type.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editPinlun = Utils.findRequiredViewAsType(source, R.id.edit_pinlun, "field 'editPinlun'", EditText.class);
    target.imgSendPinlun = Utils.findRequiredViewAsType(source, R.id.img_send_pinlun, "field 'imgSendPinlun'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    // unbind may run only once; the first call nulls target, so a second one throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are cleared so the activity keeps no references to its views after
    // unbinding.
    target.imgLeft = null;
    target.tvTitle = null;
    target.editPinlun = null;
    target.imgSendPinlun = null;
    target.mRecyclerView = null;
  }
}
