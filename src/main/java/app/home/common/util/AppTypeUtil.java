package app.home.common.util;

import app.migration.CapabilityChecker;

/**
 * Which home the app runs as: the pad build shows the launcher home, the phone build its main
 * screen.
 */
public final class AppTypeUtil {
    private AppTypeUtil() {
    }

    public static boolean isLauncherApp() {
        return CapabilityChecker.isPad();
    }
}
