/*
 * Subscriber that reads the event key as an action name and passes it to BelneVexApp.handleAction.
 * Null events are logged as errors, while events with null or empty keys return silently.
 */
package app.belnevex;

import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;

import com.huawei.belderel.BelneVexApp;

// Dispatches the action of each non-empty event to BelneVexApp
public class TvEventListener implements KeyedEventBus.Subscriber {

    public final BelneVexApp app_;

    public TvEventListener(BelneVexApp app) {
        this.app_ = app;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, BelneVexApp.TAG, "onEvent event is null");
            return;
        }
        String action = event.key;
        // TextUtils.isEmpty covers both null and "", so such keys are dropped before the debug
        // log.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.debug(true, BelneVexApp.TAG, " action = ", action);
        BelneVexApp.handleAction(this.app_, action);
    }
}
