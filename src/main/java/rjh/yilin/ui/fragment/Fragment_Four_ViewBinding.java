/*
 * Connects Fragment_Four's view fields to the layout. The constructor looks up each view by id
 * inside source, casts it to the declared type and stores it in the target. unbind clears those
 * fields again. The binding holds its target until unbind, and unbind can run only once per
 * binding.
 */
package rjh.yilin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;
import rjh.yilin.ui.widgets.CircleImageView;

public class Fragment_Four_ViewBinding implements Unbinder {
  private Fragment_Four target;

  @UiThread
  public Fragment_Four_ViewBinding(Fragment_Four target, View source) {
    this.target = target;

    target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.rlSystem = Utils.findRequiredViewAsType(source, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    target.rlTuijian = Utils.findRequiredViewAsType(source, R.id.rl_tuijian, "field 'rlTuijian'", RelativeLayout.class);
    target.rlLevel = Utils.findRequiredViewAsType(source, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
    target.rlTiwen = Utils.findRequiredViewAsType(source, R.id.rl_tiwen, "field 'rlTiwen'", RelativeLayout.class);
    target.rlLainxi = Utils.findRequiredViewAsType(source, R.id.rl_lainxi, "field 'rlLainxi'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlExit = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Four target = this.target;
    // The target reference doubles as the bound flag: the first call nulls it, so a second unbind
    // throws instead of clearing again. The fields are then nulled so the fragment no longer holds
    // these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFace = null;
    target.tvNickname = null;
    target.tvUid = null;
    target.rlSystem = null;
    target.rlTuijian = null;
    target.rlLevel = null;
    target.rlTiwen = null;
    target.rlLainxi = null;
    target.rlShare = null;
    target.rlAbout = null;
    target.rlExit = null;
  }
}
