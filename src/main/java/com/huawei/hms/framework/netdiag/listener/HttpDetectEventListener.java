/*
 * Receives detection events for an HTTP check and writes them into detectImpl: updateModel sets
 * the detect type, and updateCode sets the status code and domain. queryEnd reports that record
 * through reportData once the base queryEnd has run.
 */
package com.huawei.hms.framework.netdiag.listener;

import android.os.Handler;

import com.huawei.hms.framework.netdiag.tools.NetData;

public class HttpDetectEventListener extends DetectEventListener {
    public static final String TAG = "HttpDetectEventListener";

    public HttpDetectEventListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void updateModel(int detectType) {
        // Until detectImpl is set, both update methods return at once and the event is dropped.
        if (detectImpl == null) {
            return;
        }
        detectImpl.setDetectType(detectType);
    }

    @Override
    public void updateCode(int code, String domain) {
        if (detectImpl == null) {
            return;
        }
        detectImpl.setStatusCode(code);
        detectImpl.setDomain(domain);
    }

    @Override
    public void queryStart(NetData netData) {
        super.queryStart(netData);
    }

    @Override
    public void queryEnd(NetData netData) {
        super.queryEnd(netData);
        // The record is reported only after the base queryEnd call returns.
        reportData(detectImpl);
    }
}
