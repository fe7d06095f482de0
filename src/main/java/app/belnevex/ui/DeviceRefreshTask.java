package app.belnevex.ui;

import app.home.controller.link.DeviceCacheManager;

import com.huawei.belderel.activity.MainActivity;

public class DeviceRefreshTask implements Runnable {

    public DeviceRefreshTask(final MainActivity mainActivity) {
    }

    /**
     * Refreshes the shared device cache; holds no reference to the activity.
     */
    @Override
    public void run() {
        DeviceCacheManager.refreshCache();
    }
}
