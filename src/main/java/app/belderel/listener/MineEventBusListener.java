/*
 * Forwards event bus events to MineActivity by their key, which dispatchAccountEvent then
 * interprets.
 */
package app.belderel.listener;

import app.log2.Logger;
import app.bus.KeyedEventBus;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;

/**
 * Subscriber for EventBus events in MineActivity
 */
public class MineEventBusListener implements KeyedEventBus.Subscriber {
    public final MineActivity mineActivity;

    public MineEventBusListener(MineActivity activity) {
        this.mineActivity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // A null event or a null key is logged as an error and dropped, so dispatchAccountEvent
        // only ever receives a non-null key.
        if (event == null) {
            Logger.logError(true, MineActivity.TAG, "mEventBusCall event is null");
            return;
        }
        String action = event.key;
        if (action == null) {
            Logger.logError(true, MineActivity.TAG, "mEventBusCall action is null");
            return;
        }
        MineActivity.dispatchAccountEvent(mineActivity, action);
    }
}
