package app.hms.service;

import app.device.callback.ResultCallback;

import com.huawei.smarthome.homeservice.RemoteService;

/**
 * Scan type found by NetworkUtil.getScanType; an integer result becomes the service's scan type.
 */
public class NetworkTypeCheckCallback implements ResultCallback {
    public final RemoteService.RemoteBinder binder;

    public NetworkTypeCheckCallback(RemoteService.RemoteBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onResult(int errorCode, String description, Object data) {
        if (errorCode == 0 && data instanceof Integer) {
            RemoteService.accessChangeScanType(binder.getService(), (Integer) data);
        }
    }
}
