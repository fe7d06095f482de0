/*
 * Holds one process-wide instance that loads the feature configuration file from a caller-given
 * directory and then reports a status value for each call capability. init must run before
 * getInstance, which throws HiCallCapabilityException until then. destroy clears the instance, so
 * the next init creates a new one and loads the file again. Status reads go through the UspCfg
 * field, which uses the same engine instance id that loading passes to UspHisign.
 */
package com.huawei.caas.capability;

import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHisign;

public class HiCallCapabilityManager {
    public static final int ERROR_CODE = -1;
    public static final String FEATURE_CONFIG_FILE = "conf/initcfg/feature.xml";
    public static final String NOT_INIT = "call capabilities is not initialized.";
    public static final int SWITCH_ON = 1;
    public static final String TAG = "HiCallCapabilityManager";
    public static HiCallCapabilityManager sInstance;
    public UspCfg uspCfg = new UspCfg(HwCaasEngine.instanceId, 16);

    public HiCallCapabilityManager(String cacheConfigPath) {
        initFeatureCfg(cacheConfigPath);
    }

    /**
     * Throws instead of returning null when init has not run or destroy has cleared the instance,
     * so callers need no null check but must handle HiCallCapabilityException.
     */
    public static synchronized HiCallCapabilityManager getInstance() {
        HiCallCapabilityManager hiCallCapabilityManager;
        synchronized (HiCallCapabilityManager.class) {
            if (sInstance == null) {
                HwLogUtil.e(TAG, "getInstance return null", true);
                throw new HiCallCapabilityException(NOT_INIT);
            }
            hiCallCapabilityManager = sInstance;
        }
        return hiCallCapabilityManager;
    }

    /**
     * Only the first call uses path; later calls return the existing instance and ignore their
     * argument, so switching to another directory needs destroy first.
     */
    public static synchronized HiCallCapabilityManager init(String path) {
        HiCallCapabilityManager hiCallCapabilityManager;
        synchronized (HiCallCapabilityManager.class) {
            if (sInstance == null) {
                HwLogUtil.i(TAG, "create HiCallCapabilityManager", true);
                sInstance = new HiCallCapabilityManager(path);
            }
            hiCallCapabilityManager = sInstance;
        }
        return hiCallCapabilityManager;
    }

    /**
     * Callers already holding the old instance keep using it; only later getInstance calls see the
     * cleared state.
     */
    public static synchronized void destroy() {
        synchronized (HiCallCapabilityManager.class) {
            HwLogUtil.i(TAG, "destroy HiCallCapabilityManager", true);
            sInstance = null;
        }
    }

    private void initFeatureCfg(String featureCfgPath) {
        // A null or empty directory loads nothing, yet the constructor still returns and init
        // still stores the instance.
        if (TextUtils.isEmpty(featureCfgPath)) {
            HwLogUtil.e(TAG, "loadDecisionCfg empty featureCfgPath!", true);
            return;
        }
        // Joins directory and relative file name with exactly one slash: "cfg" and "cfg/" both
        // give "cfg/conf/initcfg/feature.xml".
        UspHisign.initFeaConfig(featureCfgPath.endsWith("/") ? featureCfgPath + FEATURE_CONFIG_FILE : featureCfgPath + "/" + FEATURE_CONFIG_FILE, null, null, HwCaasEngine.instanceId);
    }

    /**
     * Maps each capability to its own key in uspCfg and returns the value read there. A null
     * argument throws NullPointerException from the switch, and the default branch returns the
     * same -1 as ERROR_CODE.
     */
    public int getHiCallCapabilityStatus(HiCallCapabilityEnum callCapability) {
        switch (callCapability) {
            case P2P:
                return this.uspCfg.getUint(64);
            case MESSAGE:
                return this.uspCfg.getUint(65);
            case CALL_TRANSFER:
                return this.uspCfg.getUint(66);
            case LOW_LIGHT_EFFECT:
                return this.uspCfg.getUint(67);
            case SUPER_RESOL_EFFECT:
                return this.uspCfg.getUint(68);
            case BEAUTY:
                return this.uspCfg.getUint(69);
            default:
                return -1;
        }
    }
}
