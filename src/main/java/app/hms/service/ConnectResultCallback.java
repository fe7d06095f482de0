package app.hms.service;

import app.device.callback.ResultCallback;

import com.huawei.smarthome.homeservice.RemoteService;

/**
 * Gateway connection status for RemoteService; the result object is reported as the WAN status.
 */
public class ConnectResultCallback implements ResultCallback {
    public final RemoteService.RemoteBinder binder;

    public ConnectResultCallback(RemoteService.RemoteBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onResult(int errorCode, String description, Object data) {
        if (errorCode == 0) {
            RemoteService.RemoteBinder.accessReportConnectionStatus(binder, data);
        }
    }
}
