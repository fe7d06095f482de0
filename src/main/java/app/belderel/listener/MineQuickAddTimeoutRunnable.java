/*
 * Timeout task for MineQuickAddDeviceActivity; when run, it logs the timeout and shows the
 * add-failed dialog through callShowAddFailDialog.
 */
package app.belderel.listener;

import app.log2.Logger;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineQuickAddDeviceActivity;

/**
 * 快速添加设备超时的Runnable
 */
public class MineQuickAddTimeoutRunnable implements Runnable {
    public final MineQuickAddDeviceActivity quickAddActivity;

    public MineQuickAddTimeoutRunnable(MineQuickAddDeviceActivity activity) {
        this.quickAddActivity = activity;
    }

    @Override
    public void run() {
        Logger.logDebug(true, MineQuickAddDeviceActivity.logTag, "Check timeout, Runnable in");
        MineQuickAddDeviceActivity.callShowAddFailDialog(quickAddActivity);
    }
}
