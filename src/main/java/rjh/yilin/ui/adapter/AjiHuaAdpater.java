/*
 * Binds lesson rows, each with a title, a sequence number, a status label and an embedded
 * CoverVideo player, in one of two modes chosen by setType. In mode 1 a row's study value decides
 * access: 3 keeps the row locked and shows a toast, and any other value opens the class detail or
 * plays the video. In every other mode (the default is 2) the label reads as awaiting unlock, and
 * both the row and the start button call requestPay. requestPay creates an order, confirms the
 * amount in a dialog and passes the order id to PayUtils.goWxPay. The host context must be a
 * BaseActivity, because clicks cast mContext to it.
 */
package rjh.yilin.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.ui.bean.AjihuaBean;
import rjh.yilin.ui.bean.ClassIntentBean;
import rjh.yilin.ui.bean.WxOrderBean;
import rjh.yilin.utils.CoverVideo;
import rjh.yilin.utils.MaterialDesignDialogUtils;
import rjh.yilin.utils.PayUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

public class AjiHuaAdpater extends BaseQuickAdapter<AjihuaBean.DataBean, BaseViewHolder> {
    public static final String TAG = "AJIHUA";
    /**
     * Defaults to 2, so rows stay in pay-to-unlock mode until setType(1) is called; convert reads
     * it at bind time and the click listeners read it at click time.
     */
    private int type = 2;

    public AjiHuaAdpater(@Nullable List<AjihuaBean.DataBean> data) {
        super(R.layout.item_aty_jichu, data);
    }

    /**
     * Rows already on screen keep their old label until they are rebound, but their clicks follow
     * the new value at once, since the listeners read the field when tapped.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, AjihuaBean.DataBean item) {
        holder.setText(R.id.tv_title, item.getCname());
        // Prefixes the lesson number with a label meaning required-course number.
        holder.setText(R.id.tv_time, "必修课序号" + item.getNum());
        CoverVideo videoPlayer = holder.getView(R.id.video_view);
        TextView tv_price = holder.getView(R.id.tv_price);
        // In mode 1 the label follows the study value through setState; in any other mode it
        // always shows the awaiting-unlock text in white on red.
        if (type == 1) {
            setState(tv_price, item.getStudy());

        } else {
            tv_price.setText("待解锁");
            tv_price.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_price.setBackgroundResource(R.drawable.shape_bg_red_solid);
        }
        // Listeners are set again on every bind, so a recycled view always acts on the item it
        // currently shows; the item is captured here, not looked up by position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (item.getStudy() != 3) {
                        //已解锁
                        YiLinUtils.goClassDetail(new ClassIntentBean(item.getCid(), "4"), (Activity) mContext);
                    } else {
                        ToastManager.shotToast("请先完成上个课程");
                    }
                } else {
                    // Payment ignores the tapped row, because requestPay always orders product id
                    // "1".
                    requestPay();
                }
            }
        });
        // Replaces the start button's click handling so that locked or unpaid rows cannot play;
        // only the unlocked case calls clickPlay.
        videoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    if (item.getStudy() != 3) {
                        videoPlayer.clickPlay();
                    } else {
                        ToastManager.shotToast("请先完成上个课程");
                    }
                } else {
                    requestPay();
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
        // JiChuClassListAdpater uses the same TAG value, and the play position is this row's
        // layout position at bind time.
        videoPlayer.setPlayTag(TAG);
        videoPlayer.setPlayPosition(holder.getLayoutPosition());
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setIsTouchWiget(false);

    }

    /**
     * Creates an order for product id "1" through PayUtils.createPayOid; on success it shows the
     * returned amount in a confirm dialog, and only a positive press passes the order id to
     * goWxPay.
     */
    private void requestPay() {
        PayUtils.createPayOid((BaseActivity) mContext, "1", new PayUtils.CallBack() {
            @Override
            public void success(final WxOrderBean bean) {
                MaterialDesignDialogUtils.showPayDialog(mContext, "本次将支付" + bean.getMoney() + "元", new MaterialDialog.ButtonCallback()

                {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        PayUtils.goWxPay((BaseActivity) mContext, bean.getOid());
                    }
                });
            }
        });
    }


    /**
     * Study value 3 means not yet open (white on red); any other value, including 0 or a negative
     * number, shows open (dark text on grey).
     */
    private void setState(TextView tv_price, int study) {
        if (study == 3) {
            tv_price.setText("待开放");
            tv_price.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_price.setBackgroundResource(R.drawable.shape_bg_red_solid);
        } else {
            tv_price.setText("已开放");
            tv_price.setTextColor(mContext.getResources().getColor(R.color.tv_most_black));
            tv_price.setBackgroundResource(R.drawable.shape_bg_grey_solid);
        }
    }

}
