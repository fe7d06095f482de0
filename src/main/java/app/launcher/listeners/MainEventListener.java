/*
 * Event bus subscriber that forwards each non-null event to the main activity's dispatcher. Null
 * events are logged and dropped.
 */
package app.launcher.listeners;

import app.blur.LogUtil;
import app.bus.KeyedEventBus;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * mainActivity event listener
 */
public class MainEventListener implements KeyedEventBus.Subscriber {
    private final MainActivity activity;

    public MainEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // This check ensures the dispatcher never receives null.
        if (event == null) {
            LogUtil.logInfo(MainActivity.TAG, "event is null.");
            return;
        }
        MainActivity.dispatchBusAction(activity, event);
    }
}
