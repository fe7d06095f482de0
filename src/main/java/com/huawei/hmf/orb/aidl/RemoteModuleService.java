/*
 * Service base whose final onBind returns the binder field, which starts as a DataBufferInvoker.
 */
package com.huawei.hmf.orb.aidl;

import android.content.Intent;
import android.os.IBinder;


@Deprecated
public abstract class RemoteModuleService extends RemoteDiscoveryService {
    public IBinder binder = new DataBufferInvoker();

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

}
