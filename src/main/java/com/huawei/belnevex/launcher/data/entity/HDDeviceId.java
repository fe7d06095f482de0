/*
 * Process-wide static store of the device id and its owner user. getDeviceId fills the id lazily
 * from BelneVexUtils, and setDeviceId can overwrite it.
 */
package com.huawei.belnevex.launcher.data.entity;

import android.text.TextUtils;

import app.blur.LogUtil;

import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * Holds the current device id and its owner user.
 */
public final class HDDeviceId {
    public static final String TAG = "HDDeviceId";

    // Current Device ID
    public static String sDeviceId;

    // Current Device Owner User
    public static String sOwnerUser;

    public static String getDeviceId() {
        // A null or empty cached id triggers a fresh lookup. An empty result is stored too, so
        // each later call retries until a non-empty id comes back.
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        } else {
            LogUtil.logMessage(true, TAG, "getCurrentDeviceId again");
            sDeviceId = BelneVexUtils.getCurrentDeviceId();
            if (TextUtils.isEmpty(sDeviceId)) {
                LogUtil.logInfo(TAG, "getCurrentDeviceId is null");
            }
        }
        return sDeviceId;
    }

    public static String getOwnerUser() {
        return sOwnerUser;
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void setOwnerUser(String user) {
        sOwnerUser = user;
    }
}
