/*
 * Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.VideoOptions).
 * Not the real library: the player options the app sets.
 */
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {

    /** 硬件解码 */
    public boolean hardwareDecode;

    /** 切到后台后继续播放 */
    public boolean isPlayLongTimeBackground = true;

    public VideoBufferStrategy bufferStrategy = VideoBufferStrategy.LOW_LATENCY;

    /** 断网自动重连 */
    public boolean isNetReconnect;

    /** 播放超时时间(秒) */
    public int playbackTimeout;
}
