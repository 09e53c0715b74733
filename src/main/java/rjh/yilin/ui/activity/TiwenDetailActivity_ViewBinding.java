/*
 * Butter Knife view binding for TiwenDetailActivity. The constructor looks up seven views by id
 * under a root view and stores them in the activity's fields, and unbind sets those fields back to
 * null. unbind can run only once per binding, because it clears target before it releases the
 * views.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class TiwenDetailActivity_ViewBinding implements Unbinder {
  private TiwenDetailActivity target;

  @UiThread
  public TiwenDetailActivity_ViewBinding(TiwenDetailActivity target) {
    // With no root given, the search starts from the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiwenDetailActivity_ViewBinding(TiwenDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is of another class; the quoted
    // text names the field in that error.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_tiwen_title = Utils.findRequiredViewAsType(source, R.id.tv_tiwen_title, "field 'tv_tiwen_title'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvReplayContent = Utils.findRequiredViewAsType(source, R.id.tv_replay_content, "field 'tvReplayContent'", TextView.class);
    target.llZhuida = Utils.findRequiredViewAsType(source, R.id.ll_zhuida, "field 'llZhuida'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiwenDetailActivity target = this.target;
    // A repeat call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.tv_tiwen_title = null;
    target.tvContent = null;
    target.tvState = null;
    target.tvReplayContent = null;
    target.llZhuida = null;
  }
}
