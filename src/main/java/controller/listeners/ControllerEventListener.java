/*
 * Subscribes the base controller activity to the keyed event bus. Each delivered event goes to the
 * activity's onDeviceEvent, and a null event is dropped without notifying the activity.
 */
package controller.listeners;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

import app.bus.KeyedEventBus;

/**
 * 处理设备事件
 */
public class ControllerEventListener implements KeyedEventBus.Subscriber {
    public final BaseControllerActivity activity;

    public ControllerEventListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            return;
        }
        activity.onDeviceEvent(event);
    }
}
