/*
 * Runnable that, when run, logs the timeout check and asks the quick-add-device activity it holds
 * to show its add-failure dialog; it keeps no state beyond that activity reference.
 */
package app.mine;

import app.log2.Logger;

import com.huawei.belderel.mine.MineQuickAddDeviceActivity;

/**
 * 检测超时任务
 */
public class AddDeviceTimeoutTask implements Runnable {

        public final MineQuickAddDeviceActivity activity;

        public AddDeviceTimeoutTask(MineQuickAddDeviceActivity mineQuickAddDeviceActivity) {
            this.activity = mineQuickAddDeviceActivity;
        }

        @Override
        public void run() {
            Logger.info(true, MineQuickAddDeviceActivity.TAG, "Check timeout, Runnable in");
            MineQuickAddDeviceActivity.accessShowAddFailDialog(this.activity);
        }
    }
