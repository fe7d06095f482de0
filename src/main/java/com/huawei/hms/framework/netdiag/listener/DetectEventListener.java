/*
 * Times one query with a detect record and passes reported records to a handler as messages.
 * queryStart opens a fresh record stamped with elapsed realtime, and queryEnd stores the time
 * elapsed since then. Calling queryEnd before any queryStart sets nothing. updateModel and
 * updateCode do nothing here, so only subclasses that override them react.
 */
package com.huawei.hms.framework.netdiag.listener;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.huawei.hms.framework.netdiag.info.DetectImpl;
import com.huawei.hms.framework.netdiag.tools.NetData;

/**
 * Follows one query: a detect record is opened when it starts and timed when it ends; reported
 * records go to the handler.
 */
public abstract class DetectEventListener {
    public static final int MSG_DETECT_REPORT = 1001;

    /**
     * Listener that keeps every default behaviour.
     */
    public static final DetectEventListener NONE = new DetectEventListener() {
    };

    public Handler handler;

    public DetectImpl detectImpl;

    public void queryStart(NetData netData) {
        detectImpl = new DetectImpl();
        detectImpl.startTime = SystemClock.elapsedRealtime();
    }

    public void queryEnd(NetData netData) {
        if (detectImpl != null) {
            detectImpl.totalTime = SystemClock.elapsedRealtime() - detectImpl.startTime;
        }
    }

    public void updateModel(int detectType) {
    }

    public void updateCode(int code, String domain) {
    }

    public void reportData(DetectImpl detect) {
        // Without a handler or a record, the report is dropped without any error.
        if (handler == null || detect == null) {
            return;
        }
        // The message's what is MSG_DETECT_REPORT and its obj is the record itself.
        handler.sendMessage(Message.obtain(handler, MSG_DETECT_REPORT, detect));
    }
}
