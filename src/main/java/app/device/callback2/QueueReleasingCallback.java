/*
 * Wraps a ResultCallback so the manager's control queue is cleared before the wrapped callback
 * sees the result. This lets later modifyDeviceProperty calls be sent instead of getting -41.
 */
package app.device.callback2;

import app.device.callback.ResultCallback;

public class QueueReleasingCallback implements ResultCallback {

    public final DeviceManager deviceManager;
    public final ResultCallback callback;

    public QueueReleasingCallback(DeviceManager deviceManager, ResultCallback callback) {
        this.deviceManager = deviceManager;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String msg, Object result) {
        DeviceManager.clearControlQueue(deviceManager);
        callback.onResult(errorCode, msg, result);
    }
}
