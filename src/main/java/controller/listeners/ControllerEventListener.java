package controller.listeners;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

import app.bus.EventBus2;

/**
 * 处理设备事件
 */
public class ControllerEventListener implements EventBus2.Subscriber {
    public final BaseControllerActivity activity;

    public ControllerEventListener(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(EventBus2.Event2 event) {
        // Null events are dropped, so onDeviceEvent only receives non-null events from this
        // subscriber.
        if (event == null) {
            return;
        }
        activity.onDeviceEvent(event);
    }
}
