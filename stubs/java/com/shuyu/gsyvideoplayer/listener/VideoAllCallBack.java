// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
// Only the members the app calls; written from its callers.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player events. objects[0] is the title and objects[1] the player.
 */
public interface VideoAllCallBack {

    /** Playback started from the normal (stopped) state. */
    void onClickStartIcon(String url, Object... objects);

    /** Playback paused by the start button. */
    void onClickStop(String url, Object... objects);

    /** Playback resumed by the start button. */
    void onClickResume(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
