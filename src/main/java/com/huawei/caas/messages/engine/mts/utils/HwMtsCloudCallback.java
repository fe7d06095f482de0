/*
 * Receives success and failure results from the remote MTS cloud service and routes each to the
 * local IRequestCallback registered under the same callback id. A callback is registered before
 * its request and removed once a final result is delivered, and any retry task
 * SdkRetryTaskController keeps for that id is cleared with it. One shared instance is handed out
 * by getInstance.
 */
package com.huawei.caas.messages.engine.mts.utils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.SdkRetryTaskController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HwMtsCloudCallback extends ICaasMtsCloudCallback.Stub {
    public static final String TAG = HwMtsCloudCallback.class.getSimpleName();
    public static volatile HwMtsCloudCallback mInstance;
    /**
     * Keyed by callback id; an entry lives from registration until a final result or
     * unregisterLocalCallback removes it.
     */
    public Map<Long, IRequestCallback> mLocalCallbackMap = new ConcurrentHashMap<>();

    public static synchronized HwMtsCloudCallback getInstance() {
        HwMtsCloudCallback hwMtsCloudCallback;
        synchronized (HwMtsCloudCallback.class) {
            if (mInstance == null) {
                synchronized (HwMtsCloudCallback.class) {
                    if (mInstance == null) {
                        mInstance = new HwMtsCloudCallback();
                    }
                }
            }
            hwMtsCloudCallback = mInstance;
        }
        return hwMtsCloudCallback;
    }

    @Override // com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback
    public void onRequestFailure(long callbackId, int resultCode, String description) {
        if (this.mLocalCallbackMap == null) {
            String tag = TAG;
            return;
        }
        IRequestCallback iRequestCallback = this.mLocalCallbackMap.get(Long.valueOf(callbackId));
        if (iRequestCallback == null) {
            String tag = TAG;
            Helpers.concatLongB("Cannot find the callback id is ", callbackId);
        } else if (SdkRetryTaskController.getInstance().getRetryTask(callbackId) == null) {
            iRequestCallback.onRequestFailure(resultCode, description);
            this.mLocalCallbackMap.remove(Long.valueOf(callbackId));
        } else if (!HwMtsUtils.isErrorOfConnection(resultCode)) {
            SdkRetryTaskController.getInstance().removeRetryTask(callbackId);
            iRequestCallback.onRequestFailure(resultCode, description);
            this.mLocalCallbackMap.remove(Long.valueOf(callbackId));
        }
    }

    @Override // com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback
    public void onRequestSuccess(long callbackId, int resultCode, String description) {
        if (this.mLocalCallbackMap == null) {
            String tag = TAG;
            return;
        }
        IRequestCallback iRequestCallback = this.mLocalCallbackMap.get(Long.valueOf(callbackId));
        if (iRequestCallback == null) {
            String tag = TAG;
            Helpers.concatLongB("Cannot find the callback id is ", callbackId);
            return;
        }
        // A success for a known id ends the request: the retry task is dropped before the callback
        // runs and the map entry is removed afterwards.
        SdkRetryTaskController.getInstance().removeRetryTask(callbackId);
        iRequestCallback.onRequestSuccess(resultCode, description);
        this.mLocalCallbackMap.remove(Long.valueOf(callbackId));
    }

    /**
     * A null callback is ignored; registering the same id again replaces the earlier callback.
     */
    public void registerLocalCallback(long callbackId, IRequestCallback iRequestCallback) {
        if (iRequestCallback == null) {
            String tag = TAG;
        } else {
            this.mLocalCallbackMap.put(Long.valueOf(callbackId), iRequestCallback);
        }
    }

    public void unregisterLocalCallback(long callbackId) {
        this.mLocalCallbackMap.remove(Long.valueOf(callbackId));
    }
}
