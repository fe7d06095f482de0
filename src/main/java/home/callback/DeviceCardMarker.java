package home.callback;

/**
 * 作为一个标识接口使用
 */
public interface DeviceCardMarker {
}
