/*
 * Shows a paged list of salon entries from the API, appending each page to one list that the
 * adapter also uses. initView builds the list and adapter, initData attaches the adapter and
 * requests page 1, and a scroll listener asks for the next page when the list reaches its bottom.
 * Paging stops for good once a reply has a null data list, a non-success status or an error.
 * Tapping a row opens WebViewActivity with that entry's details link and title.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.ShaLongBean;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class ShaLongListActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    /**
     * Backing list handed to the adapter when it is built; pages are only appended to it, never
     * cleared.
     */
    private List<ShaLongBean.DataBean> mList;
    private MyAdapter myAdapter;
    /**
     * Page number sent with each request; it starts at 1 and is raised by one just before each
     * load-more request.
     */
    private int p;
    /**
     * Cleared when a reply ends paging; once false, the scroll listener never asks for another
     * page.
     */
    private boolean isLoadMore;
    // True while a page request waits for its answer; load-more waits for it.
    private boolean isRequesting;

    @Override
    protected void initView() {
        p = 1;
        isLoadMore = true;
        rootView.setBackgroundColor(getResources().getColor(R.color.line_color));

        // mList must exist before new MyAdapter(), because the adapter constructor passes mList to
        // its superclass; swapping these lines would give the adapter null.
        mList = new ArrayList<>();
        myAdapter = new MyAdapter();

    }

    @Override
    protected void initData() {

        tvTitle.setText("沙龙");
        // Needs initView to have run first, since myAdapter is created there.
        mRecyclerView.setAdapter(myAdapter);
        requestHttp();
    }

    @Override
    protected void initListener() {

        YiLinUtils.finishActivity(imgLeft);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when the list cannot scroll further down, no request is pending
                // and more than nine rows are shown; e.g. after page 1 brings 10 rows, reaching
                // the bottom sets p to 2 and requests that page.
                if (isLoadMore && !isRequesting && !recyclerView.canScrollVertically(1)
                        && mList.size() > 9) {
                    p++;
                    requestHttp();
                }
            }
        });
    }

    private void requestHttp() {
        // Set before the call so further scroll events cannot raise p again until this reply or an
        // error clears it.
        isRequesting = true;
        showLoading();
        RetrofitManager.getApiService()
                .getShalong(p)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<ShaLongBean>() {
                    @Override
                    public void accept(ShaLongBean shaLongBean) throws Exception {
                        isRequesting = false;
                        dismissLoading();
                        // Status 1 with a null data list means no further pages; any other status
                        // shows the server's message and also stops paging.
                        if (shaLongBean.getStatus() == 1){

                            if (shaLongBean.getData() != null) {
                                mList.addAll(shaLongBean.getData());
                                // A full refresh is enough because mList is the list the adapter
                                // was given, so the appended rows appear.
                                myAdapter.notifyDataSetChanged();
                            } else {
                                isLoadMore = false;
                            }

                        } else {
                            isLoadMore = false;
                            ToastManager.shotToast(shaLongBean.getMsg()) ;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also stops paging, so p keeps the page number that failed
                        // and scrolling does not retry it.
                        isRequesting = false;
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                        isLoadMore = false;
                    }
                }) ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_title_vertical_recycler;
    }

    @Override
    protected void initParam(Bundle extras) {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Binds each DataBean from the shared mList to an item_aty_shalong row: title, intro and cover
     * image.
     */
    private class MyAdapter extends BaseQuickAdapter<ShaLongBean.DataBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_aty_shalong, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ShaLongBean.DataBean item) {

            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_intro, item.getIntro());

            GlideUtils.loadImage(ShaLongListActivity.this,
                    helper.<ImageView>getView(R.id.img_good), item.getCover());

            // A new listener is set on every bind so a recycled row opens the entry it now shows,
            // not one it showed before.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, WebViewActivity.class)
                            .putExtra("url", item.getDetails())
                            .putExtra("title", item.getTitle()));
                }
            });


        }
    }

}
