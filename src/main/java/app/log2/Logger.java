/*
 * Builds timestamped log lines, keeps them in an in-memory buffer and has LogScheduler write that
 * buffer to the run log file on its own thread. The write happens 6000 ms after an append, or at
 * once when the buffer reaches 128 KB. logInfo and logError filter and format messages, and logRun
 * adds the time, pid:tid, tag and level. appendToBuffer stores the line under the shared lock, and
 * flushBuffer hands the text to LogFileUtils. logInfo and logError do nothing unless upload is
 * enabled on LogUploadManager. The overloads further down print only to the system log.
 */
package app.log2;

import android.os.Process;
import android.util.Log;
import android.text.TextUtils;

import app.log.Helpers;
import app.logupload2.LogUploadManager;

import java.io.File;

/**
 * 日志管理器
 */
public class Logger {
    public static final String TAG = "p";
    /**
     * Created on first append and set back to null after a successful flush. It is read and
     * written only inside synchronized (lock).
     */
    public static StringBuilder buffer;
    public static final Object lock = new Object();
    /**
     * Holds the date, a ':', and the keys of errors already written that day. It is loaded from
     * the error_code_key preference on first use and saved on each flush.
     */
    public static String lastErrorKey = null;

    public static void logInfo(boolean isDebugMode, String tag, Object... objs) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        // The '|' prefix makes the message start with a separator, so logRun's line reads
        // ...|INFO|message.
        String log = joinObjects(objs, new String[]{"|"});
        // Messages longer than 4000 characters go out in 4000-character pieces: 9000 characters
        // become lines of 4000, 4000 and 1000. Pieces are written only when isDebugMode is true;
        // otherwise the message is dropped.
        if (log != null && log.length() > 4000) {
            do {
                if (isDebugMode) {
                    logRun(tag, "INFO", log.substring(0, 4000));
                }
                log = log.substring(4000);
            } while (log.length() > 4000);
        }

