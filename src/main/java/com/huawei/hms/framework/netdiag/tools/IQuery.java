/*
 * Runs detection steps that share one NetData: execute wraps the subclass's query in the
 * listener's queryStart and queryEnd, and thenQuary runs the next step only when the data allows
 * it.
 */
package com.huawei.hms.framework.netdiag.tools;

import android.util.Log;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.netdiag.listener.DetectEventListener;

import java.util.concurrent.ExecutorService;

public abstract class IQuery {
    public static final String TAG = "IQuery";

    public NetData netData;

    public ExecutorService executorService;

    public DetectEventListener eventListener;

    public IQuery() {
        netData = new NetData();
        // NONE lets execute call the listener without a null check.
        eventListener = DetectEventListener.NONE;
    }

    public final IQuery eventListener(DetectEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public final IQuery execute() {
        eventListener.queryStart(netData);
        netData = query(eventListener);
        if (netData == null) {
            // A null result is replaced so queryEnd and thenQuary always get an object.
            netData = new NetData();
        }
        eventListener.queryEnd(netData);
        return this;
    }

    public final IQuery thenQuary(IQuery query) {
        if (netData.nextEnabled()) {
            // The flag is cleared on the shared object before handoff, so unchanged data triggers
            // no further step.
            netData.enableNext(false);
            query.netData = this.netData;
            query.execute();
        } else {
            Logger.println(Log.INFO, TAG, "the next quary will not execute!");
        }
        return this;
    }

    public abstract NetData query(DetectEventListener eventListener);
}
