package com.huawei.caas.login;

import android.os.Bundle;

/**
 * Result of a remote device online-state sync.
 */
public interface ISyncDeviceStateCallback {
    void onDeviceStateSynced(Bundle bundle);
}
