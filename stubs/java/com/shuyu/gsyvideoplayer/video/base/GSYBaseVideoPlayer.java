// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
// Only the members the app calls; written from its callers. Nothing is decoded: the player keeps
// its state (normal, playing, paused), registers with GSYVideoManager while it plays, and shows
// full screen as a clone laid over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected VideoAllCallBack mVideoAllCallBack;
    /** True for the full-screen clone. */
    protected boolean mIfCurrentIsFullscreen;

    /** Set on the full-screen clone: the player it was cloned from. */
    private GSYBaseVideoPlayer mSmallPlayer;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;
    /** Paused by onVideoPause, so onVideoResume may go on. */
    private boolean mPausedByLifecycle;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the current state, title and so on; called after every change. */
    protected abstract void refreshUi();

    /**
     * Sets the video without starting it. A new url stops this player if it was playing (a
     * recycled list row gets another video); the same url keeps the state.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath,
                             Map<String, String> mapHeadData, String title) {
        if (!TextUtils.equals(url, mUrl)) {
            if (GSYVideoManager.instance().listener() == this) {
                GSYVideoManager.releaseAllVideos();
            }
            mCurrentState = CURRENT_STATE_NORMAL;
        }
        mUrl = url;
        mTitle = title == null ? "" : title;
        refreshUi();
        return true;
    }

    public int getCurrentState() {
        return mCurrentState;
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

    /* Touch gestures, sizing, audio focus and animation: nothing here decodes or animates, so these settings change nothing. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /**
     * Start button: starts from normal (any other playing player is stopped, and the manager takes
     * this player's tag and position), pauses while playing, resumes while paused. Nothing
     * happens without a url.
     */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        mPausedByLifecycle = false;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
        } else {
            GSYVideoManager manager = GSYVideoManager.instance();
            if (manager.listener() != null && manager.listener() != this) {
                GSYVideoManager.releaseAllVideos();
            }
            manager.setListener(this);
            manager.setPlayTag(mPlayTag);
            manager.setPlayPosition(mPlayPosition);
            mCurrentState = CURRENT_STATE_PLAYING;
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
        }
        refreshUi();
    }

    /**
     * Pauses if playing (activity going to the background). While this player's full-screen
     * clone is the playing one, the clone is paused.
     */
    public void onVideoPause() {
        GSYBaseVideoPlayer full = GSYVideoManager.instance().listener();
        if (full != null && full.mSmallPlayer == this) {
            full.onVideoPause();
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
            mPausedByLifecycle = true;
            refreshUi();
        }
    }

    /** Goes on playing if onVideoPause paused it (or its full-screen clone, as above). */
    public void onVideoResume() {
        GSYBaseVideoPlayer full = GSYVideoManager.instance().listener();
        if (full != null && full.mSmallPlayer == this) {
            full.onVideoResume();
            return;
        }
        if (mPausedByLifecycle && mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
            refreshUi();
        }
        mPausedByLifecycle = false;
    }

    /** Back to the normal state; GSYVideoManager.releaseAllVideos calls it. */
    public void onCompletion() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mPausedByLifecycle = false;
        refreshUi();
    }

    /** For the full-screen clone: the player it was cloned from, else null. */
    public GSYBaseVideoPlayer getSmallPlayer() {
        return mSmallPlayer;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Lays a clone of this player (same class, made with its (Context, Boolean) constructor) over
     * the whole content view of the activity, with id GSYVideoManager.FULLSCREEN_ID. The clone
     * carries the video, state and settings (cloneParams) and takes over as the playing player.
     *
     * @param actionBar hide the support action bar while full screen
     * @param statusBar hide the status bar while full screen
     * @return the clone
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        GSYVideoManager.backFromWindowFull(activity);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        full.mSmallPlayer = this;
        cloneParams(this, full);
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /**
     * On the full-screen clone: hands the state back to the player it came from, removes itself
     * and shows the bars it hid.
     */
    public void onBackFullscreen() {
        GSYBaseVideoPlayer small = mSmallPlayer;
        if (small != null) {
            cloneParams(this, small);
            if (GSYVideoManager.instance().listener() == this) {
                GSYVideoManager.instance().setListener(small);
            }
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = scanForActivity(getContext());
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, small);
        }
    }

    /** Copies the video, state and settings; subclasses add what they show themselves. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentState = from.mCurrentState;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.refreshUi();
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("not an activity context: " + context);
    }
}
