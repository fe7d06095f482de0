/*
 * Chains a fresh connect onto a disconnect: once the disconnect succeeds, the manager's connect is
 * called. If the disconnect fails, the listener only warns and no reconnect happens.
 */
package app.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import app.log2.Logger;

/**
 * Mqtt重连动作，会被注册在和mqtt相关的监听器中，此处为主动断开mqtt连接后的监听器
 */
public class MqttReconnectListener implements IMqttActionListener {

    public final MqttConnectionManager api;

    /**
     * Keeps the manager so that onSuccess can call its connect.
     */
    public MqttReconnectListener(MqttConnectionManager api) {
        this.api = api;
    }

    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Logger.info(true, MqttConnectionManager.TAG, "mqtt disconnect success, will reconnect");
        this.api.connect();
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Logger.warn(true, MqttConnectionManager.TAG, "mqtt disconnect fail");
    }
}
