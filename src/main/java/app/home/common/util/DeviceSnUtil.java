package app.home.common.util;

/**
 * The device serial number as sent to the survey server.
 */
public final class DeviceSnUtil {
    private DeviceSnUtil() {
    }

    public static String getSpecialInfo(String sn) {
        return sn;
    }
}
