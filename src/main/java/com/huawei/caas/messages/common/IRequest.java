package com.huawei.caas.messages.common;

import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.ISdkRequestCallback;
import com.huawei.usp.UspLog;

/**
 * One SDK request: request() starts it and gives its result code. work() runs it and, when it
 * could not be started (non-zero code), tells the caller's callback at once, since no result will
 * come through the request's own callback.
 */
public interface IRequest {
    int request();

    default int work(ISdkRequestCallback callback) {
        int result = request();
        if (result != 0 && callback != null) {
            try {
                callback.onRequestFailure(result, "request not sent");
            } catch (RemoteException e) {
                UspLog.e("IRequest", "onRequestFailure remote exception");
            }
        }
        return result;
    }
}
