package app.bottomnav.callbacks;

import android.view.KeyEvent;

import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.huawei.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

public class BottomNavKeyListener implements HwKeyEventDetector.b_2 {

    public final HwBottomNavigationView navView;

    public BottomNavKeyListener(HwBottomNavigationView navView) {
        this.navView = navView;
    }

    @Override
    public boolean a(int keyCode, KeyEvent event) {
        // Only key code 1 triggers the static call on the view.
        if (keyCode == 1) {
            HwBottomNavigationView.c(navView);
        }
        // Every key is reported as handled, whatever its code.
        return true;
    }
}
