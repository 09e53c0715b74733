/*
 * Stand-in for the NetEase LiveStreaming SDK (com.netease.LSMediaCapture.lsLogUtil). Not the real
 * library: only the log level the app passes to the capture.
 */
package com.netease.LSMediaCapture;

public class lsLogUtil {

    public enum LogLevel {
        INFO
    }
}
