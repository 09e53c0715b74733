/*
 * Binds elective course rows, each holding a title, a course number label and an inline CoverVideo
 * player. Tapping the row opens the course detail through YiLinUtils. The player's fullscreen
 * button is rewired to open a window fullscreen. Each player is tagged with TAG and the row's
 * layout position, which tells the list's players apart.
 */
package rjh.yilin.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import rjh.yilin.R;
import rjh.yilin.ui.bean.ClassIntentBean;
import rjh.yilin.ui.bean.XuanXiuBean;
import rjh.yilin.utils.CoverVideo;
import rjh.yilin.utils.YiLinUtils;

public class XuanXiuAdpater extends BaseQuickAdapter<XuanXiuBean.AllBean, BaseViewHolder> {

    /**
     * Shared play tag for every player in this list; it differs from ZhiboListAdpater's tag, so
     * players from the two lists are kept apart.
     */
    public static final String TAG = "AJIHUA";
    public XuanXiuAdpater(@Nullable List<XuanXiuBean.AllBean> data)
    {
        super(R.layout.item_aty_ajihua, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final XuanXiuBean.AllBean item)
    {
        helper.setText(R.id.tv_title, item.getCname());
        helper.setText(R.id.tv_time, "选修课序号 "+item.getNum());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on click. The second ClassIntentBean argument is
                // always "1" here.
                YiLinUtils.goClassDetail(new ClassIntentBean(item.getCid(),"1"),
                        (Activity)mContext);
            }
        });
        final CoverVideo videoPlayer = helper.getView(R.id.video_view);
        // The player is set up with the item's video address and true for the second flag; the
        // null and empty arguments leave the remaining options unset.
        videoPlayer.setUpLazy(item.getVideo(), true, null, null, "");
        // R.mipmap.timg is passed with the cover address to loadCoverImage.
        videoPlayer.loadCoverImage(item.getCover(), R.mipmap.timg);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Captures the final videoPlayer so the fullscreen click acts on this row's player.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(mContext, false, true);
            }
        });
        videoPlayer.setPlayTag(TAG);
        // Layout position is read at bind time; together with TAG it marks which row this player
        // belongs to.
        videoPlayer.setPlayPosition(helper.getLayoutPosition());
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setIsTouchWiget(false);
    }
}