        if (isDebugMode) {
            logRun(tag, "INFO", log);
        }
    }

    /**
     * 检查缓冲区是否已满
     * @return 缓冲区是否已满（长度>=131072）
     */
    public static boolean isBufferFull() {
        // This locks the same object appendToBuffer already holds. Java monitors are reentrant, so
        // the nested call does not block.
        synchronized (lock) {
            if (buffer == null) {
                return false;
            }
            return (buffer.length() >= 128L * 1024L);
        }
    }

    /**
     * 请求写入磁盘
     *
     * <p>立即调度一次将缓冲区中的日志写入磁盘文件的任务。
     */
    public static void requestFlush() {
        synchronized (lock) {
            // A zero delay makes the scheduler post the task straight away instead of using the
            // delayed slot, so it does not replace a queued delayed flush.
            LogScheduler.getInstance().scheduleDelayed(0, new LoggerFlushRetryTask());
        }
    }

    public static void logError(String tag, int errorCode, Object... objs) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        String log = joinObjects(objs, new String[]{"|"});
        if (log == null) {
            return;
        }

        // The loop leaves length as the size of the final chunk, and that size, not the full
        // length, goes into the dedup key: 9000 characters give 1000.
        int length = log.length();
        String rest = log;
        if (length > 4000) {
            do {
                rest.substring(0, 4000);
                rest = rest.substring(4000);
                length = rest.length();
            } while (length > 4000);
        }

        // Key example: tag net, code 500 and a 1000-character last chunk give net5001000.
        String key = tag + errorCode + length;
        boolean isExist = false;

        if (key != null) {
            if (lastErrorKey == null) {
                lastErrorKey = LogFileUtils.getStringPref("error_code_key");
            }

            // The part before the first ':' is the day the keys belong to. On a new day the list
            // restarts with only this key, so each error is written once per day.
            String savedDateStr = lastErrorKey.split(":")[0];
            String currentDateStr = LogFileUtils.formatTimestamp("yyyyMMdd");
            if (TextUtils.equals(savedDateStr, currentDateStr)) {
                String existString = lastErrorKey;
                // This is a plain substring test, so a key contained inside a longer stored key
                // also counts as already written.
                if (existString.contains(key)) {
                    isExist = true;
                } else {
                    lastErrorKey = Helpers.appendThreeReturn(new StringBuilder(), existString, key, ":");
                }
            } else {
                lastErrorKey = LogFileUtils.formatTimestamp("yyyyMMdd") + ":" + key;
            }
        } else {
            isExist = true;
        }

        if (!isExist) {
            // The whole message goes out as one line, with the level built from ERROR|errorCode=
            // and the code.
            logRun(tag, Helpers.concatStringInt("ERROR|errorCode=", errorCode), log);
        }
    }

    public static void logRun(String tag, String level, Object... objs){
        String dateStr = LogFileUtils.formatTimestamp("yyyyMMdd-HH:mm:ss:SSS|");

        String threadInfo = " " + Process.myPid() + ":" + Process.myTid() + " ";

        // Example prefix: yyyyMMdd-HH:mm:ss:SSS| 1234:1240 net|INFO, with the message parts
        // appended right after the level.
        String prefix = dateStr + threadInfo + tag + "|" + level;

        // The prefix goes in front once and each object follows it, so logInfo's '|message' lands
        // directly after the level.
        String log = joinObjects(objs, new String[]{prefix});

        if (log != null) {
            appendToBuffer(log, level, "run");
        }
    }

    /**
     * 添加日志到缓冲区
     *
     * <p>此方法的处理逻辑：
     * <ul>
     *   <li>RUN类型且级别不是DEBUG：添加到缓冲区</li>
     *   <li>其他情况：不添加</li>
     * </ul>
     * 之后总会调度一次写盘任务。
     *
     * @param log 日志内容
     * @param level 日志级别
     * @param type 日志类型
     * @see #isBufferFull()
     * @see #requestFlush()
     */
    public static void appendToBuffer(String log, String level, String type) {
        if (log == null) {
            return;
        }

        synchronized (lock) {
            if (TextUtils.equals("run", type)) {
                if (!TextUtils.equals("DEBUG", level)) {
                    if (buffer == null) {
                        buffer = new StringBuilder(1024);
                    }
                    int newl = log.length();
                    // A single line of 10485760 characters or more is not stored, but the line
                    // separator after it still is.
                    if (newl < 10485760) {
                        buffer.append(log);
                    }
                    if (LogFileUtils.LINE_SEPARATOR.length() < 10485760) {
                        buffer.append(LogFileUtils.LINE_SEPARATOR);
                    }
                }
            }

            // 根据缓冲区大小决定调度策略
            long delay = isBufferFull() ? 0 : 6000;
            // Each call queues another message: 0 ms once the buffer holds 131072 characters,
            // otherwise 6000 ms. Because the delayed slot holds one callback, every queued message
            // runs a flush.
            LogScheduler.getInstance().scheduleDelayed(delay, new LoggerFlushTask());
        }
    }

    /**
     * 刷新缓冲区到磁盘
     *
     * <p>将缓冲区中的日志写入磁盘文件的执行方法。
     * </p>
     */
    public static void flushBuffer() {
        synchronized (lock) {
            if (buffer != null) {
                // The snapshot is taken under the lock, so no append can land between reading and
                // clearing the buffer.
                String logData = buffer.toString();
                File file = LogFileUtils.getLogFile("run");
                if (file != null) {
                    // The buffer is cleared only when a file is found. Otherwise the text stays
                    // and the next flush tries again.
                    buffer = null;
                    LogFileUtils.writeFileQuietly(file, logData, true);
                } else {
                    // This warning goes to the system log only, so it does not feed back into the
                    // buffer being flushed.
                    Logger.logWarn(false, TAG, "get log file failed.");
                }
            }
            if (lastErrorKey != null) {
                // Saved on every flush so the per-day error keys survive a restart and are read
                // back by the first logError.
                LogFileUtils.putString("error_code_key", lastErrorKey);
            }
        }
    }


    /** Joins the message parts after the prefix: prefix[0] + each part, or null when there are none. */
    public static String joinObjects(Object[] objs, String[] prefix) {
        if (objs == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        if (prefix != null && prefix.length > 0 && prefix[0] != null) {
            builder.append(prefix[0]);
        }
        // Nested arrays are flattened by recursion without the prefix, and null elements become
        // the text null. A null objs returns null, while an empty array returns just the prefix or
        // an empty string.
        for (Object obj : objs) {
            builder.append(obj instanceof Object[] ? joinObjects((Object[]) obj, null) : String.valueOf(obj));
        }
        return builder.toString();
    }

    /** Writes one line to the system log; the flag of the level methods is the callers' privacy mark. */
    private static void toLogcat(int priority, String tag, Object... objs) {
        String log = joinObjects(objs, null);
        // A missing tag falls back to p, and a missing message to an empty string.
        Log.println(priority, tag == null ? TAG : tag, log == null ? "" : log);
    }

    /**
     * Every overload from here on prints to the system log with a fixed priority and never touches
     * the buffer or file. logError(boolean, ...) is of this kind, while logError(String, int, ...)
     * is the file-writing one.
     */
    public static void debug(boolean flag, String tag, Object... objs) {
        toLogcat(Log.DEBUG, tag, objs);
    }

    public static void debug(String tag, Object... objs) {
        toLogcat(Log.DEBUG, tag, objs);
    }

    public static void info(boolean flag, String tag, Object... objs) {
        toLogcat(Log.INFO, tag, objs);
    }

    public static void info(String tag, Object... objs) {
        toLogcat(Log.INFO, tag, objs);
    }

    public static void warn(boolean flag, String tag, Object... objs) {
        toLogcat(Log.WARN, tag, objs);
    }

    public static void warn(String tag, Object... objs) {
        toLogcat(Log.WARN, tag, objs);
    }

    public static void error(boolean flag, String tag, Object... objs) {
        toLogcat(Log.ERROR, tag, objs);
    }

    public static void error(String tag, Object... objs) {
        toLogcat(Log.ERROR, tag, objs);
    }

    public static void logError(boolean flag, String tag, Object... objs) {
        error(flag, tag, objs);
    }

    public static void logDebug(boolean flag, String tag, Object... objs) {
        debug(flag, tag, objs);
    }

    public static void logWarn(boolean flag, String tag, Object... objs) {
        warn(flag, tag, objs);
    }

    public static void logWarning(boolean flag, String tag, Object... objs) {
        warn(flag, tag, objs);
    }

    public static void logWarnMessage(boolean flag, String tag, Object... objs) {
        warn(flag, tag, objs);
    }

    public static void log(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void print(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void logMessage(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void logObjects(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void logArray(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void logPri(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void verbose(boolean flag, String tag, Object... objs) {
        toLogcat(Log.VERBOSE, tag, objs);
    }

    public static void trace(boolean flag, String tag, Object... objs) {
        toLogcat(Log.VERBOSE, tag, objs);
    }

    public static void logDebugValue(boolean flag, String tag, Object... objs) {
        debug(flag, tag, objs);
    }

    public static void debugValues(boolean flag, String tag, Object... objs) {
        debug(flag, tag, objs);
    }

    public static void i(boolean flag, String tag, Object... objs) {
        info(flag, tag, objs);
    }

    public static void w(boolean flag, String tag, Object... objs) {
        warn(flag, tag, objs);
    }

    public static void e(boolean flag, String tag, Object... objs) {
        error(flag, tag, objs);
    }

    /** A message the caller drops on purpose: it is not written. */
    public static void discardLog(Object msg) {
    }
}
