/*
 * Reacts to the result of an MQTT connect. On success it subscribes the manager's client to the
 * manager's topic at QoS 1, with a MqttSubscribeListener reporting the subscribe outcome, and then
 * sends a local connected broadcast. On failure it only logs.
 */
package app.mqtt;

import android.content.Intent;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

/**
 * Mqtt连接监听器
 */
public class MqttConnectListener implements IMqttActionListener {

    public final MqttConnectionManager api;

    public MqttConnectListener(MqttConnectionManager api) {
        this.api = api;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Logger.info(true, MqttConnectionManager.TAG, "mqtt connect success.");

        // The topic is read once, so the null check and the subscribe see the same value.
        final String topic = api.topic;
        // Subscribing is skipped when the client is missing or no longer connected, or when no
        // topic is set, but the broadcast below is still sent.
        if (this.api.client == null || !this.api.client.isConnected() || topic == null) {
            Logger.warn(true, MqttConnectionManager.TAG, "mMqttClient is invalid");
        } else {
            try {
                Logger.info(true, MqttConnectionManager.TAG, "mqtt start subscribe");
                this.api.client.subscribe(
                        topic, 1,
                        null,
                        new MqttSubscribeListener(this.api));

            } catch (MqttException e) {
                // Subscribe errors are only logged and not rethrown, so the connected broadcast
                // still goes out.
                Logger.error(true, MqttConnectionManager.TAG, "mqtt subscribe get exception, reason code:", e.getReasonCode());
            } catch (IllegalArgumentException e) {
                Logger.error(true, MqttConnectionManager.TAG, "mqtt subscribe paho inner exception");
            }
        }

        Intent intent = new Intent("LOGIN/TOPIC/CONNECTED");
        CommonUtils.sendLocalBroadcast(AppEnvironment.appContext, intent);
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Logger.error(true, MqttConnectionManager.TAG, "mqtt connect fail, onFailure some errors occur.");
    }
}
