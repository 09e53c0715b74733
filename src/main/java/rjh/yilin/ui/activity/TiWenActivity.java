/*
 * Lists the current user's questions and lets them post a new one. initData requests the list with
 * the token and page 1 and appends the results to mList, which MyAdapter shows directly. Creating
 * a question opens CreateTiWenActivity for a result, and on success the list is emptied and
 * fetched again. Tapping a row opens TiwenDetailActivity with the whole question passed as the
 * "data" extra.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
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
import rjh.yilin.ui.bean.TiWenBean;
import rjh.yilin.utils.ToastManager;

public class TiWenActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_create_tiwen)
    TextView tvCreateTiwen;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list of the adapter; it must exist before MyAdapter is built, because the adapter's
     * constructor reads it.
     */
    private List<TiWenBean.QuestionBean> mList;
    private MyAdapter mAdpter;
    /**
     * Page number sent with each request; initView sets it to 1.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_tiwen;
    }

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        page = 1;
        // Created after mList, because its constructor passes mList to the base adapter.
        mAdpter = new MyAdapter();
    }

    @Override
    protected void initData() {
        tvTitle.setText("我的提问");
        mRecyclerView.setAdapter(mAdpter);
        requestTiWen();
    }

    /**
     * Shows the loading view, fetches the page and appends the questions on status 1. Any other
     * status only closes the loading view, with no message.
     */
    private void requestTiWen() {
        showLoading();
        RetrofitManager.getApiService().getMeTiWenList(AppConfig.TOKEN, page)
                .compose(new IoToMainTransformer<TiWenBean>())
                .subscribe(new Consumer<TiWenBean>() {
                    @Override
                    public void accept(TiWenBean tiWenBean) throws Exception {
                        dismissLoading();
                        if (tiWenBean.getStatus() == 1) {
                            // This appends rather than replaces, so a fresh load needs mList
                            // cleared first, as onActivityResult does.
                            mList.addAll(tiWenBean.getQuestion());
                            mAdpter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        imgLeft.setOnClickListener(this);
        tvCreateTiwen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_create_tiwen:
                Intent intent = new Intent(this, CreateTiWenActivity.class);
                // 100 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for CreateTiWenActivity. When it succeeds, the list is
        // cleared, shown empty, and reloaded so the new question appears.
        if (RESULT_OK == resultCode && requestCode == 100) {
            mList.clear();
            mAdpter.notifyDataSetChanged();
            requestTiWen();
        }
    }

    private class MyAdapter extends BaseQuickAdapter<TiWenBean.QuestionBean, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_aty_tiwen, mList);
        }

        @Override
        protected void convert(BaseViewHolder holder, final TiWenBean.QuestionBean item) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_time, "提问时间:" + item.getFromTime());
            // The server sends the state as a string: "0" waiting, "1" answered, "2" answered with
            // a follow-up. Any other value keeps the waiting label.
            String state = "待解答";
            switch (item.getState()) {
                case "0":
                    state = "待解答";
                    break;
                case "1":
                    state = "已解答";
                    break;
                case "2":
                    state = "已解答/有追答";
                    break;
            }
            holder.setText(R.id.tv_state, state);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item goes as a Serializable extra, and TiwenDetailActivity reads it back
                    // under the key "data".
                    mContext.startActivity(new Intent(mContext, TiwenDetailActivity.class).putExtra("data",item));
                }
            });
        }
    }

}
