package app.partner.util;

import android.content.Context;

import app.common.util.PrefsUtil;

/**
 * Whether the phone main screen is alive, kept in preferences for the other screens.
 */
public final class ActivityStateUtils {
    private static final String KEY_MAIN_ALIVE = "main_activity_alive";

    private ActivityStateUtils() {
    }

    public static void setMainActivityAlive(Context context, boolean isAlive) {
        PrefsUtil.saveBoolean(context, KEY_MAIN_ALIVE, isAlive);
    }

    public static boolean isMainActivityAlive(Context context) {
        return PrefsUtil.getBoolean(context, KEY_MAIN_ALIVE, false);
    }
}
