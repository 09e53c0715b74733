/*
 * Shows system messages page by page, requesting each page with AppConfig.TOKEN and the page
 * number and appending the results to a list the adapter also uses. initView creates the list and
 * adapter, initData attaches the adapter and loads page 1, and a scroll listener fetches the next
 * page at the bottom. A non-success status or an error stops further paging. Each row shows a
 * label and an icon chosen from the message's type code.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.SystemMsgBean;
import rjh.yilin.utils.ToastManager;

public class SystemMessageActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list given to the adapter; replies are only ever appended to it.
     */
    private List<SystemMsgBean.NewsBean> mList;
    private MyAdapter mAdapter;
    private int p;
    /**
     * Load-more switch, turned off by a non-success reply or by any error.
     */
    private boolean isLoadMore;
    // True while a page request waits for its answer; load-more waits for it.
    private boolean isRequesting;

    @Override
    protected void initView() {
        // Created before the adapter because MyAdapter passes mList to its superclass in its
        // constructor.
        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        p = 1;
        isLoadMore = true;
    }

    @Override
    protected void initData() {

        tvTitle.setText("系统消息");
        mRecyclerView.setAdapter(mAdapter);
        requestHttp();
    }

    @Override
    protected void initListener() {
        // The back arrow goes through onClick below, which finishes the activity.
        imgLeft.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same load-more rule: the list is at rest at its bottom, no request is pending
                // and more than nine messages are loaded; then p goes from, say, 1 to 2.
                if (isLoadMore && !isRequesting && !recyclerView.canScrollVertically(1)
                        && mList.size() > 9) {
                    p++;
                    requestHttp();
                }
            }
        });
    }

    private void requestHttp() {
        // Guard set before the call so scroll events during the request cannot raise p twice.
        isRequesting = true;

        showLoading();
        RetrofitManager.getApiService()
                .getSystemMsg(AppConfig.TOKEN, p)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<SystemMsgBean>() {
                    @Override
                    public void accept(SystemMsgBean systemMsgBean) throws Exception {
                        isRequesting = false;
                        dismissLoading();
                        // Any status other than 1 is taken as no more data: a fixed toast is shown
                        // and paging ends.
                        if (systemMsgBean.getStatus() == 1) {
                            mList.addAll(systemMsgBean.getNews());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastManager.shotToast("没有数据");
                            isLoadMore = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error keeps p at the page that failed and ends paging.
                        isLoadMore = false;
                        isRequesting = false;
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_left) {

            finish();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_system_msg;
    }

    @Override
    protected void initParam(Bundle extras) {

    }

    private class MyAdapter extends BaseQuickAdapter<SystemMsgBean.NewsBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_aty_systemmsg, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgBean.NewsBean item) {

            // Fallback label, kept for type codes outside 1 to 4.
            String msg_type = "未知";
            ImageView imageView = helper.getView(R.id.img_icon);
            // The type arrives as a string code; each known code sets both the label text and its
            // matching icon.
            switch (item.getType()) {
                case "1":
                    msg_type = "公告消息";
                    imageView.setImageResource(R.mipmap.sys);
                    break;
                case "2":
                    msg_type = "提问消息";
                    imageView.setImageResource(R.mipmap.question);
                    break;
                case "3":
                    msg_type = "答卷消息";
                    imageView.setImageResource(R.mipmap.answer);
                    break;
                case "4":
                    msg_type = "讨论消息";
                    imageView.setImageResource(R.mipmap.discuss);
                    break;
                default:
                    // Clearing the icon matters because rows are recycled and would otherwise keep
                    // an earlier message's icon.
                    imageView.setImageDrawable(null);
                    break;
            }

            helper.setText(R.id.tv_title, msg_type);
            helper.setText(R.id.tv_content, item.getContent());

        }
    }
}
