/*
 * Logs whether the topic subscribe started by MqttConnectListener succeeded or failed, and takes
 * no further action.
 */
package app.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import app.log2.Logger;

/**
 * Mqtt订阅监听器
 */
public class MqttSubscribeListener implements IMqttActionListener {

    /**
     * The manager argument is ignored, so the listener holds no reference to it.
     */
    public MqttSubscribeListener(MqttConnectionManager api) {}

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Logger.info(true, MqttConnectionManager.TAG, "mqtt subscribe success");
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Logger.error(true, MqttConnectionManager.TAG, "mqtt subscribe fail");
    }
}
