package app.log2;

import android.os.Process;
import android.text.TextUtils;

import app.log.Helpers;
import app.logupload2.LogUploadManager;

import java.io.File;

/**
 * 日志管理器
 */
public class Logger2 {
    public static final String TAG = "p";
    /**
     * Holds unwritten log text and is guarded by lock. It is null after a successful flush and
     * recreated on the next append.
     */
    public static StringBuilder buffer;
    public static final Object lock = new Object();
    /**
     * Error keys already logged today, starting with the yyyyMMdd date and ':'. It is saved to
     * preferences on every flush.
     */
    public static String lastErrorKey = null;

    public static void logInfo(boolean isDebugMode, String tag, Object... objs) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        String log = app.log.util.Logger2.joinObjects(objs, new String[]{"|"});
        if (log != null && log.length() > 4000) {
            do {
                log.substring(0, 4000);
                log = log.substring(4000);
            } while (log.length() > 4000);
        }

        // Nothing is written unless isDebugMode is true.
        if (isDebugMode) {
            logRun(tag, "INFO", log);
        }
    }

    /**
     * 检查缓冲区是否已满
     * @return 缓冲区是否已满（长度>=131072）
     */
    public static boolean isBufferFull() {
        synchronized (lock) {
            if (buffer == null) {
                return false;
            }
            // 128 * 1024 = 131072 characters. At or above this size, appendToBuffer schedules the
            // flush with no delay.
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
            LogScheduler.getInstance().scheduleDelayed(0, new LoggerFlushRetryTask());
        }
    }

    public static void logError(String tag, int errorCode, Object... objs) {
        if (!LogUploadManager.getInstance().uploadEnabled) return;
        String log = app.log.util.Logger2.joinObjects(objs, new String[]{"|"});
        if (log == null) {
            return;
        }

        int length = log.length();
        if (length > 4000) {
            do {
                log.substring(0, 4000);
                log = log.substring(4000);
                length = log.length();
            } while (length > 4000);
        }

        // The key joins tag, error code and message length. Each distinct key is logged at most
        // once per day, so the same code with a different length logs again.
        String key = tag + errorCode + length;
        boolean isExist = false;

        if (key != null) {
            if (lastErrorKey == null) {
                lastErrorKey = LogFileUtils.getStringPref("error_code_key");
            }

            String savedDateStr = lastErrorKey.split(":")[0];
            String currentDateStr = LogFileUtils.formatTimestamp("yyyyMMdd");
            if (TextUtils.equals(savedDateStr, currentDateStr)) {
                String existString = lastErrorKey;
                if (existString.contains(key)) {
                    isExist = true;
                } else {
                    lastErrorKey = Helpers.appendThreeReturn(new StringBuilder(), existString, key, ":");
                }
            } else {
                // On a new day the list restarts and holds only the current key.
                lastErrorKey = LogFileUtils.formatTimestamp("yyyyMMdd") + ":" + key;
            }
        } else {
            isExist = true;
        }

        if (!isExist) {
            logRun(tag, Helpers.concatStringInt("ERROR|errorCode=", errorCode), log);
        }
    }

    public static void logRun(String tag, String level, Object... objs){
        // Each line is prefixed with the timestamp, pid:tid, tag and level.
        String dateStr = LogFileUtils.formatTimestamp("yyyyMMdd-HH:mm:ss:SSS|");

        String threadInfo = " " + Process.myPid() + ":" + Process.myTid() + " ";

        String prefix = dateStr + threadInfo + tag + "|" + level;

        String log = app.log.util.Logger2.joinObjects(objs, new String[]{prefix});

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
                    // Text of 10485760 characters or more is not appended.
                    if (newl < 10485760) {
                        buffer.append(log);
                    }
                    if (LogFileUtils.lineSeparator.length() < 10485760) {
                        buffer.append(LogFileUtils.lineSeparator);
                    }
                }
            }

            // 根据缓冲区大小决定调度策略
            long delay = isBufferFull() ? 0 : 6000;
            // A full buffer is flushed immediately. Otherwise the flush is delayed 6000 ms.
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
                String logData = buffer.toString();
                File file = LogFileUtils.getLogFile("run");
                if (file != null) {
                    // The buffer is cleared only when a log file is available. Otherwise its text
                    // is kept for the next flush.
                    buffer = null;
                    LogFileUtils.writeFileQuietly(file, logData, true);
                } else {
                    app.log.util.Logger2.logWarn(false, TAG, "get log file failed.");
                }
            }
            if (lastErrorKey != null) {
                LogFileUtils.putString("error_code_key", lastErrorKey);
            }
        }
    }

}
