/*
 * Hands out one lazily created MqttConnectionManager as the MqttApi, so every caller of createApi
 * shares the same instance.
 */
package app.mqtt;

import app.log2.Logger;

/**
 * MQTT接口创建工厂
 */
public class MqttApiFactory {

    public static final String TAG = "c";

    public static final Object lock = new Object();

    public static volatile MqttConnectionManager instance = null;

    public static MqttApi createApi() {
        Logger.info(true, TAG, "createMqttApi with PahoMqttApi");
        if (instance == null) {
            synchronized (lock) {
                // Rechecked under the lock so two racing first calls cannot both construct one.
                if (instance == null) {
                    instance = new MqttConnectionManager();
                }
            }
        }
        return instance;
    }
}
