/*
 * Connects IssueGuanDianActivity's four view fields to views in its layout by ID and type, and
 * releases them again when unbind is called. Binding needs the layout already set, and each
 * binding can be unbound only once.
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

public class IssueGuanDianActivity_ViewBinding implements Unbinder {
  private IssueGuanDianActivity target;

  @UiThread
  public IssueGuanDianActivity_ViewBinding(IssueGuanDianActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueGuanDianActivity_ViewBinding(IssueGuanDianActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the ID is absent or the view is not of the named
    // type, so layout and fields must agree.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueGuanDianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.editContent = null;
    target.mRecyclerView = null;
    target.tvIssue = null;
  }
}
