package app.device.request;

/**
 * 保留占位
 */
public class ReservedHolder {
}
