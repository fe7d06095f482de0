package app.family.callback;

import app.bus.EventBus2;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

/**
 * Forwards every bus event to the activity unchanged, with no filtering.
 */
public class DeviceEventListener implements EventBus2.Subscriber {
    public final FamilyAndShareDeviceActivity activity;

    public DeviceEventListener(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EventBus2.Event2 event) {
        FamilyAndShareDeviceActivity.dispatchEventTo(activity, event);
    }
}
