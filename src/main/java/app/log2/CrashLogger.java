/*
 * Collects evt log lines in one shared in-memory StringBuilder and writes them to the current evt
 * log file from the LogScheduler. The two reporters return early unless LogUploadManager has
 * upload enabled; otherwise appendLog buffers the line and schedules FlushReportTask. flushBuffer
 * asks LogFileUtils.getLogFile for a file, which may prepend a header through prependLog, then
 * writes and drops the buffer. Every buffer access holds bufferLock, and because Java monitors are
 * reentrant, flushBuffer can call prependLog and appendLog can call isBufferFull while holding it.
 */
package app.log2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.log2.Logger;
import app.common.util.AppUtils;
import app.log.util.log2.event.EventInfo;
import app.logupload2.LogUploadManager;
import app.log.Helpers;

public class CrashLogger {

    public static final String TAG = "d";

    public static final Object bufferLock = new Object();

    /**
     * Null until the first append or prepend and again after each successful flush; read and
     * replaced only under bufferLock.
     */
    public static volatile StringBuilder logBuffer;

    /**
     * 写本地文件,上报崩溃日志
     */
    public static void reportCrashEvent(String logInfo) {
        if (!LogUploadManager.getInstance().uploadEnabled) {
            return;
        }

        Logger.info(true, TAG, "report crash event");

        appendLog(logInfo, "evt");
    }

    public static boolean isBufferFull() {
        synchronized (bufferLock) {
            return logBuffer != null && logBuffer.length() >= 128 * 1024;
        }
    }

    public static void scheduleFlush() {
        synchronized (bufferLock) {
            LogScheduler.getInstance().scheduleDelayed(0L, new FlushCrashTask());
        }
    }

    public static void reportEvent(boolean isUseEvent, EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }


        if (!LogUploadManager.getInstance().uploadEnabled) {
            return;
        }
        if (isUseEvent) {
            // Only non-empty user id, error code and reason are added, and the user id passes
            // through AppUtils.maskSensitive first.
            Map<String, Object> paramsMap = new HashMap<>(10);
            if (!TextUtils.isEmpty(eventInfo.userId)) {
                paramsMap.put("loginuserid", AppUtils.maskSensitive(eventInfo.userId));
            }
            if (!TextUtils.isEmpty(eventInfo.errorCode)) {
                paramsMap.put("errorcode", eventInfo.errorCode);
            }
            if (!TextUtils.isEmpty(eventInfo.reason)) {
                paramsMap.put("reason", eventInfo.reason);
            }


            eventInfo.paramJson = new JSONObject(paramsMap);


            // The outer record always carries happentime, eventid and etype "fault"; param is
            // added only when eventInfo.getParam() is non-null.
            Map<String, Object> logMap = new HashMap<>(10);

            logMap.put("happentime", eventInfo.happenTime);

            logMap.put("eventid", eventInfo.eventId);

            logMap.put("etype", "fault");
            if (eventInfo.getParam() != null) {
                logMap.put("param", eventInfo.getParam());
            }
            JSONObject logObject = new JSONObject(logMap);

            String eventContent = logObject.toString();
            if (!TextUtils.isEmpty(eventContent)) {
                Logger.info(true, TAG,
                    Helpers.newBuilderOf("eventBeanContent: ").append(AppUtils
                        .maskSensitive(eventContent)).toString());
                appendLog(eventContent, "evt");
            }
        }
    }

    public static void prependLog(String logInfo) {
        synchronized (bufferLock) {
            if (logBuffer == null) {
                logBuffer = new StringBuilder(logInfo);
            } else {
                // Inserting at index 0 puts the text, such as a new file's header, ahead of
                // everything already buffered.
                logBuffer.insert(0, logInfo);
            }
        }
    }

    /**
     * 验证是log type to 写的 日志
     */
    public static void appendLog(String logInfo, String logType) {
        synchronized (bufferLock) {
            if (logInfo == null) {
                return;
            }
            // 设置日志长度大于10M不写
            int maxLength = 10 * 1024 * 1024;
            // Only "evt" text is buffered; for any other logType nothing is added, yet a flush is
            // still scheduled below.
            if ("evt".equals(logType)) {
                if (logBuffer == null) {
                    logBuffer = new StringBuilder(1024);
                }
                // Entries of 10 MiB characters or more are skipped, but the line separator is
                // still appended.
                if (logInfo.length() < maxLength) {
                    logBuffer.append(logInfo);
                }
                if (LogFileUtils.LINE_SEPARATOR.length() < maxLength) {
                    logBuffer.append(LogFileUtils.LINE_SEPARATOR);
                }
            }
            // A full buffer (128 KiB of characters) or a line containing that marker code flushes
            // at once with delay 0; otherwise the flush runs after 6000 ms.
            boolean isFlush = isBufferFull() || logInfo.contains("988000007");
            LogScheduler.getInstance()
                .scheduleDelayed(isFlush ? 0L : 6000L, new FlushReportTask());
        }
    }

    public static void flushBuffer() {
        synchronized (bufferLock) {
            if (logBuffer == null) {
                return;
            }
            // getLogFile runs before toString because, for a new evt file, it prepends the header
            // to logBuffer, so the header is written first.
            File logFile = LogFileUtils.getLogFile("evt");
            String logContent = logBuffer.toString();
            if (logFile != null) {
                // The buffer is dropped only once a file is known; if none is found, the text
                // stays buffered for a later flush.
                logBuffer = null;
                LogFileUtils.writeFileQuietly(logFile, logContent, true);
            } else {
                Logger.warn(false, TAG, "Get log file failed.");
            }
        }
    }


}
