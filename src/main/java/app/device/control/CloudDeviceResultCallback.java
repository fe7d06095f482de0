/*
 * Logs the details of a device entity delivered through ResultCallback, as a control-failure line
 * under DeviceControlService.TAG. The status and msg arguments are not used; only the data object
 * is inspected.
 */
package app.device.control;

import app.common.util.AppUtils;
import app.log2.Logger;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.homeservice.service.DeviceControlService;

/**
 * 云端返回后的设备信息回调
 *
 */
public final class CloudDeviceResultCallback implements ResultCallback {
    @Override
    public void onResult(int status, String msg, Object data) {
        // Any other data type, including null, is ignored without logging.
        if (!(data instanceof HilinkDeviceEntity)) {
            return;
        }
        HilinkDeviceEntity cloudDeviceInfoEntity = (HilinkDeviceEntity) data;
        // Stays empty when the entity carries no device info, so the log line is still written.
        String productID = "";
        if (cloudDeviceInfoEntity.getDevInfo() != null) {
            productID = cloudDeviceInfoEntity.getDevInfo().getProdId();
        }
        String deviceID = AppUtils.maskMiddle(cloudDeviceInfoEntity.getDevId());
        String state = cloudDeviceInfoEntity.getStatus();
        String name = cloudDeviceInfoEntity.getDevName();
        Logger.log(true, DeviceControlService.TAG,
                "DeviceControl Fail getCloudSingleDevice, productID = ", productID,
                ", deviceID = ", deviceID, ", deviceStatus = ", state, ", deviceName = ", name);
    }
}
