package app.device.callback3;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

/**
 * 回调接口，用于在设备信息有更新或有设备被添加时回调其监听着
 *
 */
public interface DeviceCallback {
    /**
     * 有新设备添加
     *
     * @param device 新设备
     */
    void onDeviceAdded(HilinkDeviceEntity device);

    /**
     * 设备信息有更新
     *
     * @param device 更新后的设备信息
     */
    void onDeviceUpdated(HilinkDeviceEntity device);
}
