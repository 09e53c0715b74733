/*
 * Stand-in for the NetEase player SDK (com.netease.neliveplayer.sdk.NELivePlayer). Not the real
 * library: only the raw frame types named by LivePlayerObserver; the stand-in player never decodes
 * frames, so none is ever made.
 */
package com.netease.neliveplayer.sdk;

public abstract class NELivePlayer {

    /** 视频原始数据 */
    public static class NEVideoRawData {
    }

    /** 音频原始数据 */
    public static class NEAudioRawData {
    }
}
