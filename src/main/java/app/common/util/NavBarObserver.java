/*
 * On each settings change, reads the owner monitor's navigation-bar state once and calls the shown
 * or hidden callback on every non-null registered listener.
 */
package app.common.util;

import android.database.ContentObserver;
import android.os.Handler;

import app.log2.Logger;

import java.util.List;

public class NavBarObserver extends ContentObserver {
    public final NavigationBarMonitor owner;

    public NavBarObserver(NavigationBarMonitor monitor, Handler handler) {
        super(handler);
        owner = monitor;
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger.debug(false, NavigationBarMonitor.TAG, "navigationBarObserver.");
        // Computed once before the loop so that every listener gets the same answer.
        boolean isNavBarHidden = owner.isNavigationBarHidden();
        for (NavigationBarMonitor.NavBarListener p
                : (List<NavigationBarMonitor.NavBarListener>) NavigationBarMonitor.getListeners(owner)) {
            if (p == null) {
                continue;
            }
            if (isNavBarHidden) {
                p.onNavigationBarHidden();
            } else {
                p.onNavigationBarShown();
            }
        }
    }
}
