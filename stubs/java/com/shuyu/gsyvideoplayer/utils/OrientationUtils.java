// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
// Only the members the app calls; written from its callers. There is no sensor-driven rotation:
// the screen type stays portrait, which is what the app's activities are locked to.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private Activity mActivity;
    private GSYBaseVideoPlayer mVideoPlayer;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mActivity = activity;
        mVideoPlayer = player;
    }

    /** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or _LANDSCAPE. */
    public int getScreenType() {
        return mScreenType;
    }

    /** Drops the activity and player. */
    public void releaseListener() {
        mActivity = null;
        mVideoPlayer = null;
    }
}
