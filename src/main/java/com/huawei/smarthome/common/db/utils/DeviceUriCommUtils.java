/*
 * Resolves a product id to the icon path of an online device. The id "infrared" maps to a fixed
 * icon name. Any other id is looked up in the database icon map and prefixed with the cloud root
 * path, and an empty or unknown id gives "".
 */
package com.huawei.smarthome.common.db.utils;

import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.ValueUtil;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

public class DeviceUriCommUtils {
    public static final String TAG = "DeviceUriCommUtils";

    /**
     * 通过proId，获取在线设备对应的图标
     *
     * @param proId proId
     * @return 在线设备对应的图标路径
     */
    public static String getOnlineDeviceUriByProId(String proId) {
        if (TextUtils.isEmpty(proId)) {
            return "";
        }
        if (ValueUtil.isEqualString(proId, "infrared")) {
            return "com.huawei.android.remotecontroller.icon";
        }
        // For a map entry "x", the result is the cloud root path followed by "x".
        String deviceIm = DataBaseApi.getDeviceIdIconMap().get(proId);
        if (TextUtils.isEmpty(deviceIm)) {
            Logger.logDebug(false, TAG, "getOnlineDeviceUriByProId con't find proId=", proId);
            return "";
        }
        return IotHostManager.getInstance().getCloudUrlRootPath() + deviceIm;
    }
}
