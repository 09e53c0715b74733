package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

/**
 * Binds the two annotated views of LianxiActivity. Every id is required, so a layout that lacks
 * one of them or has the wrong view type fails when binding.
 */
public class LianxiActivity_ViewBinding implements Unbinder {
  private LianxiActivity target;

  @UiThread
  public LianxiActivity_ViewBinding(LianxiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LianxiActivity_ViewBinding(LianxiActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LianxiActivity target = this.target;
    // Unbinding twice throws. The target reference is cleared first, then each view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
  }
}
