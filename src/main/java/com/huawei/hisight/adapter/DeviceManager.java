package com.huawei.hisight.adapter;

import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.statemachine.HwLogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备管理
 */
public class DeviceManager {
    /**
     * device map
     */
    public ConcurrentHashMap<String, ProjectionDevice> devices = new ConcurrentHashMap<>();

    /**
     * register device to manager
     *
     * @param device Projection Device
     * @return true:register success
     */
    public synchronized boolean register(ProjectionDevice device) {
        // Devices without an id cannot be keyed, so they are rejected and reported as not added.
        if (device == null || device.getDeviceId() == null) {
            // device is null
            HwLogger.error("DeviceManager", "device is null!!", null);
            return false;
        }

        boolean add = false;
        // An existing entry keeps its object; registering the same id again returns false and does
        // not replace it.
        if (!devices.containsKey(device.getDeviceId())) {
            add = true;
            devices.put(device.getDeviceId(), device);
        }
        return add;
    }

    /**
     * unregister device from manager
     *
     * @param device Projection Device
     */
    public synchronized void unregister(ProjectionDevice device) {
        if (device == null || device.getDeviceId() == null) {
            // device is null
            HwLogger.error("DeviceManager", "device is null!", null);
            return;
        }

        devices.remove(device.getDeviceId());
    }

    /**
     * find device by device id
     *
     * @param deviceId device id
     * @return Projection Device
     */
    public synchronized ProjectionDevice findDevice(String deviceId) {
        // A null id returns null without reaching the map, because ConcurrentHashMap does not
        // accept null keys.
        if (deviceId == null || !devices.containsKey(deviceId)) {
            return null;
        }

        return devices.get(deviceId);
    }

    /**
     * clear device
     */
    public synchronized void clear() {
        devices.clear();
    }
}
