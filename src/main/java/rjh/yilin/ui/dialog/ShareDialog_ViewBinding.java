/*
 * Connects ShareDialog's four share rows to their fields and to onLinearClick. The constructor
 * finds each view by id, casts and stores it in the target, and keeps its own reference to attach
 * a debouncing click listener. Each listener casts the clicked view to LinearLayout before calling
 * onLinearClick. unbind undoes this by nulling the target's fields, removing the listeners and
 * dropping the target, and it can run only once.
 */
package rjh.yilin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareDialog target;

  /**
   * View references kept only so unbind can remove their click listeners.
   */
  private View viewQq;
  private View viewWeixin;
  private View viewQqZone;
  private View viewWxCircle;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if ll_qq is missing from the source layout; the string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onLinearClick'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    viewQq = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is a LinearLayout, as onLinearClick's parameter
        // needs.
        target.onLinearClick(Utils.castParam(clicked, "doClick", 0, "onLinearClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onLinearClick'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearClick(Utils.castParam(clicked, "doClick", 0, "onLinearClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_zone, "field 'llQqZone' and method 'onLinearClick'");
    target.llQqZone = Utils.castView(view, R.id.ll_qq_zone, "field 'llQqZone'", LinearLayout.class);
    viewQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearClick(Utils.castParam(clicked, "doClick", 0, "onLinearClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_circle, "field 'llWxCircle' and method 'onLinearClick'");
    target.llWxCircle = Utils.castView(view, R.id.ll_wx_circle, "field 'llWxCircle'", LinearLayout.class);
    viewWxCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLinearClick(Utils.castParam(clicked, "doClick", 0, "onLinearClick", 0, LinearLayout.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's fields so it holds no views after its view is destroyed.
    target.llQq = null;
    target.llWeixin = null;
    target.llQqZone = null;
    target.llWxCircle = null;

    // Removing each listener drops its reference to the target before the view reference is
    // cleared.
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewQqZone.setOnClickListener(null);
    viewQqZone = null;
    viewWxCircle.setOnClickListener(null);
    viewWxCircle = null;
  }
}
