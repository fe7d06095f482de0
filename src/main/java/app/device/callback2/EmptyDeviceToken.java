package app.device.callback2;

/**
 * 用于区分构造方法的标记类
 *
 */
public class EmptyDeviceToken {
}
