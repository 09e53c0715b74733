// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
// Only the members the app calls; written from its callers.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Knows the one playing player (the listener) and the tag and position it had when it started.
 * Position -22 means nothing has started since the last release.
 */
public class GSYVideoManager {

    /** Id of the full-screen clone in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager sInstance;

    private GSYBaseVideoPlayer mListener;
    private String mPlayTag = "";
    private int mPlayPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public GSYBaseVideoPlayer listener() {
        return mListener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        mListener = listener;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** True while a full-screen player lies over the activity's content. */
    public static boolean isFullState(Activity activity) {
        return activity.findViewById(android.R.id.content).findViewById(FULLSCREEN_ID) != null;
    }

    /** Stops the playing player (and, for a full-screen clone, the player it came from). */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYBaseVideoPlayer player = manager.mListener;
        manager.mListener = null;
        manager.mPlayTag = "";
        manager.mPlayPosition = -22;
        if (player != null) {
            player.onCompletion();
            if (player.getSmallPlayer() != null) {
                player.getSmallPlayer().onCompletion();
            }
        }
    }

    /** Leaves full screen if the activity shows a full-screen player; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = GSYBaseVideoPlayer.scanForActivity(context);
        View full = activity.findViewById(android.R.id.content).findViewById(FULLSCREEN_ID);
        if (full instanceof GSYBaseVideoPlayer) {
            ((GSYBaseVideoPlayer) full).onBackFullscreen();
            return true;
        }
        return false;
    }

    /** Pauses the playing player (activity onPause). */
    public static void onPause() {
        if (instance().mListener != null) {
            instance().mListener.onVideoPause();
        }
    }

    /** Resumes the player onPause paused (activity onResume). */
    public static void onResume() {
        if (instance().mListener != null) {
            instance().mListener.onVideoResume();
        }
    }
}
