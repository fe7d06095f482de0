/*
 * Event-bus subscriber that hands an event's key to the fragment's event handler after dropping
 * null events, null keys and events that arrive while the fragment is not added; each dropped case
 * is logged.
 */
package app.mine;

import app.log2.Logger;
import app.bus.KeyedEventBus;

/**
 * 事件监听，已添加时转交给MineFragment处理
 */
public class MineEventListener implements KeyedEventBus.Subscriber {
    public final MineFragment fragment;

    public MineEventListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, MineFragment.TAG, "mEventBusCall MineFragment event is null");
            return;
        }

        String action = event.key;
        if (action == null) {
            Logger.error(true, MineFragment.TAG, "mEventBusCall MineFragment action is null");
            return;
        }

        // Fragment.isAdded() is false before attach and after detach, so the handler is never
        // reached then.
        if (!this.fragment.isAdded()) {
            Logger.error(true, MineFragment.TAG, "!isAdded() MineFragment");
            return;
        }

        MineFragment.handleEventOf(this.fragment, action);
    }
}
