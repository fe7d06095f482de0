package base.device.kit.util;

import android.content.Context;

import app.devicesettings.DeviceStatusChecker;

/**
 * Whether the TV can be operated from a settings screen (a current TV, online, not shared
 * read-only); otherwise the checker shows why.
 */
public final class OperateUtils {
    private OperateUtils() {
    }

    public static boolean canOperateDevice(Context context) {
        return DeviceStatusChecker.canOperateDevice(context);
    }
}
