/*
 * Holds a fixed array of seven ascending interval values, from 10 to 90.
 */
package app.devicesettings;

public class DeviceConstants {
    public static final int[] INTERVALS = {10, 20, 30, 40, 50, 60, 90};

    static {
        DeviceConstants.class.getSimpleName();
    }
}
