package app.smart.cloud.account.login.mqtt;

import app.bus.KeyedEventBus;

/**
 * Holds the main screen's subscriber for cloud push (MQTT) events, so the screen can drop it
 * when it closes.
 */
public final class MqttEventHandler {
    private static final MqttEventHandler INSTANCE = new MqttEventHandler();

    public KeyedEventBus.Subscriber subscriber;

    private MqttEventHandler() {
    }

    public static MqttEventHandler getInstance() {
        return INSTANCE;
    }
}
