/*
 * Butter Knife view binding for VideoPlayerActivity. The constructor finds ten views by id under a
 * root view and assigns them to the activity's fields, among them the texture view the player
 * draws into and the two layouts used to move the input bar. unbind sets all ten back to null.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;

import rjh.yilin.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Starts the search at the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must contain all ten ids.
    target.liveTexture = Utils.findRequiredViewAsType(source, R.id.live_texture, "field 'liveTexture'", AdvanceSingleTextureView.class);
    target.playerExit = Utils.findRequiredViewAsType(source, R.id.player_exit, "field 'playerExit'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.bufferingPrompt = Utils.findRequiredViewAsType(source, R.id.buffering_prompt, "field 'bufferingPrompt'", LinearLayout.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Clearing target first makes a repeat unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's releasePlayer may already have set liveTexture to null; setting it to null
    // again does no harm.
    target.liveTexture = null;
    target.playerExit = null;
    target.fileName = null;
    target.bufferingPrompt = null;
    target.img_share = null;
    target.tvSend = null;
    target.editContent = null;
    target.mRecyclerView = null;
    target.root_view = null;
    target.rl_bottom = null;
  }
}
