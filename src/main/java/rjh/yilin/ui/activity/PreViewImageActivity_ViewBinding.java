/*
 * Binds PreViewImageActivity's back button, counter text and preview pager to its fields by id,
 * and clears them on unbind.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;

import rjh.yilin.R;

public class PreViewImageActivity_ViewBinding implements Unbinder {
  private PreViewImageActivity target;

  @UiThread
  public PreViewImageActivity_ViewBinding(PreViewImageActivity target) {
    // Without an explicit root, the lookup starts at the activity window's decor view, which must
    // already hold the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewImageActivity_ViewBinding(PreViewImageActivity target, View source) {
    this.target = target;

    // The back control is bound as an ImageButton; a missing id or a view of another type throws
    // an exception naming the field.
    target.leftBack = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBack'", ImageButton.class);
    target.pictureTitle = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'pictureTitle'", TextView.class);
    target.previewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewPager'", PreviewViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewImageActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBack = null;
    target.pictureTitle = null;
    target.previewPager = null;
  }
}
