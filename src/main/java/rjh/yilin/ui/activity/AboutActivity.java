/*
 * Shows the about page: a title, the installed app's version and a share row. Clicks on the back
 * icon and share row both come to onClick, which either closes the page or builds a ShareBean with
 * fixed text, image and link and passes it to YiLinUtils.ShowShare. onActivityResult hands every
 * result on to UMShareAPI so the share flow it started can receive its result.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.ui.bean.ShareBean;
import rjh.yilin.utils.AppUtils;
import rjh.yilin.utils.YiLinUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_about;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("关于我们");
        // The label reads "版本号: V " followed by whatever version name AppUtils returns for this
        // package.
        tvVersionName.setText("版本号: V " + AppUtils.getAppVersionName(this));
    }

    @Override
    protected void initListener() {
        imgLeft.setOnClickListener(this);
        rlShare.setOnClickListener(this);
    }

    /**
     * Dispatches on view id; clicks from any other view fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.rl_share:
                ShareBean shareBean = new ShareBean();
                shareBean.setContent("点击链接下载知行APP,微信中打开请右上角选择其他浏览器打开");
                shareBean.setImg_url("https://cdn.example/logo.png");
                shareBean.setTitle("邀请您加入知行课堂");
                shareBean.setUrl("http://download.example/down.php");
                // The bean is rebuilt on every tap, so each share uses the same fixed content.
                YiLinUtils.ShowShare(this,shareBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, results meant for UMShareAPI would stop here and reach no share
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
