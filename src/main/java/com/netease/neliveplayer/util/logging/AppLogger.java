/*
 * Sends each log entry to logcat, to an append-only file under the directory given to init, and to
 * an onLog listener obtained through e.h(). Every public level method funnels into log, which
 * queues the logcat print and the file write on one background thread and then calls the listener
 * on the caller's thread. init must run before any file output: it sets the directory, the minimum
 * level and the file name. The shared level gates the file write and the listener, while logcat
 * receives every entry.
 */
package com.netease.neliveplayer.util.logging;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志打印工具,使用非阻塞方式将日志高效率的写到设备,同时日志输出到logcat
 */

public final class AppLogger {

    /**
     * Null until init; while it is null or empty, entries reach only logcat and the listener.
     */
    private static String logDir;

    private static String logFileName;


    private static boolean callbackEnabled = true;

    private static boolean logEnabled = true;


    // 最低存储等级，取值同 android.util.Log 的优先级
    private static AtomicInteger level = new AtomicInteger(
            Log.DEBUG);

    /**
     * Used only inside tasks on the single executor thread, so this unsynchronized formatter is
     * never shared across threads.
     */
    private static final DateFormat timeFormat =
            new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private static final DateFormat fileNameFormat =
            new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    /**
     * One worker runs the queued tasks in submission order, so file entries keep call order and
     * callers never wait on disk I/O.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 初始化，设定日志存储路径和最低存储等级
     *
     * @param logDir 日志目录
     * @param level  最低存储等级
     */
    public static void init(String logDir, int level) {
        AppLogger.logDir = logDir;
        AppLogger.level.set(level);
        // The name comes from the time of this call, to the second, so every entry until the next
        // init goes to the same file, and an init in a later second starts a new one.
        logFileName = fileNameFormat.format(new Date()) + ".log";
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    private static void log(final int priority, final String tag, final String message, final Throwable throwable) {
        if (logEnabled) {
            // Time and thread id are taken on the caller's thread, so they describe the call and
            // not the later moment the worker runs.
            final long time = System.currentTimeMillis();
            final long threadId = Thread.currentThread().getId();

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String timeText = timeFormat.format(new Date(time));

                    // Printed before the level check, so logcat gets every entry; the text starts
                    // with the calling thread's id and a slash.
                    Log.println(priority, tag, threadId + "/" + message + "\n" + Log.getStackTraceString(throwable));

                    // A file write needs the entry's priority at or above the minimum: with level
                    // DEBUG (3), INFO (4) is written and VERBOSE (2) is not.
                    if (level.intValue() <= priority) {

                        if (!TextUtils.isEmpty(logDir)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(timeText).append(": ").append(tag).append(": ").append(message).append("\n");
                            if (throwable != null) {
                                sb.append(Log.getStackTraceString(throwable)).append("\n");
                            }
                            appendToFile(sb.toString(),getLogFilePath());
                        }
                    }
                }
            });
        }

        // Runs on the caller's thread, outside the logEnabled check, with the same level test as
        // the file write.
        if (callbackEnabled && com.netease.neliveplayer.e.h() != null) {
            if (level.intValue() <= priority)
                if (com.netease.neliveplayer.e.h() != null) {
                    com.netease.neliveplayer.e.h().onLog(priority, tag, message);
                }
        }
    }

    public static void disable() {
        // Log.ASSERT is above ERROR, so nothing logged through this class passes the level check;
        // logcat output continues.
        level.set(Log.ASSERT);
    }

    public static String getLogFilePath() {
        File file = new File(logDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Creates the directory if it is missing, then joins it to the file name, adding a slash
        // only when needed, so "logs" and "logs/" both give "logs/<name>.log".
        return logDir
                + (logDir.endsWith("/") ? "" : "/")
                + logFileName;
    }

    private static boolean appendToFile(String logInfo,String logFilePath) {
        if (TextUtils.isEmpty(logInfo)) {
            return false;
        }
        if (TextUtils.isEmpty(logFilePath)) {
            return false;
        }

        com.netease.neliveplayer.util.storage.a.a().c();

        //写入日志
        boolean result = true;
        BufferedWriter bw = null;
        try {
            // The file is opened in append mode and closed again for each entry; a failure prints
            // the stack trace and returns false instead of throwing.
            bw = new BufferedWriter(new FileWriter(logFilePath, true));
            bw.write(logInfo);
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (bw != null) bw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
