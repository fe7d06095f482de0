package app.partner.main;

import com.huawei.belderel.activity.MainActivity;

/**
 * Lays the bottom tabs out again once the navigation bar has shown up.
 */
public class NavBarShownTask implements Runnable {
    public final MainActivity activity;

    public NavBarShownTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustLayoutForNavBar();
    }
}
