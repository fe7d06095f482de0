/*
 * Receives a callback from the cronet engine after each request completes and only writes a
 * verbose log line; nothing from the finished-request info is read.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.cronet;

import android.util.Log;

import com.huawei.hms.framework.common.Logger;

import org.chromium.net.RequestFinishedInfo;

import java.util.concurrent.Executor;

/**
 * Told by the cronet engine when each request finishes.
 */
public class CronetEventListener extends RequestFinishedInfo.Listener {
    public static final String TAG = "CronetEventListener";

    public CronetEventListener(Executor executor) {
        // Cronet delivers onRequestFinished on this executor.
        super(executor);
    }

    @Override
    public void onRequestFinished(RequestFinishedInfo requestInfo) {
        Logger.println(Log.VERBOSE, TAG, "cronet request finished");
    }
}
