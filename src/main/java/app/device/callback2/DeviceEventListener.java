/*
 * Receives keyed bus events, reads the serializable payload stored under "entity_key" in the
 * event's intent, and passes it with the event key as the action to the owning DeviceManager
 * through dispatchEvent.
 */
package app.device.callback2;

import android.content.Intent;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.log.Helpers;

import java.io.Serializable;

/**
 * 设备Event-Bus监听类
 */
public class DeviceEventListener implements KeyedEventBus.Subscriber {

    public final DeviceManager deviceManager;

    public DeviceEventListener(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.error(true, DeviceManager.TAG, "param event is null");
            return;
        }
        Serializable value = null;
        String action = event.key;
        Intent intent = event.intent;
        if (intent != null) {
            value = Helpers.getSerializableSafe(intent, "entity_key");
        }
        // Both a non-empty key and a payload are required; an event with no intent leaves value
        // null, so it is dropped.
        if (!TextUtils.isEmpty(action) && value != null) {
            DeviceManager.dispatchEvent(deviceManager, value, action);
        }
    }

}
