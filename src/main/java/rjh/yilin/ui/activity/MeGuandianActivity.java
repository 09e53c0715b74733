/*
 * Shows the signed-in user's viewpoints as a paged list. requestHttp fetches one page with the
 * stored token and appends its items to mList, which GuandianAdapter displays. It clears
 * isLoadMore once a page fails or the server reports nothing more. The scroll listener asks for
 * the next page by bumping page and calling requestHttp again, and isRequesting keeps a second
 * request from starting while one is pending. initData attaches mAdapter and starts the first
 * request, so it depends on initView having created the list and adapter.
 */
package rjh.yilin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.GuandianAdapter;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

/**
 * 描述:我的观点
 */
public class MeGuandianActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private GuandianAdapter mAdapter;
    /**
     * Once false it is never set back to true, so paging stops for the rest of this screen.
     */
    private boolean isLoadMore;//是否可以加载更多
    // True while a page request waits for its answer; load-more waits for it.
    private boolean isRequesting;
    /**
     * 1-based page number sent to the server; it is increased before each load-more request and is
     * not rolled back when that request fails.
     */
    private int page;
    /**
     * Shared with mAdapter; items are only appended, so earlier pages stay on screen.
     */
    private List<GuanDianBean.DataBean> mList;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new GuandianAdapter(mList);
        isLoadMore = true;
        page = 1;
        findViewById(R.id.root_view).setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的观点");
        mRecyclerView.setAdapter(mAdapter);
        requestHttp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_title_vertical_recycler;
    }

    private void requestHttp() {
        isRequesting = true;
        showLoading();
        RetrofitManager.getApiService().myguandianlist(AppConfig.TOKEN, page)
                .compose(new IoToMainTransformer<>())
                .subscribe(new Consumer<GuanDianBean>() {
                    @Override
                    public void accept(GuanDianBean bean) throws Exception {
                        isRequesting = false;
                        dismissLoading();
                        // With status 1, only a null data list turns paging off; a non-null list
                        // is appended, even when it is empty, and paging stays on.
                        if (bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                mList.addAll(bean.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                isLoadMore = false;
                            }
                        } else {
                            // Any other status ends paging and shows the server's message as a
                            // toast.
                            isLoadMore = false;
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        isRequesting = false;
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                        isLoadMore = false;
                    }
                });
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);
        // Load-more runs on any scroll state change while the list cannot scroll further down and
        // no request is waiting.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLoadMore && !isRequesting) {
                    //判断是否滚动到底部
                    if (!recyclerView.canScrollVertically(1)) {
                        // At least ten items must be listed. A first page of 6 items never
                        // triggers page 2, while a first page of 10 gives 10 > 9 and asks for page
                        // 2.
                        if (mList.size() > 9) {
                            page++;
                            requestHttp();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}
