package app.hms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.smarthome.homeservice.RemoteService;

/**
 * Local receiver of RemoteService for the MQTT actions it registers in onCreate; each intent is
 * handed to RemoteService.handleMqttAction.
 */
public class MqttReceiver extends BroadcastReceiver {
    public final RemoteService service;

    public MqttReceiver(RemoteService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        RemoteService.accessHandleMqttAction(service, intent);
    }
}
