package base.device;

/**
 * Options of a device id read. HwDeviceIdEx.DeviceId takes one but reads nothing from it; every
 * caller passes null.
 */
public class DeviceIdOption {
}
