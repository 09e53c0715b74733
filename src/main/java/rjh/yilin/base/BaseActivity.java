/*
 * Base screen that fixes the setup order for subclasses: onCreate reads the intent extras, locks
 * portrait, inflates the layout, binds views, registers the push services, and then calls
 * initView, initData and initListener in that order. It also keeps one lazily built progress
 * dialog that onStop hides and onDestroy drops. It reports resume and pause to Umeng analytics,
 * sets a slide animation on finish, and hides the soft keyboard when a touch lands outside the
 * focused EditText.
 */
package rjh.yilin.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import rjh.yilin.R;
import rjh.yilin.ui.service.GeTuiService;
import rjh.yilin.ui.service.PushIntentService;
import rjh.yilin.utils.YiLinUtils;

/**
 * BaseActivity
 * 描述:基类
 *
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {


    private Unbinder unbinder;
    private MaterialDialog progress_Dialog;

    /*Layout资源id*/
    protected abstract int getLayoutId();

    /*初始化参数*/
    protected abstract void initParam(Bundle param);

    /*初始化View*/
    protected abstract void initView();

    /*初始化数据*/
    protected abstract void initData();

    /*初始化监听事件*/
    protected abstract void initListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so subclasses receive their extras, which are null when the
        // intent carries none, before any view exists.
        initParam(getIntent().getExtras());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏
        setContentView(getLayoutId());
        // Must follow setContentView, because binding looks up views in the layout just set; the
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        
         /*个推*/
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);

        // The three hooks run only after layout and binding, so they can use bound views.
        initView();
        initData();
        initListener();
    }

    /*恢复状态时重新初始化token*/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YiLinUtils.initToken(this);
    }

    /*友盟统计*/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*----加载进度条-----*/
    public void showLoading(String tip) {
        // The dialog is built once and then reused, so the tip from the first call stays as its
        // text.
        if (progress_Dialog == null) {
            progress_Dialog=new MaterialDialog.Builder(this)
                    .content(tip)
                    .cancelable(false)
                    .widgetColor(getResources().getColor(R.color.app_theme_color))
                    .progress(true, 100, false).build();
            // cancelable(false) stops taps outside and the normal back cancel, but this listener
            // still dismisses on the back key; returning false leaves the key event unconsumed.
            progress_Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                   if (keyCode == KeyEvent.KEYCODE_BACK) {
                       dialog.dismiss();
                   }
                    return false;
                }
            });
        }
        progress_Dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shares the same dialog field as showLoading(String), so whichever of the two runs first
     * fixes the text.
     */
    public void showLoading() {
        if (progress_Dialog == null) {
            progress_Dialog=new MaterialDialog.Builder(this)
                    .content("Loading...")
                    .cancelable(false)
                    .widgetColor(getResources().getColor(R.color.app_theme_color))
                    .progress(true, 100, false).build();
            progress_Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }
        progress_Dialog.show();
    }


    public void dismissLoading() {
        if (progress_Dialog != null) {
            progress_Dialog.dismiss();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hides the dialog whenever the screen stops, so it is not left showing while the screen
        // is in the background.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes a later showLoading on this instance build a new dialog;
        // unbind releases the bound views.
        if (progress_Dialog != null) {
            progress_Dialog = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public  void finish() {
        super.finish();
        // Applied after super.finish, so every closing screen uses the slide transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

  /*-----------实现点击edittext外关闭键盘------*/
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
      // Checked only on ACTION_DOWN; super still dispatches the event, so the touch reaches its
      // target whether or not the keyboard is hidden.
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
          View v = getCurrentFocus();
          if (isShouldHideKeyboard(v, ev)) {
              InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
          }
      }
      return super.dispatchTouchEvent(ev);
  }

    // 判断点击位置是否在当前获得焦点的EditText之外
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies strictly outside its
        // window rectangle: for left 100 and width 200, x 150 keeps the keyboard and x 300, the
        // right edge, hides it.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
