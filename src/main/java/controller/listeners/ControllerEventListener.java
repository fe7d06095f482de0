package controller.listeners;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

import app.home.common.component.proxy.bus.EventBus;

/**
 * 处理设备事件
 */
public class ControllerEventListener implements EventBus.Subscriber {
    public final BaseControllerActivity activity;

    public ControllerEventListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Null events are dropped, so onDeviceEvent only receives non-null events from this
        // subscriber.
        if (event == null) {
            return;
        }
        activity.onDeviceEvent(event);
    }
}
