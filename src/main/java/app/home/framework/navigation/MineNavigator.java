package app.home.framework.navigation;

import android.content.Context;

import app.upgrade.AppUpgradeChecker;

/**
 * Opens the pages behind the Me tab's rows that have no screen of their own: the check-update row
 * runs the user-started app update check.
 */
public class MineNavigator {
    public static void open(Context context) {
        AppUpgradeChecker.manualCheckUpgrade(context);
    }
}
