/*
 * Live streaming screen. On start it loads the replay list into the RecyclerView, whose inline
 * players are paused, resumed and released by VideoListActivity. The watch button asks the server
 * for the current live's pull info and opens VideoPlayerActivity with it. The start button opens
 * CreateZhiboActivity without a request. Each network call shows the loading dialog, dismisses it
 * in both consumers and reports problems with a toast.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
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
import rjh.yilin.ui.adapter.ZhiboListAdpater;
import rjh.yilin.ui.bean.ZhiBoPushBean;
import rjh.yilin.ui.bean.ZhiboListBean;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

/**
 * 描述:直播
 * Lists the recorded lives with inline video playback, opens the current live in
 * VideoPlayerActivity, and starts a live of one's own in CreateZhiboActivity.
 */
public class ZhiboActivity extends VideoListActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_watch_live)
    TextView tvWatchLive;
    @BindView(R.id.tv_start_live)
    TextView tvStartLive;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<ZhiboListBean.DataBean> mList;
    private ZhiboListAdpater mAdapter;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain all five ids bound by ZhiboActivity_ViewBinding, or binding
        // fails.
        return R.layout.aty_zhibo;
    }

    @Override
    protected void initView() {
        // The adapter holds this same list instance, so rows are added to mList and then notified.
        mList = new ArrayList<>();
        mAdapter = new ZhiboListAdpater(mList);

        //开启硬解码
        GSYVideoType.enableMediaCodec();
    }

    @Override
    protected void initData() {
        tvTitle.setText("直播");
        mRecyclerView.setAdapter(mAdapter);

        // A single load; mList is never cleared, so calling requestHttp again would duplicate the
        // rows.
        requestHttp();
    }

    /*回看视频列表*/
    private void requestHttp() {
        showLoading();
        // Consumers run on the main thread because of IoToMainTransformer, so the list and adapter
        // can be changed there.
        RetrofitManager.getApiService().getZhiboList(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<ZhiboListBean>() {
                    @Override
                    public void accept(ZhiboListBean bean) throws Exception {
                        dismissLoading();
                        // Status 1 means success; any other status is not thrown by the converter,
                        // and its msg is shown instead.
                        if (bean.getStatus() == 1) {
                            // An empty list may come back as null.
                            if (bean.getData() != null) {
                                mList.addAll(bean.getData());
                            }
                            // Notified even when data is null, so an empty result still redraws
                            // the list.
                            mAdapter.notifyDataSetChanged();
                        } else
                            ToastManager.shotToast(bean.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    /**
     * Code 200 opens the player on the live's rtmp pull url and chat room. Any other code shows the
     * server's msg, or 暂无直播 when it sends none.
     */
    private void watchLive() {
        showLoading();
        // The pull response reports its outcome in code, where 200 means success, not in the
        // status field used by the list call.
        RetrofitManager.getApiService().getZhiboPull(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<ZhiBoPushBean>() {
                    @Override
                    public void accept(ZhiBoPushBean bean) throws Exception {
                        dismissLoading();
                        if (bean.getCode() == 200) {
                            startActivity(new Intent(ZhiboActivity.this, VideoPlayerActivity.class)
                                    .putExtra("videoPath", bean.getRet().getRtmpPullUrl())
                                    .putExtra("chat_room_id", bean.getChat_room())
                                    .putExtra("title", bean.getRet().getName()));
                        } else if (ObjectUtils.isEmpty(bean.getMsg())) {
                            ToastManager.shotToast("暂无直播");
                        } else {
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Network and parse failures of the pull request end up here, and the
                        // toast shows the exception message.
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        tvWatchLive.setOnClickListener(this);
        tvStartLive.setOnClickListener(this);

        // The tag must match the one ZhiboListAdpater's players use, or a replay that scrolls away
        // keeps playing.
        releaseOffScreen(mRecyclerView, ZhiboListAdpater.TAG);
    }

    @Override
    public void onClick(View v) {
        // Any other id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.tv_watch_live:
                watchLive();
                break;
            case R.id.tv_start_live:
                // Unlike watching, this makes no request and shows no loading dialog.
                startActivity(new Intent(this, CreateZhiboActivity.class));
                break;
        }
    }
}
