package com.huawei.hiai.awareness.service;

import android.os.RemoteException;

/**
 * One call into the awareness service; its result is handed back as is.
 */
public interface RemoteCall {
    Object call() throws RemoteException;
}
