/*
 * Event bus subscriber for MineQuickAddDeviceActivity that closes the quick-add screen once a
 * device is bound.
 */
package app.belderel.listener;

import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.flavor.BelneVexServer;
import app.log.Helpers;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineQuickAddDeviceActivity;

/**
 * 快速添加设备事件监听器
 */
public class MineQuickAddEventListener implements KeyedEventBus.Subscriber {
    public final MineQuickAddDeviceActivity quickAddActivity;

    public MineQuickAddEventListener(MineQuickAddDeviceActivity activity) {
        this.quickAddActivity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // The event key is only logged. A null event skips the log but still reaches the
        // bound-device check.
        if (event != null) {
            Logger.logDebug(true, MineQuickAddDeviceActivity.logTag, Helpers.newBuilderOf("onEvent ").append(event.key).toString());
        }
        // The activity's timeout runnable is removed from its main handler before finishing, so it
        // is not left pending.
        if (BelneVexServer.hasBoundDevice()) {
            MineQuickAddDeviceActivity.getMainHandler(quickAddActivity).removeCallbacks(MineQuickAddDeviceActivity.getTimeoutRunnable(quickAddActivity));
            quickAddActivity.finish();
        }
    }
}
