/*
 * Connects Fragment_One's pager and five image fields to views found by id inside the given root
 * view, casting each one to its field's type, and releases them all in unbind.
 */
package rjh.yilin.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjh.yilin.R;

public class Fragment_One_ViewBinding implements Unbinder {
  private Fragment_One target;

  @UiThread
  public Fragment_One_ViewBinding(Fragment_One target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.imgShalong = Utils.findRequiredViewAsType(source, R.id.img_shalong, "field 'imgShalong'", ImageView.class);
    target.imgZhibo = Utils.findRequiredViewAsType(source, R.id.img_zhibo, "field 'imgZhibo'", ImageView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", ImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", ImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_One target = this.target;
    // A null target marks the binding as already used, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.imgShalong = null;
    target.imgZhibo = null;
    target.imgOne = null;
    target.imgTwo = null;
    target.imgThree = null;
  }
}
