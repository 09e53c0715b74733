/*
 * Shows the list of basic courses under a header that offers to unlock all of them, and runs the
 * payment for that unlock. requestHttp loads the list into mList and shows the header's unlock
 * image only when the response's money field is "1". Tapping the header image or text asks
 * PayUtils for an order, keeps its oid and shows a confirmation dialog whose positive button
 * starts payment through PayUtils.goWxPay. When the screen resumes, a finished payment result of 0
 * triggers a reload of the list.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.VideoListActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.adapter.JiChuClassListAdpater;
import rjh.yilin.ui.bean.JiChuClassListBean;
import rjh.yilin.ui.bean.WxOrderBean;
import rjh.yilin.utils.MaterialDesignDialogUtils;
import rjh.yilin.utils.PayUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class JiChuClassListActivity extends VideoListActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<JiChuClassListBean.DataBean> mList;
    private JiChuClassListAdpater mAdapter;

    private View mHeaderView;
    private TextView tv_unlock_all;
    private ImageView img_unlock_all;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_ajihua;
    }

    @Override
    protected void initParam(Bundle extras) {

    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new JiChuClassListAdpater(mList);
        // The header is inflated without a parent and added to the adapter before the adapter is
        // attached, so it sits above the course items.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_aty_jichu, null, false);

        tv_unlock_all = (TextView) mHeaderView.findViewById(R.id.tv_unlock_all);
        img_unlock_all = (ImageView) mHeaderView.findViewById(R.id.img_unlock_all);
        mAdapter.addHeaderView(mHeaderView);

        // Switches the video player library to MediaCodec decoding before any list video plays.
        GSYVideoType.enableMediaCodec();
    }

    @Override
    protected void initData() {
        tvTitle.setText("基础课程");
        mRecyclerView.setAdapter(mAdapter);
        requestHttp();
    }

    private void requestHttp() {
        showLoading();
        RetrofitManager.getApiService().getJiChuClassList(AppConfig.TOKEN)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<JiChuClassListBean>() {
                    @Override
                    public void accept(JiChuClassListBean bean) throws Exception {
                        dismissLoading();
                        if (bean.getStatus() == 1) {
                            // Items are appended, not replaced, so a reload must clear mList
                            // first, as onResume does.
                            mList.addAll(bean.getData());
                            // A money value of "1" shows the unlock image; any other value,
                            // including null, hides it, while the header text stays clickable
                            // either way.
                            if ("1".equals(bean.getMoney())) {
                                img_unlock_all.setVisibility(View.VISIBLE);
                            } else {
                                img_unlock_all.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastManager.shotToast("获取失败");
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
        img_unlock_all.setOnClickListener(this);
        tv_unlock_all.setOnClickListener(this);
        YiLinUtils.finishActivity(imgLeft);

        // Only a video started under the adapter's tag is released when it scrolls off screen.
        releaseOffScreen(mRecyclerView, JiChuClassListAdpater.TAG);
    }

    private MaterialDialog pay_dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_unlock_all:
            case R.id.tv_unlock_all:
                // The order request runs first; the dialog opens only in its success callback,
                // with the amount text built from the returned order.
                PayUtils.createPayOid(this, "2", new PayUtils.CallBack() {
                    @Override
                    public void success(WxOrderBean bean) {
                        oid = bean.getOid();
                        pay_dialog = MaterialDesignDialogUtils.showPayDialog(JiChuClassListActivity.this, "本次将支付" + bean.getMoney() + "元", callback);
                    }
                });
                break;
        }
    }

    /**
     * Order id passed from the order callback to the dialog's positive button; it is null until an
     * order has arrived.
     */
    private String oid;
    private MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
        @Override
        public void onPositive(MaterialDialog dialog) {
            super.onPositive(dialog);
            PayUtils.goWxPay(JiChuClassListActivity.this, oid);
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            super.onNegative(dialog);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Payment state lives in static PayUtils fields, and only a payment in progress is
        // checked. Result 0 clears and reloads the list, any other result except 1 just releases
        // the state, and 1 leaves it untouched so a later resume checks again.
        if (PayUtils.isPaying) {
            if (PayUtils.PAY_RESULT != 1) {
                if (PayUtils.PAY_RESULT == 0) {
                    mList.clear();
                    requestHttp();
                }
                PayUtils.release();
            }
        }
    }
}
