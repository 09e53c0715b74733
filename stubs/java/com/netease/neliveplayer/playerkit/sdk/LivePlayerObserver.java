/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver).
 * Not the real library: the player callbacks. The stand-in player calls onPreparing, onPrepared,
 * onFirstVideoRendered and onError, on the main thread.
 */
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.sdk.NELivePlayer;

public interface LivePlayerObserver {

    void onPreparing();

    void onPrepared(MediaInfo mediaInfo);

    void onError(int what, int extra);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    void onBuffering(int percent);

    void onBufferingStart();

    void onBufferingEnd();

    void onStateChanged(StateInfo stateInfo);

    void onHardwareDecoderOpen();

    void onVideoFrameFilter(NELivePlayer.NEVideoRawData videoRawData);

    void onAudioFrameFilter(NELivePlayer.NEAudioRawData audioRawData);

    void onHttpResponseInfo(int code, String header);
}
