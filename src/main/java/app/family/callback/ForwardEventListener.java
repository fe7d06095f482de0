/*
 * Subscribes to keyed bus events and forwards each one unchanged, null included, to the
 * shared-member chooser's report dispatcher.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import app.bus.KeyedEventBus;

public class ForwardEventListener implements KeyedEventBus.Subscriber {

    private final ChoiceSharedMemberActivity activity;

    public ForwardEventListener(ChoiceSharedMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event2) {
        ChoiceSharedMemberActivity.dispatchReport(activity, event2);
    }
}
