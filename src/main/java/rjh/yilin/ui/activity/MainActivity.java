/*
 * Hosts the app's four bottom tabs and checks for a newer APK at startup. initData loads the
 * token, opens tab 0 and requests version info. If the server's version number is higher than the
 * installed version code, a dialog offers the update. The download is saved on a computation
 * thread and installed when the observer reports success. setTabSelection greys every tab, hides
 * every fragment created so far, and then shows or lazily adds the chosen one in a single
 * transaction. The isDowning flag is shared by the dialog callback and the observer, and it keeps
 * one download running at a time.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

import rjh.yilin.R;
import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.VerisonBean;
import rjh.yilin.ui.fragment.Fragment_Four;
import rjh.yilin.ui.fragment.Fragment_One;
import rjh.yilin.ui.fragment.Fragment_Three;
import rjh.yilin.ui.fragment.Fragment_Two;
import rjh.yilin.ui.widgets.DoubleClickLinearLayout;
import rjh.yilin.utils.AppUtils;
import rjh.yilin.utils.FileDownLoadObserver;
import rjh.yilin.utils.MaterialDesignDialogUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

/**
 * @Description 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.ll_one)
    DoubleClickLinearLayout llOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_two)
    DoubleClickLinearLayout llTwo;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.ll_three)
    DoubleClickLinearLayout llThree;
    @BindView(R.id.img_four)
    ImageView imgFour;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.ll_four)
    DoubleClickLinearLayout llFour;
    @BindView(R.id.bottom)
    LinearLayout bottom;

    /**
     * Each tab fragment stays null until its tab is first selected, and is reused after that;
     * hideFragments and setTabSelection treat null as "not yet added".
     */
    private Fragment fragment_one, fragment_two, fragment_three, fragment_four;

    /**
     * Both icon arrays are indexed by tab number 0 to 3, so their order must match the cases in
     * setTabSelection and the calls in resetBtn.
     */
    private int[] img_cheked = new int[]{R.mipmap.img_one_on, R.mipmap.img_two_on,
            R.mipmap.img_three_on, R.mipmap.img_four_on};
    private int[] img_uncheked = new int[]{R.mipmap.img_one_off, R.mipmap.img_two_off,
            R.mipmap.img_three_off, R.mipmap.img_four_off};

    private FragmentManager fragmentManager;
    /**
     * Set by setTabSelection to the index it was given, even an index outside 0 to 3 for which no
     * tab is shown.
     */
    private int checked_index;

    @Override
    protected void initView() {
        //设置该界面状态栏颜色
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //设置该界面状态栏字体和图标为深色
        StatusBarUtil.setLightMode(this);

        // setTabSelection begins a transaction on fragmentManager, so it must not be called before
        // this assignment.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initParam(Bundle paramBundle) {

    }

    @Override
    protected void initData() {
        //init token
        YiLinUtils.initToken(this);
        // Selecting tab 0 at startup creates Fragment_One and adds it to the container.
        setTabSelection(0);
        onRequestDownLoad();
    }

    /**
     * Base name for the saved APK; a newer version number is appended to it, so version 12 gives
     * Version_12 and the file Version_12.apk.
     */
    private String file_name = "Version_";

    private void onRequestDownLoad() {
        RetrofitManager
                .getApiService()
                .getVersion(AppConstants.BANBEN_URL)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<VerisonBean>() {
                               @Override
                               public void accept(VerisonBean bean) throws Exception {
                                   // The update is offered only when num is strictly greater than
                                   // the installed version code. An equal or lower number does
                                   // nothing and shows no message.
                                   if (bean.getNum() > AppUtils.getAppVersionCode(MainActivity.this)) {
                                       file_name += bean.getNum();
                                       initDownLoad(bean.getContent(), bean.getDownload());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed version check only shows a toast, and the app goes on
                                // without offering the update.
                                ToastManager.shotToast(throwable.getMessage());
                            }
                        });
    }

    /**
     * Saves the response body through saveFile inside the download chain, then receives the result
     * on the main thread. Success installs the APK and failure shows a toast; both clear isDowning
     * so a later positive press can start again.
     */
    private FileDownLoadObserver<File> observer = new FileDownLoadObserver<File>() {
        @Override
        public void onDownLoadSuccess(File file) {
            AppUtils.installApk(MainActivity.this, file);
            isDowning = false;
        }

        @Override
        public void onDownLoadFail(Throwable throwable) {
            ToastManager.shotToast(throwable.getMessage());
            isDowning = false;
        }

        @Override
        public void onProgress(int progress, long total) {
            // Progress goes to the dialog created in initDownLoad.
            download_dialog.setProgress(progress);
        }
    };

    private MaterialDialog download_dialog;
    private boolean isDowning;

    /**
     * Shows the update dialog with the server's release notes; its single callback handles every
     * button and decides between starting, stopping or just closing.
     */
    private void initDownLoad(String content, final String url) {
        download_dialog = MaterialDesignDialogUtils
                .showDownloadDialog(MainActivity.this, content, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE && !isDowning) {
                            isDowning = true;
                            // The request runs on the io scheduler, the body is written to
                            // AppConstants.FILE_DIR on the computation scheduler, and the File is
                            // delivered on the main thread, so the observer's callbacks can update
                            // the UI.
                            RetrofitManager.getApiService()
                                    .download(url)
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.computation())
                                    .map(new Function<ResponseBody, File>() {
                                        @Override
                                        public File apply(ResponseBody responceBody) throws Exception {
                                            return observer.saveFile(responceBody, AppConstants.FILE_DIR, file_name + ".apk");
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(observer);
                        } else {
                            // Reached by any other button, or by the positive button while
                            // isDowning is true. A running download is stopped through
                            // observer.disconnection and the flag is cleared before the dialog
                            // closes.
                            if (isDowning) {
                                observer.disconnection();
                                isDowning = false;
                            }
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThree.setOnClickListener(this);
        llFour.setOnClickListener(this);
    }

    /**
     * The order matters: resetBtn greys all tabs, hideFragments hides each existing fragment, and
     * only then is the chosen tab highlighted and shown, so a valid index leaves exactly one tab
     * selected after commit. An index outside 0 to 3 leaves every tab grey and every fragment
     * hidden.
     */
    public void setTabSelection(int index) {
        checked_index = index;
        resetBtn();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                tvOne.setTextColor(getResources().getColor(R.color.app_theme_color));
                imgOne.setImageResource(img_cheked[0]);
                // The first visit adds the fragment to R.id.container; later visits only show the
                // kept instance, so its state survives tab switches. The other three cases follow
                // the same pattern.
                if (fragment_one == null) {
                    fragment_one = new Fragment_One();
                    transaction.add(R.id.container, fragment_one);
                } else {
                    transaction.show(fragment_one);
                }

                break;
            case 1:
                tvTwo.setTextColor(getResources().getColor(R.color.app_theme_color));
                imgTwo.setImageResource(img_cheked[1]);
                if (fragment_two == null) {
                    fragment_two = new Fragment_Two();
                    transaction.add(R.id.container, fragment_two);
                } else {
                    transaction.show(fragment_two);
                }
                break;
            case 2:
                tvThree.setTextColor(getResources().getColor(R.color.app_theme_color));
                imgThree.setImageResource(img_cheked[2]);
                if (fragment_three == null) {
                    fragment_three = new Fragment_Three();
                    transaction.add(R.id.container, fragment_three);
                } else {
                    transaction.show(fragment_three);
                }
                break;
            case 3:
                tvFour.setTextColor(getResources().getColor(R.color.app_theme_color));
                imgFour.setImageResource(img_cheked[3]);
                if (fragment_four == null) {
                    fragment_four = new Fragment_Four();
                    transaction.add(R.id.container, fragment_four);
                } else {
                    transaction.show(fragment_four);
                }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Null fields are fragments not created yet, so they are skipped.
        if (fragment_one != null) {
            transaction.hide(fragment_one);
        }
        if (fragment_two != null) {
            transaction.hide(fragment_two);
        }
        if (fragment_three != null) {
            transaction.hide(fragment_three);
        }
        if (fragment_four != null) {
            transaction.hide(fragment_four);
        }
    }

    private void resetBtn() {
        // Gives all four tabs the unselected look, with tv_most_grey text and the off icons from
        // img_uncheked, before setTabSelection highlights one.
        tvOne.setTextColor(getResources().getColor(R.color.tv_most_grey));
        tvTwo.setTextColor(getResources().getColor(R.color.tv_most_grey));
        tvThree.setTextColor(getResources().getColor(R.color.tv_most_grey));
        tvFour.setTextColor(getResources().getColor(R.color.tv_most_grey));

        imgOne.setImageResource(img_uncheked[0]);
        imgTwo.setImageResource(img_uncheked[1]);
        imgThree.setImageResource(img_uncheked[2]);
        imgFour.setImageResource(img_uncheked[3]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                setTabSelection(0);
                break;
            case R.id.ll_two:
                setTabSelection(1);
                break;
            case R.id.ll_three:
                setTabSelection(2);
                break;
            case R.id.ll_four:
                // The fourth tab opens only when YiLinUtils.isLogged returns true; otherwise the
                // current tab stays selected and highlighted.
                if (YiLinUtils.isLogged(MainActivity.this)) {
                    setTabSelection(3);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时回到桌面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and the home screen is launched instead, so this activity is not
            // finished by the back key.
            Intent home = new Intent(Intent.ACTION_MAIN);

            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results are also forwarded to EasyPermissions, with this activity as the
        // receiver of its callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //授权结果展示
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to UMShareAPI so the Umeng SDK can handle results of
        // flows it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running download when the activity is destroyed, so the observer does not keep
        // calling back into it.
        observer.disconnection();
    }
}
