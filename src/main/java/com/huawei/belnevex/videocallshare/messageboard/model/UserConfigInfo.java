/*
 * Supplies account, device and phone identity to the engine through the interface it implements.
 * Most getters prefer a locally stored or device-derived value and fall back to the argument the
 * caller passes.
 */
package com.huawei.belnevex.videocallshare.messageboard.model;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.engine.common.UserConfigInfoInterface;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

public class UserConfigInfo implements UserConfigInfoInterface {
    /**
     * Needed for the SharedPreferences reads; the DeviceUtil lookups do not use it.
     */
    public Context mContext;

    public UserConfigInfo(Context context) {
        mContext = context;
    }

    @Override
    public String getAccountId(String accountId) {
        String value = SharedPreferencesUtil.getAccountId(mContext);
        // TextUtils.isEmpty treats null and "" alike, so an unset or blank stored value falls back
        // to the caller's argument.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return accountId;
    }

    @Override
    public String getComId(String comId) {
        String value = SharedPreferencesUtil.getDeviceComId(mContext);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return comId;
    }

    @Override
    public String getDeviceId(String defaultValue) {
        String value = DeviceUtil.getDeviceId();
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    @Override
    public int getDeviceType(int type) {
        // The argument is ignored, so the local device type is returned even when the caller
        // supplied one.
        return DeviceUtil.getLocalDeviceType();
    }

    @Override
    public String getPhoneNumber(String string) {
        String value = SharedPreferencesUtil.getPhoneNumber(mContext);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return string;
    }
}
