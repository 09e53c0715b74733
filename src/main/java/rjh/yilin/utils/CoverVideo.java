/*
 * Extends the standard GSY player with a cover image. loadCoverImage stores the url and fallback
 * resource and loads the cover into the thumb view. cloneParams then loads the same cover into the
 * copy made on entering or leaving full screen. clickPlay goes through the player's own start-icon
 * handling.
 */
package rjh.yilin.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 带封面的视频播放器。封面在停止状态下显示，全屏时一起带过去。
 */
public class CoverVideo extends StandardGSYVideoPlayer {

    private String mCoverUrl;
    private int mDefaultRes;
    /**
     * Set only by loadCoverImage, so a player that never had a cover passes none on when it is
     * cloned.
     */
    private boolean mHasCover;

    public CoverVideo(Context context) {
        super(context);
    }

    /** 全屏时通过反射用这个构造方法创建副本。 */
    public CoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载封面，加载中和失败时显示 defaultRes。
     */
    public void loadCoverImage(String url, int defaultRes) {
        mCoverUrl = url;
        mDefaultRes = defaultRes;
        mHasCover = true;
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                .into(mThumbImageView);
    }

    /**
     * 开始播放；播放中点击暂停，暂停时点击继续。
     */
    public void clickPlay() {
        clickStartIcon();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // 封面跟着进出全屏
        if (from instanceof CoverVideo && to instanceof CoverVideo && ((CoverVideo) from).mHasCover) {
            CoverVideo cover = (CoverVideo) from;
            ((CoverVideo) to).loadCoverImage(cover.mCoverUrl, cover.mDefaultRes);
        }
    }
}
