/*
 * Declares the MQTT client operations; every call except the port and credential updates reports
 * success as a boolean.
 */
package app.mqtt;

import android.content.Context;

/**
 * MQTT SDK/natvie 接口封装
 */
public interface MqttApi {
    boolean initClient(Context context);

    boolean connect();

    boolean disconnect();

    boolean checkKeepAlive();

    boolean publish(int transNo, byte[] message, String topic, int qos);

    void updatePort(int newPort);

    void refreshCredentials();
}
