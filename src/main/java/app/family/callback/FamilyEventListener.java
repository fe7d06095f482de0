/*
 * Receives keyed bus events and passes each event key to the family screen's account handling.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.FamilyActivity;

import app.bus.KeyedEventBus;
import app.log2.Logger;

public class FamilyEventListener implements KeyedEventBus.Subscriber {

    private final FamilyActivity activity;

    public FamilyEventListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // Null events and events without a key are logged and dropped, so onAccountEvent never
        // sees a null action.
        if (event == null) {
            Logger.logError(true, FamilyActivity.TAG, "mEventBusCall event is null");
            return;
        }
        String action = event.key;
        if (action == null) {
            Logger.logError(true, FamilyActivity.TAG, "mEventBusCall action is null");
            return;
        }
        FamilyActivity.onAccountEvent(activity, action);
    }
}
