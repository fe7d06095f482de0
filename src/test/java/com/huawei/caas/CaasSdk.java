package com.huawei.caas;

import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.contacts.HwContactManager;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.caas.voipmgr.HwVoipManager;

/** Test set-up shared by the calling-SDK tests: the SDK's process singletons dropped, so the next test starts anew. */
public final class CaasSdk {
    private CaasSdk() {
    }

    /** Drops the call, contact and account managers, the login service and the engine (each only when started). */
    public static void reset() {
        CallManager.destroy();
        HiCallManager.destroy();
        HwContactManager.destroy();
        HwVoipManager.destroy();
        if (HwLoginApi.loginService != null) {
            HwLoginApi.destroy();
        }
        if (HwCaasEngine.sInstance != null) {
            HwCaasEngine.sInstance.destroy();
        }
    }
}
