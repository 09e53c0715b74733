/*
 * Shows the signed-in user's profile page. Each time the page resumes while visible, it fetches
 * the user's info with AppConfig.TOKEN and fills the nickname, avatar and UID label. It also
 * copies the uid, face and nickname into AppConfig statics and saves the nickname in SPUtils under
 * "user_name". Clicks on the avatar and on every row go through onClick, which opens the matching
 * screen, shares an invite or confirms and performs logout. The nickname and sex kept from the
 * last good reply are passed to the account-edit screen.
 */
package rjh.yilin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.functions.Consumer;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseFragment;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.activity.AboutActivity;
import rjh.yilin.ui.activity.EditAccountActivity;
import rjh.yilin.ui.activity.LevelActivity;
import rjh.yilin.ui.activity.LianxiActivity;
import rjh.yilin.ui.activity.MainActivity;
import rjh.yilin.ui.activity.SystemMessageActivity;
import rjh.yilin.ui.activity.TiWenActivity;
import rjh.yilin.ui.activity.TuijianActivity;
import rjh.yilin.ui.bean.MeBean;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.ui.widgets.CircleImageView;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.MaterialDesignDialogUtils;
import rjh.yilin.utils.SPUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class Fragment_Four extends BaseFragment {

    @BindView(R.id.img_face)
    CircleImageView imgFace;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_uid)
    TextView tvUid;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;
    @BindView(R.id.rl_tuijian)
    RelativeLayout rlTuijian;
    @BindView(R.id.rl_level)
    RelativeLayout rlLevel;
    @BindView(R.id.rl_tiwen)
    RelativeLayout rlTiwen;
    @BindView(R.id.rl_lainxi)
    RelativeLayout rlLainxi;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;

    /**
     * Set only by a getMeInfo reply with status 1 and sent as extras to EditAccountActivity; until
     * such a reply arrives they keep their defaults, null and 0.
     */
    private String name;
    private int sex;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_four;
    }

    @Override
    protected void initView(View view, Bundle bundle) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the request. The info is fetched again on every visible resume,
        // so coming back from any screen opened here shows fresh server data.
        if (!isHidden()) {
            requestInfo();
        }


    }


    private void requestInfo() {
        // The reply goes to the first consumer; any failure goes to the second, which only toasts
        // the throwable's message and changes no view or field.
        RetrofitManager.getApiService().getMeInfo(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<MeBean>() {
                    @Override
                    public void accept(MeBean bean) throws Exception {
                        // Only status 1 updates anything. Any other status is dropped without a
                        // message, so the previous nickname, avatar, AppConfig values and cached
                        // fields stay as they were.
                        if (bean.getStatus() == 1) {
                            tvNickname.setText(bean.getData().getNickname());
                            GlideUtils.loadImage(getActivity(), imgFace, bean.getData().getFace());
                            // These AppConfig fields are static, so they hold the latest reply's
                            // uid, face and nickname for any code that reads them. The nickname is
                            // also saved through SPUtils so it outlives this object.
                            AppConfig.USER_ID = bean.getData().getUid();
                            AppConfig.USER_IMAGE=bean.getData().getFace();
                            AppConfig.USER_NAME=bean.getData().getNickname();
                            SPUtils.getInstance().put("user_name",AppConfig.USER_NAME);
                            // The uid is shown after a fixed Chinese label meaning student number.
                            tvUid.setText("学号: " + AppConfig.USER_ID);

                            name = bean.getData().getNickname();
                            sex = bean.getData().getSex();
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }


    /**
     * Each clickable view uses this fragment as its listener; onClick tells them apart by view id.
     */
    @Override
    protected void initListener() {
        imgFace.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlSystem.setOnClickListener(this);
        rlTuijian.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        rlTiwen.setOnClickListener(this);
        rlLainxi.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_face:
                startActivity(new Intent(getActivity(), EditAccountActivity.class).putExtra("user_name", name).putExtra("user_sex", sex));
                break;
            case R.id.rl_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.rl_exit:
                // Logout happens only on the dialog's positive button. It wipes every SPUtils
                // entry, including the user_name saved above, clears the token through YiLinUtils,
                // closes the dialog and switches the host back to tab 0. The cast requires the
                // host activity to be a MainActivity.
                MaterialDesignDialogUtils.showDeleteDialog(getActivity(), "是否退出当前账号？", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        SPUtils.getInstance().clear();
                        YiLinUtils.clearToken();
                        dialog.dismiss();

                        ((MainActivity) getActivity()).setTabSelection(0);
                    }
                });
                break;
            case R.id.rl_lainxi:
                startActivity(new Intent(mContext, LianxiActivity.class));
                break;
            case R.id.rl_level:
                startActivity(new Intent(mContext, LevelActivity.class));
                break;
            case R.id.rl_share:
                // Builds the invite payload (text, image, title and download address) and hands it
                // with the host activity to YiLinUtils.ShowShare, which presents it.
                ShareBean data = new ShareBean();
                data.setContent("点击链接下载星河APP,微信中打开请右上角选择其他浏览器打开");
                data.setImg_url("https://cdn.example/logo.png");
                data.setTitle("邀请您加入星河学堂");
                data.setUrl("http://download.example/down.php");
                YiLinUtils.ShowShare(getActivity(),data);

                break;
            case R.id.rl_system:
                startActivity(new Intent(mContext, SystemMessageActivity.class));
                break;
            case R.id.rl_tiwen:
                startActivity(new Intent(mContext, TiWenActivity.class));
                break;
            case R.id.rl_tuijian:
                startActivity(new Intent(mContext, TuijianActivity.class));
                break;
        }
    }


}
