package base.device;

import android.os.Build;

/**
 * Stand-in for the vendor system API that gives the device's UDID and serial number (absent off
 * the vendor's ROM). getUdid answers null, "no UDID source", so callers fall back to the IMEI;
 * getSerialNumber reads the platform serial and answers "" when it is unknown or denied.
 */
public final class DeviceInfoSource {
    private DeviceInfoSource() {
    }

    public static String getUdid() {
        return null;
    }

    public static String getSerialNumber() {
        String serial;
        try {
            serial = Build.getSerial();
        } catch (SecurityException e) {
            serial = "";
        }
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            return "";
        }
        return serial;
    }
}
