/*
 * Binds live-stream rows, each with a name, a time string and an inline CoverVideo player loaded
 * from the item's url and cover. It reuses the elective list's item_aty_ajihua layout, so the same
 * view ids apply. Its player setup matches XuanXiuAdpater, but under the "ZhiBo" tag. The row
 * itself has no click handler.
 */
package rjh.yilin.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.ui.bean.ZhiboListBean;
import rjh.yilin.utils.CoverVideo;

public class ZhiboListAdpater extends BaseQuickAdapter<ZhiboListBean.DataBean, BaseViewHolder> {
    /**
     * Play tag for this list's players, separate from XuanXiuAdpater's "AJIHUA".
     */
    public static final String TAG = "ZhiBo";
    public ZhiboListAdpater(@Nullable List<ZhiboListBean.DataBean> data) {
        super(R.layout.item_aty_ajihua, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiboListBean.DataBean item) {
        helper.setText(R.id.tv_title,item.getName());
        // The time is shown as the bean's raw string, without parsing or formatting.
        helper.setText(R.id.tv_time,item.getTime());
        final CoverVideo videoPlayer = helper.getView(R.id.video_view);
        videoPlayer.setUpLazy(item.getUrl(), true, null, null, "");
        videoPlayer.loadCoverImage(item.getCover(), R.mipmap.timg);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The listener keeps the final videoPlayer, so fullscreen always opens the player of the
        // row it was bound with.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
        videoPlayer.setPlayTag(TAG);
        // The row's layout position is read when the row is bound and paired with TAG.
        videoPlayer.setPlayPosition(helper.getLayoutPosition());
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setIsTouchWiget(false);
    }
}
