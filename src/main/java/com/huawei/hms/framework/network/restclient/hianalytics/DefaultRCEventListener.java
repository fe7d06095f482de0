/*
 * Times a submit from callStart. When built as reportable, it sends one analytics event on end or
 * failure with the request's host, the result and the elapsed milliseconds. The factory gives each
 * submit its own listener, so startTime belongs to a single call.
 */
package com.huawei.hms.framework.network.restclient.hianalytics;

import android.os.SystemClock;

import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Reports each submit's host, result and time to analytics when the client is reportable.
 */
public class DefaultRCEventListener extends RCEventListener {
    private final boolean isReportable;

    /**
     * Set by callStart. If report runs without callStart, total_time is measured from 0, which is
     * the whole elapsed realtime.
     */
    private long startTime;

    public DefaultRCEventListener(boolean isReportable) {
        this.isReportable = isReportable;
    }

    @Override
    public void callStart(Submit submit) {
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(Submit submit, int code) {
        // The result is the HTTP status as text, such as "200".
        report(submit, String.valueOf(code));
    }

    @Override
    public void callFailed(Submit submit, IOException e) {
        // On failure, the result is the exception's simple class name, such as
        // "SocketTimeoutException".
        report(submit, e.getClass().getSimpleName());
    }

    private void report(Submit submit, String result) {
        if (!isReportable) {
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("domain", submit.request().getUrl().getHost());
        data.put("result", result);
        data.put("total_time", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        // The event map keeps insertion order: domain, result, total_time.
        HianalyticsHelper.getInstance().onEvent(data, "networkkit_restclient");
    }

    public static class DefaultFactory implements RCEventListener.Factory {
        private final boolean isReportable;

        public DefaultFactory(boolean isReportable) {
            this.isReportable = isReportable;
        }

        @Override
        public RCEventListener create(Submit submit) {
            return new DefaultRCEventListener(isReportable);
        }
    }
}
