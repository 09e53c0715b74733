/*
 * Home page with a banner pager and five image entries. The banner list is fetched once in
 * initData. On success it goes into a new ImageViewPagerAdapter; otherwise the server's message is
 * toasted. Clicks on all five images go through onClick, which opens the matching screen. Four
 * entries open only when YiLinUtils.isLogged returns true for the host activity, while img_shalong
 * opens without that check.
 */
package rjh.yilin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import rjh.yilin.R;
import rjh.yilin.base.BaseFragment;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.activity.AJiHuaActivity;
import rjh.yilin.ui.activity.JiChuClassListActivity;
import rjh.yilin.ui.activity.ShaLongListActivity;
import rjh.yilin.ui.activity.XuanxiuClassListActivity;
import rjh.yilin.ui.activity.ZhiboActivity;
import rjh.yilin.ui.adapter.ImageViewPagerAdapter;
import rjh.yilin.ui.bean.BannerBean;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class Fragment_One extends BaseFragment {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.img_shalong)
    ImageView imgShalong;
    @BindView(R.id.img_zhibo)
    ImageView imgZhibo;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.img_three)
    ImageView imgThree;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_one;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {


    }

    @Override
    protected void initData() {
        requestBanner();
    }

    private void requestBanner() {
        // getBanner takes no token, unlike the profile request; a failed call only toasts the
        // throwable's message.
        RetrofitManager.getApiService().getBanner()
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bean) throws Exception {
                        // Each successful reply builds a fresh adapter that replaces whatever the
                        // pager showed before. Any status other than 1 leaves the pager unchanged
                        // and shows bean.getMsg() instead.
                        if (bean.getStatus() == 1) {
                            ImageViewPagerAdapter<BannerBean.DataBean> adapter = new ImageViewPagerAdapter<>(mContext);
                            adapter.setList(bean.getData());
                            mViewPager.setAdapter(adapter);

                        } else {
                            ToastManager.shotToast(bean.getMsg());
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
     * All five images use this fragment as listener, and onClick dispatches on the view id.
     */
    @Override
    protected void initListener() {
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        imgShalong.setOnClickListener(this);
        imgZhibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_shalong:
                startActivity(new Intent(mContext, ShaLongListActivity.class));
                break;
            case R.id.img_zhibo:
                // What isLogged does when it returns false is left to YiLinUtils; here a false
                // result only means the screen is not started.
                if (YiLinUtils.isLogged(getActivity())) {
                    startActivity(new Intent(mContext, ZhiboActivity.class));
                }
                break;
            case R.id.img_one:
                if (YiLinUtils.isLogged(getActivity())) {
                    startActivity(new Intent(mContext, AJiHuaActivity.class));
                }
                break;
            case R.id.img_two:
                if (YiLinUtils.isLogged(getActivity())) {
                    startActivity(new Intent(mContext, JiChuClassListActivity.class));
                }
                break;
            case R.id.img_three:
                if (YiLinUtils.isLogged(getActivity())) {
                    startActivity(new Intent(mContext, XuanxiuClassListActivity.class));
                }
                break;
        }


    }
}
