/*
 * Binds basic-course rows, each with a title, a sequence number, a status label and an embedded
 * CoverVideo player, gated by the item's state. State 1 means unlocked: the row opens the class
 * detail with type "3", and the start button plays the video. Any other state shows a fixed price
 * label, and tapping the label, the row or the start button calls requestPay with the item's cid.
 * requestPay creates an order, confirms the returned amount in a dialog and passes the order id to
 * PayUtils.goWxPay. The host context must be a BaseActivity.
 */
package rjh.yilin.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.ui.bean.ClassIntentBean;
import rjh.yilin.ui.bean.JiChuClassListBean;
import rjh.yilin.ui.bean.WxOrderBean;
import rjh.yilin.utils.CoverVideo;
import rjh.yilin.utils.MaterialDesignDialogUtils;
import rjh.yilin.utils.PayUtils;
import rjh.yilin.utils.YiLinUtils;

public class JiChuClassListAdpater extends BaseQuickAdapter<JiChuClassListBean.DataBean, BaseViewHolder> {
    /**
     * This is the same value as the tag in AjiHuaAdpater, so players from both lists carry one
     * tag.
     */
    public static final String TAG = "AJIHUA";

    public JiChuClassListAdpater(@Nullable List<JiChuClassListBean.DataBean> data) {
        super(R.layout.item_aty_jichu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final JiChuClassListBean.DataBean item) {
        holder.setText(R.id.tv_title, item.getCname());
        holder.setText(R.id.tv_time, "基础课程序号 " + item.getNum());
        TextView tv_price = holder.getView(R.id.tv_price);
        // Unlocked rows get a grey, disabled label; a disabled view does not fire its click
        // listener, and the listener below also checks the state.
        if (item.getState() == 1) {
            tv_price.setText("已解锁");
            tv_price.setTextColor(Color.BLACK);
            tv_price.setBackgroundResource(R.drawable.shape_bg_grey_solid);
            tv_price.setEnabled(false);
        } else {
            // The price here is fixed text; the amount actually charged is the one the order
            // returns and the dialog shows.
            tv_price.setText("￥300");
            tv_price.setEnabled(true);
            tv_price.setTextColor(Color.WHITE);
            tv_price.setBackgroundResource(R.drawable.shape_bg_red_solid);
        }
        tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getState() != 1) {
                    requestPay(item.getCid());
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than 1, not only 0, counts as unpaid and starts payment.
                if (item.getState() != 1) {
                    requestPay(item.getCid());
                } else {
                    //已解锁
                    YiLinUtils.goClassDetail(new ClassIntentBean(item.getCid(), "3"), (Activity) mContext);
                }
            }
        });
        final CoverVideo videoPlayer = holder.getView(R.id.video_view);
        // Replaces the start button's click handling so that only unlocked rows play.
        videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getState() == 1) {
                    videoPlayer.clickPlay();
                } else {
                    requestPay(item.getCid());
                }

            }
        });
        videoPlayer.setUpLazy(item.getVideo(), true, null, null, "");
        videoPlayer.loadCoverImage(item.getCover(), R.mipmap.timg);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
        videoPlayer.setPlayTag(TAG);
        // The play position is the row's layout position at bind time.
        videoPlayer.setPlayPosition(holder.getLayoutPosition());
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setIsTouchWiget(false);

    }

    /**
     * Unlike AjiHuaAdpater, the order is created for this row's cid rather than a fixed id, and
     * the dialog's positive button is the only path to goWxPay.
     */
    private void requestPay(String id) {
        PayUtils.createPayOid((BaseActivity) mContext, id, new PayUtils.CallBack() {
            @Override
            public void success(final WxOrderBean bean) {
                MaterialDesignDialogUtils.showPayDialog(mContext, "本次将支付" + bean.getMoney() + "元", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        PayUtils.goWxPay((BaseActivity) mContext, bean.getOid());
                    }
                });
            }
        });
    }


}
