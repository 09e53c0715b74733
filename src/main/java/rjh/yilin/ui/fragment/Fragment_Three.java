/*
 * Shows a paged list of JiaojuBean items with pull-to-refresh and load-more at the bottom.
 * onRefresh goes back to page 1, and requestHttp fetches page p: page 1 replaces the list, later
 * pages are appended. Reaching the end while scrolling raises p and requests the next page. The
 * scroll listener and the reply handlers share p, isLoadMore and isRequesting to decide whether
 * another page may be asked for. initData uses the adapter created in initView, so initView must
 * run first.
 */
package rjh.yilin.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.base.BaseFragment;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.JiaoJuAdapter;
import rjh.yilin.ui.bean.JiaojuBean;
import rjh.yilin.ui.widgets.CustomSwipeRefresh;
import rjh.yilin.utils.ToastManager;

public class Fragment_Three extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    CustomSwipeRefresh mSwipe;


    /**
     * Owned by mAdapter and changed in place: cleared for page 1, appended for later pages, then
     * notifyDataSetChanged redraws.
     */
    private List<JiaojuBean.DataBean> mList;
    private JiaoJuAdapter mAdapter;
    /**
     * Sent to jiaojulist; onRefresh sets it to 1 and each load-more raises it by one. After an
     * error it keeps the raised value until the next refresh.
     */
    private int p;
    /**
     * Cleared when a reply has null data, a status other than 1, or fails. Only onRefresh sets it
     * true again, so after one such reply scrolling loads nothing more until the user pulls.
     */
    private boolean isLoadMore;
    // True while a page request waits for its answer; load-more waits for it.
    private boolean isRequesting;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_three;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mList = new ArrayList<>();
        isLoadMore = true;
        mAdapter = new JiaoJuAdapter(mList);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // View.post defers this to the view's message queue, so the first load runs after the view
        // is attached. It shows the spinner and calls onRefresh just as a pull would.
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
        // The refresh listener is attached here, so pull-to-refresh only becomes active once the
        // first request starts.
        mSwipe.setOnRefreshListener(this);
        RetrofitManager.getApiService().jiaojulist(p)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<JiaojuBean>() {
                    @Override
                    public void accept(final JiaojuBean bean) throws Exception {
                        isRequesting = false;
                        dissLoading();
                        mSwipe.setRefreshing(false);

                        if (bean.getStatus() == 1) {
                            if (bean.getData() != null) {
                                // Example: a refresh that returns 10 items gives 10 rows; a
                                // load-more with p=2 that returns 10 more gives 20.
                                if (p == 1)
                                    mList.clear();
                                mList.addAll(bean.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                isLoadMore = false;
                            }

                        } else {
                            isLoadMore = false;
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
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
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more needs three things at once: the list can't scroll further down, more
                // pages are allowed, and no request is waiting. The size check also means a list
                // of 9 or fewer items never loads more. Example: 10 items at the bottom, so p goes
                // from 1 to 2, loading is shown and page 2 is requested.
                if (isLoadMore && !isRequesting && !recyclerView.canScrollVertically(1)) {
                    if (mList.size() > 9) {
                        p++;
                        showLoading();
                        requestHttp();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        p = 1;
        isLoadMore = true;
        requestHttp();

    }

    @Override
    public void onClick(View v) {

    }
}
