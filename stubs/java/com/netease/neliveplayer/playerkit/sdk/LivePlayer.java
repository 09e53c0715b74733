/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.LivePlayer). Not the
 * real library: nothing is fetched or decoded here. start() plays a URL that a capture in this
 * process is pushing to (the stand-in lsMediaCapture): it reports onPreparing, onPrepared and
 * onFirstVideoRendered to the registered observers, each posted to the main thread. Any other URL
 * (empty, missing, or a stream nobody pushes) has no stream to pull and reports onError(-1004, 0)
 * (an I/O error, which the app shows as "直播已结束"). A callback still pending when the player is
 * stopped or the observer unregistered is dropped.
 */
package com.netease.neliveplayer.playerkit.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSingleTextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LivePlayer {

    /** 拉流失败（I/O） */
    public static final int ERROR_IO = -1004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LivePlayerObserver> observers = new CopyOnWriteArrayList<>();
    private final String url;
    private final VideoOptions options;

    private AdvanceSingleTextureView renderView;
    private VideoScaleMode scaleMode;
    private boolean mute;
    /** start() was called and stop() not yet; pending callbacks only run while this holds. */
    private boolean started;
    /** Counts start() calls, so callbacks of an earlier start are dropped after a restart. */
    private int session;
    private boolean playing;
    private boolean pausedInBackground;
    /** elapsedRealtime when the first frame was shown; 0 before. */
    private long playStart;

    LivePlayer(String url, VideoOptions options) {
        this.url = url;
        this.options = options != null ? options : new VideoOptions();
    }

    public void registerPlayerObserver(LivePlayerObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        session++;
        if (!lsMediaCapture.isStreaming(url)) {
            post(new Callback() {
                @Override
                public void call(LivePlayerObserver o) {
                    o.onError(ERROR_IO, 0);
                }
            }, null);
            return;
        }
        post(new Callback() {
            @Override
            public void call(LivePlayerObserver o) {
                o.onPreparing();
            }
        }, null);
        final MediaInfo info = new MediaInfo(url);
        post(new Callback() {
            @Override
            public void call(LivePlayerObserver o) {
                o.onPrepared(info);
            }
        }, null);
        post(new Callback() {
            @Override
            public void call(LivePlayerObserver o) {
                o.onFirstVideoRendered();
            }
        }, new Runnable() {
            @Override
            public void run() {
                playing = true;
                playStart = SystemClock.elapsedRealtime();
            }
        });
    }

    public void stop() {
        started = false;
        playing = false;
        pausedInBackground = false;
        playStart = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * @param view null detaches the current view
     */
    public void setupRenderView(AdvanceSingleTextureView view, VideoScaleMode mode) {
        this.renderView = view;
        this.scaleMode = mode;
    }

    /**
     * 已播放时长(毫秒)，直播从首帧显示时算起。
     */
    public long getCurrentPosition() {
        return playStart == 0 ? 0 : SystemClock.elapsedRealtime() - playStart;
    }

    public void onActivityResume(boolean isPlayOnResume) {
        if (pausedInBackground) {
            pausedInBackground = false;
            playing = true;
        }
    }

    /**
     * Pauses the playback in the background unless the options allow playing there.
     */
    public void onActivityStop(boolean isPauseOnStop) {
        if (playing && !options.isPlayLongTimeBackground) {
            playing = false;
            pausedInBackground = true;
        }
    }

    private interface Callback {
        void call(LivePlayerObserver o);
    }

    /**
     * Posts one callback to the main thread; before it, {@code before} updates the state.
     */
    private void post(final Callback callback, final Runnable before) {
        final int s = session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || s != session) {
                    return;
                }
                if (before != null) {
                    before.run();
                }
                for (LivePlayerObserver o : observers) {
                    callback.call(o);
                }
            }
        });
    }
}
