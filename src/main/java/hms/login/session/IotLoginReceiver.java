package hms.login.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local receiver of IotLoginProcess for the MQTT login-state actions; each action is handed to
 * IotLoginProcess.handleMqttState.
 */
public class IotLoginReceiver extends BroadcastReceiver {
    public final IotLoginProcess process;

    public IotLoginReceiver(IotLoginProcess process) {
        this.process = process;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        IotLoginProcess.dispatchMqttState(process, intent.getAction());
    }
}
