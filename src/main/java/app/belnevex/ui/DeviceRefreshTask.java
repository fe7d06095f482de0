package app.belnevex.ui;

import app.device.callback.ResultCallback;
import app.home.controller.link.DeviceCacheManager;

import com.huawei.belderel.activity.MainActivity;

public class DeviceRefreshTask implements ResultCallback {

    public DeviceRefreshTask(final MainActivity mainActivity) {
    }

    /**
     * Refreshes the shared device cache once the device list has been read, whatever the result;
     * holds no reference to the activity.
     */
    @Override
    public void onResult(int errorCode, String description, Object data) {
        DeviceCacheManager.refreshCache();
    }
}
