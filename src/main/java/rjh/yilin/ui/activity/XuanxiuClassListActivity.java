package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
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
public class XuanxiuClassListActivity extends BaseActivity {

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

        requestHttp();
    }

    private void requestHttp() {
        showLoading();
        RetrofitManager.getApiService().getXuanXiuClassList(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<XuanXiuBean>() {
                    @Override
                    public void accept(XuanXiuBean bean) throws Exception {
                        dismissLoading();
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
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = lm.findLastVisibleItemPosition();
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                //不小于0说明有视频在播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //如果播放中的position超出可见范围就释放掉
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(XuanXiuAdpater.TAG)) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            //全屏状态下不处理
                            if (!GSYVideoManager.isFullState(XuanxiuClassListActivity.this)) {
                                GSYVideoManager.releaseAllVideos();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // The window full-screen player takes the back press, and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
