/*
 * Activity showing the elective course list. initView creates the list and adapter, and initData
 * sets the title, attaches the adapter and fetches the list once with the token. initListener
 * wires the back button and the off-screen video release for the adapter's tag. Pause, resume,
 * destroy and back handling for the players come from VideoListActivity.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.VideoListActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.XuanXiuAdpater;
import rjh.yilin.ui.bean.XuanXiuBean;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

/**
 * 描述:选修课程
 * Lists the elective courses with inline video playback; a row opens the course detail.
 */
public class XuanxiuClassListActivity extends VideoListActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<XuanXiuBean.AllBean> mList;
    private XuanXiuAdpater mAdapter;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        // Reuses the A计划 layout, which must contain every id bound here (img_left, tv_title and
        // mRecyclerView).
        return R.layout.aty_ajihua;
    }

    @Override
    protected void initView() {
        // The adapter holds this same list instance, so rows are added to mList and then notified.
        mList = new ArrayList<>();
        mAdapter = new XuanXiuAdpater(mList);

        //开启硬解码
        GSYVideoType.enableMediaCodec();
    }

    @Override
    protected void initData() {
        tvTitle.setText("选修课程");
        mRecyclerView.setAdapter(mAdapter);

        // Runs once; mList is never cleared, so a second call would append the same rows again.
        requestHttp();
    }

    private void requestHttp() {
        showLoading();
        // IoToMainTransformer makes both consumers run on the main thread, where changing mList
        // and notifying the adapter is allowed.
        RetrofitManager.getApiService().getXuanXiuClassList(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<XuanXiuBean>() {
                    @Override
                    public void accept(XuanXiuBean bean) throws Exception {
                        // Dismissed first in both consumers, so the dialog closes whatever the
                        // outcome.
                        dismissLoading();
                        // The converter does not throw on a failed status, so a status other than
                        // 1 arrives here and its msg is shown.
                        if (bean.getStatus() == 1) {
                            // An empty list may come back as null.
                            if (bean.getAll() != null) {
                                mList.addAll(bean.getAll());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else
                            ToastManager.shotToast(bean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading();
                        // Network and parse failures end up here, and the toast shows the
                        // exception message.
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);

        // The tag must match the one the adapter's players use; otherwise a video that scrolls out
        // of view is never released.
        releaseOffScreen(mRecyclerView, XuanXiuAdpater.TAG);
    }

    @Override
    public void onClick(View v) {

    }
}
