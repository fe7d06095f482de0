package app.hms.service;

import app.device.callback.ResultCallback;

import com.huawei.smarthome.homeservice.RemoteService;

/**
 * Result of a network-type check started by RemoteService: the clients are told that the scan
 * type may have changed.
 */
public class NetworkChangedCallback implements ResultCallback {
    public final RemoteService service;

    public NetworkChangedCallback(RemoteService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, String description, Object data) {
        RemoteService.accessNotifyScanTypeChanged(service);
    }
}
