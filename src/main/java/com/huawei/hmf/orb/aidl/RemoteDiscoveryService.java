package com.huawei.hmf.orb.aidl;

import android.app.Service;

/**
 * Service that remote callers bind to in order to reach the modules of this process.
 */
public abstract class RemoteDiscoveryService extends Service {
}
