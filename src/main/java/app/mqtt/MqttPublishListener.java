/*
 * Logs the outcome of an MQTT publish, at debug level on success and at error level on failure,
 * and takes no other action.
 */
package app.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import app.log2.Logger;

/**
 * Mqtt发布消息的监听器
 */
public class MqttPublishListener implements IMqttActionListener {

    /**
     * The manager argument is ignored, and the listener keeps no state.
     */
    public MqttPublishListener(MqttConnectionManager api) {
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Logger.debug(true, MqttConnectionManager.TAG, "mqtt publish message success");
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Logger.error(true, MqttConnectionManager.TAG, "mqtt publish message fail");
    }
}
