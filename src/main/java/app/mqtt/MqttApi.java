package app.mqtt;

/**
 * MQTT SDK/natvie 接口封装
 */
public interface MqttApi {}
