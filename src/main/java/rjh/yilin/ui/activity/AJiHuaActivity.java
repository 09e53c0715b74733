/*
 * Shows the A-plan page: a list of items with a header view above them, filled from a single
 * token-authorised request when the screen opens. initView builds the shared list, adapter and
 * header. initData sets the title, attaches the adapter and starts requestHttp, whose reply is
 * dropped if it arrives after the activity is destroyed. The list tracks videos under the
 * adapter's tag. onResume checks the payment state kept in PayUtils and switches the adapter's
 * display type back to 1 when a payment was cancelled.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.VideoListActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.AjiHuaAdpater;
import rjh.yilin.ui.bean.AjihuaBean;
import rjh.yilin.utils.PayUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class AJiHuaActivity extends VideoListActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Owned here but handed to the adapter, so rows change only when this list is changed and
     * notifyDataSetChanged is called.
     */
    private List<AjihuaBean.DataBean> mList;
    private AjiHuaAdpater mAdapter;
    private View mHeaderView;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_ajihua;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new AjiHuaAdpater(mList);
        // Inflated with no parent and added to the adapter before the adapter is attached in
        // initData, so the header is present from the first layout.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_aty_ajihua,null,false);
        mAdapter.addHeaderView(mHeaderView);

        //开启硬解码
        GSYVideoType.enableMediaCodec();
    }

    @Override
    protected void initData() {
        tvTitle.setText("A计划");
        mRecyclerView.setAdapter(mAdapter);

        requestHttp();
    }

    /**
     * Loading is dismissed on both the reply and the error path. A status of 1 appends the
     * returned rows and never clears earlier ones; any other status shows only the server's
     * message.
     */
    private void requestHttp(){
        showLoading();
        RetrofitManager.getApiService().getAjihuaList(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .compose(this.<AjihuaBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AjihuaBean>() {
                    @Override
                    public void accept(AjihuaBean bean) throws Exception {
                        dismissLoading();
                        if(bean.getStatus() == 1) {
                            // The type is set before the notify so that the rows drawn for the new
                            // data already use the state the server returned.
                            mAdapter.setType(bean.getState());
                            mList.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }else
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

        // Only a video started under the adapter's tag is released when it scrolls off screen.
        releaseOffScreen(mRecyclerView, AjiHuaAdpater.TAG);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only while a payment is marked in progress and its result is not 1. A result equal
        // to RESULT_CANCELED resets the adapter type to 1, while any other such result just clears
        // the payment state. A result of 1 leaves everything, including the PayUtils state,
        // untouched here.
        if(PayUtils.isPaying && PayUtils.PAY_RESULT != 1){
            if(PayUtils.PAY_RESULT == RESULT_CANCELED){
                mAdapter.setType(1);
            }
            PayUtils.release();
        }
    }
}
