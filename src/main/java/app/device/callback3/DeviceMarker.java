package app.device.callback3;

/**
 * 设备标记接口，用于标识一个类型，不定义任何方法
 */
public interface DeviceMarker {

}
