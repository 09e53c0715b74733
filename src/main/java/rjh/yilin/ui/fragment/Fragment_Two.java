/*
 * Shows a pull-to-refresh, paged list of GuanDianBean items fetched from the server, and opens two
 * other screens from the header icons. initView creates the list and the adapter that shares it,
 * initData attaches them and starts the first refresh, and onRefresh and the bottom-of-list scroll
 * listener both go through requestHttp. A page-1 response replaces the list and later pages are
 * appended. The isLoadMore and isRequesting flags, set by each response or failure, decide whether
 * a scroll may fetch another page.
 */
package rjh.yilin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseFragment;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.activity.IssueGuanDianActivity;
import rjh.yilin.ui.activity.MeGuandianActivity;
import rjh.yilin.ui.adapter.GuandianAdapter;
import rjh.yilin.ui.bean.GuanDianBean;
import rjh.yilin.ui.widgets.CustomSwipeRefresh;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class Fragment_Two extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.mSwipe)
    CustomSwipeRefresh mSwipe;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    private GuandianAdapter mAdapter;
    private List<GuanDianBean.DataBean> mList;
    /**
     * Page number sent with each request; onRefresh sets it to 1 and each load-more raises it by
     * one before requesting.
     */
    private int page;
    /**
     * Cleared when a response has null data, a status other than 1, or fails; only onRefresh sets
     * it back to true, so after that only a pull-to-refresh re-enables paging.
     */
    private boolean isLoadMore;
    // True while a page request waits for its answer; load-more waits for it.
    private boolean isRequesting;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_two;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mList = new ArrayList<>();

        isLoadMore = true;
        // The adapter is given this same list instance, so the clear and addAll calls in
        // requestHttp followed by notifyDataSetChanged change what it shows.
        mAdapter = new GuandianAdapter(mList);

    }

    @Override
    protected void initData() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(mAdapter);

        // Posted so it runs once the swipe view is attached. setRefreshing(true) shows the spinner
        // but does not call the listener, so onRefresh is called directly to fetch the first page.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(true);
                onRefresh();
            }
        });
    }
    private void requestHttp() {
        isRequesting = true;
        // The refresh listener is registered on each request, so a pull gesture only triggers
        // onRefresh once the first request has started.
        mSwipe.setOnRefreshListener(this);
        RetrofitManager.getApiService().guandianlist(AppConfig.USER_ID, page)
                .compose(new IoToMainTransformer<GuanDianBean>())
                .subscribe(new Consumer<GuanDianBean>() {
                    @Override
                    public void accept(GuanDianBean bean) throws Exception {
                        isRequesting = false;
                        dissLoading();
                        mSwipe.setRefreshing(false);
                        // A status of 1 counts as success. With 10 items per page, page 1 clears
                        // the list and adds 10, and page 2 appends 10 more for 20 in all.
                        if (bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(bean.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                isLoadMore = false;
                            }
                        } else {
                            // A status other than 1 stops paging and shows the server's message.
                            isLoadMore = false;
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed request stops the spinner and the loading indicator, shows the
                        // error text, and stops paging.
                        mSwipe.setRefreshing(false);
                        isRequesting = false;
                        dissLoading();
                        ToastManager.shotToast(e.getMessage());
                        isLoadMore = false;
                    }
                });
    }

    @Override
    protected void initListener() {
        // Both header icons send their clicks to onClick, which tells them apart by view id.
        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more on a scroll state change at the very bottom while paging is still
                // allowed, no request is waiting, and at least 10 items are shown. A list of 9 or
                // fewer never pages.
                if (isLoadMore && !isRequesting && !recyclerView.canScrollVertically(1)
                        && mList.size() > 9) {
                    page++;
                    showLoading();
                    requestHttp();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                // Each icon opens its screen only when YiLinUtils.isLogged returns true; otherwise
                // the click does nothing here.
                if (YiLinUtils.isLogged(getActivity())) {
                    startActivity(new Intent(mContext, IssueGuanDianActivity.class));
                }
                break;
            case R.id.img_left:
                if (YiLinUtils.isLogged(getActivity())) {
                    startActivity(new Intent(mContext, MeGuandianActivity.class));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next response replaces the list instead of appending to it.
        page = 1;
        isLoadMore = true;
        requestHttp();
    }
}
