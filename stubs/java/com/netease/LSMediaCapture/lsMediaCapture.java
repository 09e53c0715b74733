/*
 * Stand-in for the NetEase LiveStreaming SDK (com.netease.LSMediaCapture.lsMediaCapture). Not the
 * real library: there is no camera, encoder or RTMP server here. It keeps the capture state
 * (preview on, camera side, push URL, streaming, background encode) and reports the start and stop
 * of a push to the message handler as the SDK does, posted to the main thread. No MP4 is written.
 * The URLs being pushed in this process stand for the streams on the live server: the stand-in
 * player (LivePlayer) can pull only those (isStreaming).
 */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.vcloud.video.render.NeteaseView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class lsMediaCapture {

    public enum StreamType {
        AV
    }

    public enum FormatType {
        RTMP_AND_MP4
    }

    public enum VideoQuality {
        SUPER
    }

    /** 采集参数 */
    public static class LsMediaCapturePara {
        private Context context;
        private lsMessageHandler messageHandler;
        private lsLogUtil.LogLevel logLevel;
        private boolean uploadLog;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public void setUploadLog(boolean uploadLog) {
            this.uploadLog = uploadLog;
        }
    }

    /** 推流参数 */
    public static class LiveStreamingPara {
        private StreamType streamType;
        private FormatType formatType;
        private String recordPath;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public void setFormatType(FormatType formatType) {
            this.formatType = formatType;
        }

        public void setRecordPath(String recordPath) {
            this.recordPath = recordPath;
        }
    }

    /** 本进程内正在推的流（推流地址） */
    private static final Set<String> STREAMS = Collections.synchronizedSet(new HashSet<String>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private lsMessageHandler handler;

    private NeteaseView previewView;
    private boolean frontCamera;
    private VideoQuality videoQuality;
    private String pushUrl;
    private boolean liveStreaming;
    private boolean backgroundEncode;

    public lsMediaCapture(LsMediaCapturePara para) {
        this.handler = para.messageHandler;
    }

    public void startVideoPreview(NeteaseView view, boolean frontCamera, boolean useFilter,
                                  VideoQuality quality, boolean scale16x9) {
        this.previewView = view;
        this.frontCamera = frontCamera;
        this.videoQuality = quality;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void stopVideoPreview() {
        previewView = null;
    }

    public void destroyVideoPreview() {
        previewView = null;
    }

    /**
     * 初始化推流。Fails (false) for an empty URL; otherwise the URL is kept for the push.
     */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        pushUrl = url;
        return true;
    }

    public void startLiveStreaming() {
        if (pushUrl == null || liveStreaming) {
            return;
        }
        liveStreaming = true;
        STREAMS.add(pushUrl);
        post(lsMessageHandler.MSG_START_LIVESTREAMING_FINISHED, pushUrl);
    }

    public void stopLiveStreaming() {
        if (!liveStreaming) {
            return;
        }
        liveStreaming = false;
        backgroundEncode = false;
        STREAMS.remove(pushUrl);
        post(lsMessageHandler.MSG_STOP_LIVESTREAMING_FINISHED, pushUrl);
    }

    /** 切到后台时继续推流（只推上一帧画面） */
    public void backgroundVideoEncode() {
        backgroundEncode = true;
    }

    public void resumeVideoEncode() {
        backgroundEncode = false;
    }

    public void onConfigurationChanged() {
    }

    /**
     * Releases the capture. Messages already posted are still delivered.
     */
    public void uninitLsMediaCapture(boolean uninitMedia) {
        if (liveStreaming) {
            STREAMS.remove(pushUrl);
        }
        previewView = null;
        liveStreaming = false;
        backgroundEncode = false;
        pushUrl = null;
        handler = null;
    }

    public boolean isPreviewing() {
        return previewView != null;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isLiveStreaming() {
        return liveStreaming;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /** Stand-in only: whether some capture in this process is pushing to this URL now. */
    public static boolean isStreaming(String url) {
        return STREAMS.contains(url);
    }

    private void post(final int what, final Object obj) {
        final lsMessageHandler h = handler;
        if (h == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                h.handleMessage(what, obj);
            }
        });
    }
}
