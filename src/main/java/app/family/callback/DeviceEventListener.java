/*
 * Subscriber on the keyed event bus that forwards every event it receives to the activity's
 * dispatchEventTo, with no filtering of its own.
 */
package app.family.callback;

import app.bus.KeyedEventBus;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class DeviceEventListener implements KeyedEventBus.Subscriber {
    public final FamilyAndShareDeviceActivity activity;

    public DeviceEventListener(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        FamilyAndShareDeviceActivity.dispatchEventTo(activity, event);
    }
}
