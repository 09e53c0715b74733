/*
 * Stand-in for an obfuscated internal of the NetEase player SDK (com.netease.neliveplayer.e). Not
 * the real library: AppLogger asks h() for the app's log callback and passes it every entry at or
 * above its level. Here it is a plain holder, empty (null) until a callback is set.
 */
package com.netease.neliveplayer;

public class e {

    /** 日志回调 */
    public interface LogCallback {
        void onLog(int level, String tag, String msg);
    }

    private static volatile LogCallback logCallback;

    public static LogCallback h() {
        return logCallback;
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }
}
