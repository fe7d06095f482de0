/*
 * Single entry point for keeping the MQTT connection up. A lazily created singleton holds one
 * MqttApi from MqttApiFactory and forwards init, connect, keep-alive, publish and disconnect to
 * it, casting it to MqttConnectionManager. init must run first, because until it sets the api
 * every other method returns false or does nothing. Every access to the api is made under apiLock,
 * so these calls never overlap each other.
 */
package app.mqtt;

import android.content.Context;

import app.log2.Logger;

/**
 * 登录和业务层面保持MQTT连接的入口
 */
public class MqttManager {
    public static final String TAG = "a";

    public static volatile MqttManager instance = null;

    public static final Object instanceLock = new Object();

    public static final Object apiLock = new Object();

    /**
     * Null until init runs; it is volatile, although every read here also happens under apiLock.
     */
    public volatile MqttApi api = null;

    public MqttManager() {
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                // Rechecked under instanceLock so concurrent first calls create only one manager.
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    /**
     * 在第一次使用MQTT的业务前，需要初始化mqtt
     *
     * @return true表示初始化正常，
     * false表示初始化失败，此时不能使用MQTT
     */
    public boolean init(final Context context) {
        Logger.info(true, TAG, "init enter");
        synchronized (apiLock) {
            if (api == null) {
                Logger.info(true, TAG, "need query MqttApi");

                api = MqttApiFactory.createApi();
            }
            // initClient is called on every init, including later calls where the api already
            // exists.
            return ((MqttConnectionManager) api).initClient(context);
        }
    }

    /**
     * 目前mqtt的连接状态
     */
    public boolean isConnected() {
        synchronized (apiLock) {
            if (api != null) {
                MqttConnectionManager connection = (MqttConnectionManager) api;
                // Connected only when a client exists and reports itself connected.
                return connection.client != null && connection.client.isConnected();
            }
            return false;
        }
    }

    public boolean keepAlive() {
        Logger.info(true, TAG, "keepAlive enter");
        synchronized (apiLock) {
            if (api != null) {
                // Returns false without an api; otherwise the api's keep-alive check decides.
                return ((MqttConnectionManager) api).checkKeepAlive();
            }
            return false;
        }
    }

    public boolean logOut() {
        Logger.info(true, TAG, "logOut enter");
        synchronized (apiLock) {
            if (api != null) {
                return ((MqttConnectionManager) api).disconnect();
            }
            return false;
        }
    }

    /**
     * Like logOut, but it ignores the disconnect result and logs nothing.
     */
    public void closeConnection() {
        synchronized (apiLock) {
            if (api != null) {
                ((MqttConnectionManager) api).disconnect();
            }
        }
    }

    public boolean connect() {
        Logger.info(true, TAG, "connect enter");
        synchronized (apiLock) {
            if (api != null) {
                return ((MqttConnectionManager) api).connect();
            }
            return false;
        }
    }

    public void disconnect() {
        synchronized (apiLock) {
            if (api != null) {
                ((MqttConnectionManager) api).disconnect();
            }
        }
    }

    public boolean publish(final int messageLength,
                           final byte[] payload,
                           final String sendTopic,
                           final int qos) {
        synchronized (apiLock) {
            if (api != null) {
                return ((MqttConnectionManager) api).publish(messageLength, payload, sendTopic, qos);
            }
            return false;
        }
    }
}
