/*
 * Fans events out to registered listeners. addListener and removeListener maintain a copy-on-write
 * list, and report hands each non-null event, with its report type, to every listener in
 * registration order on the caller's thread. The second report form builds an EventEntity from a
 * string id and a key/value map, then delegates to the first. A single shared instance is created
 * when the class loads.
 */
package com.huawei.caas.common.event;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventReporter {
    /**
     * 事件类型：故障
     */
    public static final int REPORT_TYPE_FAULT = 1;

    /**
     * 事件类型：统计
     */
    public static final int REPORT_TYPE_STATISTIC = 2;

    /**
     * 事件类型：雷达
     */
    public static final int REPORT_TYPE_RADAR = 4;

    public static EventReporter sInstance = new EventReporter();

    /**
     * Copy-on-write lets report iterate over a snapshot while listeners are added or removed, even
     * from inside handle; the list accepts duplicates, so a listener added twice is called twice
     * per event.
     */
    public List<IEventListener> mListenerList = new CopyOnWriteArrayList<>();

    public synchronized static EventReporter getInstance() {
        return sInstance;
    }

    public void addListener(IEventListener listener) {
        if (listener != null) {
            mListenerList.add(listener);
        }
    }

    public void removeListener(IEventListener listener) {
        if (listener != null) {
            mListenerList.remove(listener);
        }
    }

    public void report(int reportType,EventEntity event) {
        if (event == null) {
            return;
        }
        for(IEventListener listener : mListenerList) {
            listener.handle(reportType,event);
        }
    }

    /**
     * Reports a statistics event given by id with its key/value content: the id becomes the event
     * (when numeric, else -1) and the description, the content the event's bundle.
     */
    public void report(int reportType, String eventId, LinkedHashMap<String, String> content) {
        int event = -1;
        try {
            event = Integer.parseInt(eventId);
        } catch (NumberFormatException e) {
            event = -1;
        }
        // Entries are copied in the map's iteration order; with null content the event still gets
        // an empty, non-null bundle, with module and error code fixed at 0.
        Bundle bundle = new Bundle();
        if (content != null) {
            for (Map.Entry<String, String> entry : content.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        report(reportType, new EventEntity(0, event, 0, eventId, bundle));
    }
}
