/*
 * Bus subscriber for the quick-add page: it logs the key of any non-null event, and whenever a
 * bound device exists it cancels the page's pending login-timeout task and finishes the page.
 */
package app.mine;

import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.flavor.BelneVexServer;
import app.log.Helpers;

import com.huawei.belderel.mine.MineQuickAddDeviceActivity;

/**
 * 绑定监听
 */
public class QuickAddEventListener implements KeyedEventBus.Subscriber {
    public final MineQuickAddDeviceActivity activity;

    public QuickAddEventListener(MineQuickAddDeviceActivity mineQuickAddDeviceActivity) {
        this.activity = mineQuickAddDeviceActivity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event != null) {
            Logger.info(true, MineQuickAddDeviceActivity.TAG, Helpers.newBuilderOf("onEvent ").append(event.key).toString());
        }
        // The bound-device check also runs for a null event, so any notification can close the
        // page.
        if (BelneVexServer.hasBoundDevice()) {
            MineQuickAddDeviceActivity.accessHandler(this.activity).removeCallbacks(MineQuickAddDeviceActivity.accessLoginTimeoutTask(this.activity));
            this.activity.finish();
        }
    }
}
