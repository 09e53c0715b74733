/*
 * Binds TaskDetailActivity's view fields to the views in a given root. The constructor looks up
 * each id and assigns the matching field, and unbind clears every field and the target. One
 * instance serves a single binding, and a second unbind throws.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Without an explicit root the window's decor view is searched, so the activity's content must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when an id is
    // missing or its view has another type, so a layout mismatch shows up here when the screen
    // opens.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvEditNums = Utils.findRequiredViewAsType(source, R.id.tv_edit_nums, "field 'tvEditNums'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llVoices = Utils.findRequiredViewAsType(source, R.id.ll_voices, "field 'llVoices'", LinearLayout.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    target.tvLuyinSeconds = Utils.findRequiredViewAsType(source, R.id.tv_luyin_seconds, "field 'tvLuyinSeconds'", TextView.class);
    target.cardLuyin = Utils.findRequiredViewAsType(source, R.id.card_luyin, "field 'cardLuyin'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected; the activity must not touch them after
    // unbind.
    target.imgLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.editContent = null;
    target.tvEditNums = null;
    target.mRecyclerView = null;
    target.llVoices = null;
    target.imgVoice = null;
    target.tvIssue = null;
    target.tvLuyinSeconds = null;
    target.cardLuyin = null;
  }
}
