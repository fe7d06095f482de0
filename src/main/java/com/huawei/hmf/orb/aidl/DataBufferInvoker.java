package com.huawei.hmf.orb.aidl;

import android.os.Binder;

/**
 * Binder handed to callers of a RemoteModuleService; calls arrive on it as DataBuffer parcels.
 */
public class DataBufferInvoker extends Binder {
}
