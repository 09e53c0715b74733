/*
 * Shows a titled vertical list of recommended books and courses fetched from the server. initView
 * creates the backing list and colours the root view. initData sets the title, shows a loading
 * indicator and requests the list; on success the items are appended to mList and a new MyAdapter
 * over that same list is attached. Tapping a course row opens the course detail screen, while book
 * rows ignore taps. The back icon finishes the activity.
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
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.ClassIntentBean;
import rjh.yilin.ui.bean.TuijianBean;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.TimeUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class TuijianActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list for MyAdapter, which receives this same list object in its constructor. It is
     * created in initView and must exist before the success callback appends to it.
     */
    private List<TuijianBean.DataBean> mList;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_title_vertical_recycler;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.line_color));
    }

    @Override
    protected void initData() {
        tvTitle.setText("精品推荐");
        showLoading();
        RetrofitManager
                .getApiService()
                .getTuijianList()
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<TuijianBean>() {
                    @Override
                    public void accept(TuijianBean bean) throws Exception {
                        dismissLoading();
                        // Only a status of 1 counts as success. Any other status just hides the
                        // loading indicator, with no adapter attached and no message shown.
                        if(bean.getStatus()==1){
                            mList.addAll(bean.getData());
                            // The adapter is attached only here, after the data is in mList, so
                            // the list stays blank until the first successful response.
                            mRecyclerView.setAdapter(new MyAdapter());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures hide the loading indicator and show the
                        // throwable's message as a toast.
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void initListener() {
        imgLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    /**
     * Row adapter over the activity's mList; convert fills one row from one DataBean and sets its
     * click handling.
     */
    private class MyAdapter extends BaseQuickAdapter<TuijianBean.DataBean, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_aty_tuijian, mList);
        }

        @Override
        protected void convert(BaseViewHolder holder, TuijianBean.DataBean item) {
            // Type 1 marks a book, labelled with its book name; every other type is treated as a
            // course and labelled with its course name.
            if (item.getType() == 1) {
                holder.setText(R.id.tv_name, item.getBookname());
                holder.setText(R.id.tv_type, "推荐图书");
            } else {
                holder.setText(R.id.tv_name, item.getCname());
                holder.setText(R.id.tv_type, "推荐课程");
            }
            holder.setText(R.id.tv_url, item.getLink());
            // The item's time value is turned into display text by TimeUtils.Secondmillis2String.
            holder.setText(R.id.tv_time, TimeUtils.Secondmillis2String(item.getTime()));
            GlideUtils.loadImage(mContext, holder.<ImageView>getView(R.id.img_good), item.getImg());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Book rows return here, so only course rows navigate, passing the course id
                    // and the fixed value "2" in a ClassIntentBean.
                    if (item.getType() == 1) {//图书不用管
                        return;
                    }
                    YiLinUtils.goClassDetail(new ClassIntentBean(item.getCid(),"2"),TuijianActivity.this);
                }
            });
        }
    }
}
