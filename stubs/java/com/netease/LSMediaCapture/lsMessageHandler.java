/*
 * Stand-in for the NetEase LiveStreaming SDK (com.netease.LSMediaCapture.lsMessageHandler). Not
 * the real library: the capture's message callback. The stand-in lsMediaCapture posts its
 * messages to the main thread. The message codes below are the stand-in's own.
 */
package com.netease.LSMediaCapture;

public interface lsMessageHandler {

    /** 推流已开始，msgObj 为推流地址 */
    int MSG_START_LIVESTREAMING_FINISHED = 1;

    /** 推流已停止，msgObj 为推流地址 */
    int MSG_STOP_LIVESTREAMING_FINISHED = 2;

    void handleMessage(int msgWhat, Object msgObj);
}
