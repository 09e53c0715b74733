/*
 * Links the broadcast screen's ten view fields, including the video surface and the chat list, to
 * views found by id under a root view, and nulls them on unbind. The one-argument constructor
 * searches from the window's decor view, so the content layout must already be set. Unbinding
 * twice throws.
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

import com.netease.vcloud.video.render.NeteaseView;

import rjh.yilin.R;

public class CreateZhiboActivity_ViewBinding implements Unbinder {
  private CreateZhiboActivity target;

  @UiThread
  public CreateZhiboActivity_ViewBinding(CreateZhiboActivity target) {
    // Binding from the decor view reaches every id in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateZhiboActivity_ViewBinding(CreateZhiboActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message. The video surface must therefore be a NeteaseView.
    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", NeteaseView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.llStartPublish = Utils.findRequiredViewAsType(source, R.id.ll_start_publish, "field 'llStartPublish'", LinearLayout.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.img_switch_camera = Utils.findRequiredViewAsType(source, R.id.img_switch_camera, "field 'img_switch_camera'", ImageView.class);
    target.playerExit = Utils.findRequiredViewAsType(source, R.id.player_exit, "field 'playerExit'", ImageView.class);
    // The chat list's adapter and layout manager are attached later, in initData, after this field
    // is set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.tv_nowperson = Utils.findRequiredViewAsType(source, R.id.tv_nowperson, "field 'tv_nowperson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateZhiboActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the destroyed activity no longer holds them.
    target.videoview = null;
    target.editTitle = null;
    target.tvStart = null;
    target.llStartPublish = null;
    target.tvDelay = null;
    target.img_switch_camera = null;
    target.playerExit = null;
    target.mRecyclerView = null;
    target.fileName = null;
    target.tv_nowperson = null;
  }
}
