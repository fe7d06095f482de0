/*
 * Forwards bus events to DeviceControlService's handler. An event with a non-empty key and a
 * non-null intent is logged and its intent posted as a message with what code 1, while an event
 * missing either is dropped after a log line.
 */
package app.device.control;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;

import com.huawei.smarthome.homeservice.service.DeviceControlService;

/**
 * 设备控制回调
 *
 */
public class DeviceControlCallback implements KeyedEventBus.Subscriber {
    public final DeviceControlService service;

    public DeviceControlCallback(final DeviceControlService service) {
        this.service = service;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            Logger.log(true, DeviceControlService.TAG, "deviceControlCallback : action is null!!!");
            return;
        }
        Intent intent = event.intent;
        if (intent == null) {
            Logger.log(true, DeviceControlService.TAG, "deviceControlCallback : intent is null!!!");
            return;
        }
        Logger.log(true, DeviceControlService.TAG, "service_device_control", ", event type: ", action);
        // The message is obtained and sent while holding the service's lock, so this post is
        // serialized with other code that synchronizes on the same object.
        synchronized (DeviceControlService.getLock(service)) {
            Message message = DeviceControlService.getHandler(service).obtainMessage(1);
            message.obj = intent;
            message.sendToTarget();
        }
    }
}
