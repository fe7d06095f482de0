package app.belnevex.ui;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

/**
 * Keeps a reference to the main activity; a tab picked in the bottom navigation becomes its current page.
 */
public class NavigationItemListener implements HwBottomNavigationView.BottomNavListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onBottomNavItemSelected(int index) {
        MainActivity.setCurrentPage(index);
        MainActivity.refreshCurrentPage(activity);
    }
}
