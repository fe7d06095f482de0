/*
 * Decides whether wireless acceleration is enabled from a JSON capability string. Gson maps the
 * "wirelessAcceleration" key onto the one field, and the static check compares it with "on".
 */
package com.huawei.caas.decision.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.login.HwLoginUtil;

public class NetOptCapability {
    public static final String TAG = "NetOptCapability";

    public static final String CAPABILITY_ON = "on";

    @SerializedName("wirelessAcceleration")
    public String mWirelessAcceleration;

    /**
     * Is NetOpt support wireless Acceleration.
     *
     * @return true or false, or null for error, should catch the null
     */
    public static Boolean isSupportWirelessAcceleration() {
        // The login configuration wins; the stored preference is read only when it is null or
        // empty, and null is returned when both are.
        String capString = HwLoginUtil.getCfgNetOptCapability();
        if (TextUtils.isEmpty(capString)) {
            capString = SharedPreferencesUtils.getCallOptCapability(HwCaasEngine.sContext);
            if (TextUtils.isEmpty(capString)) {
                return null;
            }
        }

        // A parse failure is logged and yields null, so callers must handle three outcomes.
        NetOptCapability capability = GsonUtils.parseObject(capString, NetOptCapability.class);
        if (capability == null) {
            HwLogUtil.i(TAG, "isSupportWirelessAcceleration parse fail for : " + capString, true);
            return null;
        }

        // With the constant as receiver, a missing key gives false; "ON" gives true through the
        // case-insensitive match.
        return CAPABILITY_ON.equalsIgnoreCase(capability.getWirelessAcceleration());
    }

    public String getWirelessAcceleration() {
        return mWirelessAcceleration;
    }

    public void setwirelessAcceleration(String wirelessAcceleration) {
        this.mWirelessAcceleration = wirelessAcceleration;
    }
}
