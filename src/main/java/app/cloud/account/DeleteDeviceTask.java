/*
 * Runs a device deletion as a monitored task. doRun passes the stored device id and callback to
 * DeviceDeleter and logs the elapsed wall-clock milliseconds of that call.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.log2.Logger;
import app.task2.MonitoredTask;

/**
 * 删除设备任务
 */
public class DeleteDeviceTask extends MonitoredTask {

    public final String deviceId;
    public final ResultCallback callback;

    public DeleteDeviceTask(CommControl commControl, String deviceId, ResultCallback callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void doRun() {
        long startTime = System.currentTimeMillis();

        DeviceDeleter.deleteDevice(deviceId, callback);

        long endTime = System.currentTimeMillis();
        Logger.info(false, CommControl.TAG,
                new Object[]{" deleteDevice", " cost time  ", Long.valueOf(endTime - startTime), "ms"});
    }

    @Override
    public String getIdentify() {
        // Fixed identifier, so every instance of this task reports the same name.
        return "deleteDevice";
    }
}
