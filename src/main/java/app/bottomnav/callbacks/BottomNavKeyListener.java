/*
 * Key listener for the key event detector that holds one bottom navigation view and passes it to
 * the view class's static handleCtrlTab method when a matching key arrives.
 */
package app.bottomnav.callbacks;

import android.view.KeyEvent;

import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

public class BottomNavKeyListener implements HwKeyEventDetector.KeyListener {

    public final HwBottomNavigationView navView;

    public BottomNavKeyListener(HwBottomNavigationView navView) {
        this.navView = navView;
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only key code 1 moves the view to its next tab.
        if (keyCode == 1) {
            HwBottomNavigationView.handleCtrlTab(navView);
        }
        // Reports every key event as handled, including codes that trigger nothing.
        return true;
    }
}
