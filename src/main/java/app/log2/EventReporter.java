/*
 * Counts per-event outcomes in the event database. reportCount and reportCountWithName, when
 * uploads are enabled, queue a CountEventTask or CountEventNameTask on the LogScheduler's handler;
 * the task's call() reaches countEvent. Under lock, countEvent looks up the row for the id and
 * name and either increments it (updateCount) or creates it (insertCount). Code 0 counts as a
 * success and -2 as a timeout; any other code is tallied in errorCode as a JSON map from code to
 * count.
 */
package app.log2;

import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.text.SimpleDateFormat;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log2.Logger;
import app.eventdb.EventLogInfo;
import app.eventdb.EventLogManager;
import app.logupload2.LogUploadManager;

/**
 * 埋点上报更新库 控制是否需要更新eventdb
 */
public class EventReporter {

    public static final String TAG = "g";

    /**
     * Serializes the look-up, then update-or-insert step in countEvent, so two callers cannot both
     * insert a row for the same event.
     */
    public static final Object lock = new Object();

    /**
     * 直接存库 不走任何过滤
     */
    public static void reportCount(long eventId, long code) {
        if (!LogUploadManager.getInstance().uploadEnabled) {
            return;
        }
        LogScheduler scheduler = LogScheduler.getInstance();
        CountEventTask task = new CountEventTask(eventId, code);
        // Wrapped in FlushRunnable and posted to the scheduler's handler, so the database work is
        // queued there rather than run inline by the caller.
        scheduler.handler.post(new FlushRunnable(scheduler, task));
    }

    /**
     * 上报带 eventname
     */
    public static void reportCountWithName(long eventId, String eventName, long code) {
        if (!LogUploadManager.getInstance().uploadEnabled) {
            return;
        }
        LogScheduler scheduler = LogScheduler.getInstance();
        CountEventNameTask task = new CountEventNameTask(eventId, eventName, code);
        scheduler.handler.post(new FlushRunnable(scheduler, task));
    }


    public static void updateCount(long errorCode, EventLogInfo eventLogInfo) {
        if (errorCode == 0) {
            eventLogInfo.successTimes += 1;
            EventLogManager.getInstance().update(eventLogInfo);

        } else if (errorCode == -2) {
            eventLogInfo.timeoutTimes += 1;
            EventLogManager.getInstance().update(eventLogInfo);
        } else {
            String errorCodeJson = LogFileUtils.extractInfo(eventLogInfo);
            // An empty or null errorCode means no failure has been recorded yet, so a fresh
            // one-entry map is written.
            if (TextUtils.isEmpty(errorCodeJson)) {
                Map<String, Object> errorCodeMap = new HashMap<>(10);
                errorCodeMap.put(String.valueOf(errorCode), 1);
                JSONObject errorCodeJsonObject = new JSONObject(errorCodeMap);
                eventLogInfo.errorCode = errorCodeJsonObject.toString();
                EventLogManager.getInstance().update(eventLogInfo);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(errorCodeJson);
                    // 遍历错误码 增加
                    // 判断是否在最外层找到 errorCode
                    boolean isFind = true;

                    // Example: a stored {"5":2} with code 5 becomes {"5":3}; with code 7 no key
                    // matches, so "7":1 is added beside "5":2.
                    for (Iterator<String> i = jsonObject.keys(); i.hasNext(); ) {
                        String p = i.next();
                        if (TextUtils.equals(p, String.valueOf(errorCode))) {
                            long count = jsonObject.getLong(p);
                            count++;
                            jsonObject.put(p, count);
                            // isFind false here means the code was found and incremented, so
                            // nothing is added below.
                            isFind = false;
                            break;
                        }
                    }
                    // 未找到 则添加
                    if (isFind) {
                        jsonObject.put(String.valueOf(errorCode), 1);
                    }

                    // 验证完之后
                    eventLogInfo.errorCode = jsonObject.toString();
                } catch (JSONException e) {
                    Logger.error(true, TAG, "get jsonObject error");
                } catch (ConcurrentModificationException concurrentException) {
                    Logger.error(true, TAG, "modification error");
                }
                // Runs whether or not parsing succeeded; on JSONException, errorCode keeps its
                // previous text.
                EventLogManager.getInstance().update(eventLogInfo);
            }
        }
    }

    public static void insertCount(long eventId, String eventName, long errorCode) {
        EventLogInfo eventLogInfo = new EventLogInfo();

        // A new formatter on each call; the pattern gives a 17-digit timestamp down to
        // milliseconds.
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);

        eventLogInfo.happenTime = formatTime.format(System.currentTimeMillis());

        // The event id is stored as text, in the same string form that countEvent passes to
        // getEvent.
        eventLogInfo.messageNumber = String.valueOf(eventId);

        eventLogInfo.successTimes = 0L;

        eventLogInfo.timeoutTimes = 0L;

        eventLogInfo.errorCode = null;

        // Name and network mode are set only for named events; deviceNet is "indirect" when
        // DataBaseApiBase reports a logged-in state and "direct" otherwise.
        if (!TextUtils.isEmpty(eventName)) {
            String deviceNet =
                DataBaseApiBase.getHiLinkLoginState() ? "indirect" : "direct";
            eventLogInfo.deviceTypeId = eventName;
            eventLogInfo.deviceNet = deviceNet;
        }

        // A new row starts at exactly one count: one success, one timeout, or {"code":1} for any
        // other code.
        if (errorCode == 0) {
            eventLogInfo.successTimes = 1L;
        } else if (errorCode == -2) {
            eventLogInfo.timeoutTimes = 1L;
        } else {
            Map<String, Object> errorCodeMap = new HashMap<>(10);
            errorCodeMap.put(String.valueOf(errorCode), 1);
            JSONObject errorCodeJsonObject = new JSONObject(errorCodeMap);
            eventLogInfo.errorCode = errorCodeJsonObject.toString();
        }

        EventLogManager.getInstance().insert(eventLogInfo);
    }

    public static void countEvent(boolean isImprove, long eventId, String eventName, long errorCode) {

        synchronized (lock) {
            // 根据开关判断是否需要更新库
            if (!isImprove) {
                return;
            }

            EventLogInfo eventLogInfo =
                EventLogManager.getInstance().getEvent(String.valueOf(eventId), eventName);
            if (eventLogInfo != null) {
                updateCount(errorCode, eventLogInfo);
            } else {
                insertCount(eventId, eventName, errorCode);
            }
        }
    }
}
