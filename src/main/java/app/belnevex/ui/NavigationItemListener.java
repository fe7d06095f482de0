package app.belnevex.ui;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

/**
 * Keeps a reference to the main activity and declares no methods of its own.
 */
public class NavigationItemListener implements HwBottomNavigationView.BottomNavListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity act) {
        this.activity = act;
    }
}
