/*
 * Receives detection events for a ping check and writes the detect type, status code and domain
 * into detectImpl; unlike the HTTP listener, its queryEnd only calls the base class and reports
 * nothing itself.
 */
package com.huawei.hms.framework.netdiag.listener;

import android.os.Handler;

import com.huawei.hms.framework.netdiag.tools.NetData;

public class PingDetectEventListener extends DetectEventListener {
    public static final String TAG = "PingDetectEventListener";

    public PingDetectEventListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void updateModel(int detectType) {
        // A null detectImpl makes the update a no-op, so the event is lost.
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
    }
}
