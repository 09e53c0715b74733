/*
 * Links the question form's six view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set when binding runs.
 */
package rjh.yilin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class CreateTiWenActivity_ViewBinding implements Unbinder {
  private CreateTiWenActivity target;

  @UiThread
  public CreateTiWenActivity_ViewBinding(CreateTiWenActivity target) {
    // The decor view holds the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTiWenActivity_ViewBinding(CreateTiWenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type; the quoted field name
    // appears in that error.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvEditProgress = Utils.findRequiredViewAsType(source, R.id.tv_edit_progress, "field 'tvEditProgress'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTiWenActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views.
    target.imgLeft = null;
    target.tvTitle = null;
    target.editContent = null;
    target.tvEditProgress = null;
    target.editTitle = null;
    target.tv_create = null;
  }
}
