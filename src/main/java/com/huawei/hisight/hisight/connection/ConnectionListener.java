package com.huawei.hisight.hisight.connection;

import com.huawei.castpluskit.ProjectionDevice;

/**
 * Connection results of the ConnectionManager: the event code, the device and the PIN (or auth
 * info) that goes with it.
 */
public interface ConnectionListener {
    void onDeviceEvent(int displayEvent, ProjectionDevice device, String authInfo);
}
