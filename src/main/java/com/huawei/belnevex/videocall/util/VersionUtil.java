/*
 * Reads the firmware version of the currently selected device and parses it as a TvVersion, giving
 * an empty result when there is no device or no device info.
 */
package com.huawei.belnevex.videocall.util;

import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.entity.utils.TvVersion;

import java.util.Optional;

/**
 * 版本工具
 */
public class VersionUtil {
    public static final String TAG = VersionUtil.class.getSimpleName();

    /**
     * 获取选中电视版本
     */
    public static Optional<TvVersion> getSelectedTvVersion() {
        HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
        if (deviceEntity == null) {
            Logger.logPri(true, TAG, "deviceEntity is null");
            return Optional.empty();
        }

        DeviceInfoEntity deviceInfo = deviceEntity.getDevInfo();
        if (deviceInfo == null) {
            Logger.logPri(true, TAG, "getDevInfo() is null");
            return Optional.empty();
        }

        // Parsing of the firmware string is left to TvVersion.valueOf, whose Optional is returned
        // as it is.
        return TvVersion.valueOf(deviceInfo.getFwv());
    }
}
