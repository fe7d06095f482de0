/*
 * Reports the outcome of a requested MQTT disconnect: success sends a local disconnect broadcast
 * carrying -1 as its reason, and failure only logs.
 */
package app.mqtt;

import android.content.Intent;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

/**
 * mqtt主动断开的监听器
 */
public class MqttDisconnectListener implements IMqttActionListener {

    /**
     * The manager argument is accepted but not stored, since neither callback needs it.
     */
    public MqttDisconnectListener(MqttConnectionManager api) {
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Logger.info(true, MqttConnectionManager.TAG, "mqtt disconnect success");
        Intent intent = new Intent("LOGIN/TOPIC/PAHO_DISCONNECT");
        // The reason extra is fixed at -1 for every disconnect reported here.
        intent.putExtra("mqtt_disconnect_reason", -1);
        CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Logger.error(true, MqttConnectionManager.TAG, "mqtt disconnect fail");
    }
}
