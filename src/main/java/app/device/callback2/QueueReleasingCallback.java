package app.device.callback2;

import app.device.callback.ResultCallback2;

public class QueueReleasingCallback implements ResultCallback2 {

    public final DeviceManager deviceManager;
    public final ResultCallback2 callback;

    public QueueReleasingCallback(DeviceManager deviceManager, ResultCallback2 callback) {
        this.deviceManager = deviceManager;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String msg, Object result) {
        // This empties the whole control queue, not only the entry for this call, before the
        // wrapped callback runs.
        DeviceManager.clearControlQueue(deviceManager);
        callback.onResult(errorCode, msg, result);
    }
}
