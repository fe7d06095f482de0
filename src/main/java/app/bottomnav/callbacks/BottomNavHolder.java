/*
 * Holds one final reference to a bottom navigation view and is typed as the key event detector's
 * shortcut listener.
 */
package app.bottomnav.callbacks;

import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

public class BottomNavHolder implements HwKeyEventDetector.ShortcutListener {

    public final HwBottomNavigationView navView;

    public BottomNavHolder(HwBottomNavigationView navView) {
        this.navView = navView;
    }
}
