/*
 * Callback contract for one device-list load, covering start and finish notifications and the
 * delivery of the loaded device entities.
 */
package app.home.controller;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.List;

public interface DeviceListListener {
    void onDeviceList(List<HilinkDeviceEntity> list);

    void onLoadStart();

    void onLoadFinish();
}
