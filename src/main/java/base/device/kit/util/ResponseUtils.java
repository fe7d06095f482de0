package base.device.kit.util;

import app.devicesettings.HomeHelper;

/**
 * Checks on a TV reply: it reached the TV, and it is a JSON object.
 */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static boolean isCloudConnected(String result) {
        return HomeHelper.isCloudConnected(result);
    }

    public static boolean isJsonObject(String result) {
        return HomeHelper.isJsonObject(result);
    }
}
