package app.about.settings;

import account.login.HwAccountHelper;
import app.log2.Logger;

/**
 * 登录任务
 */
public class LoginRunnable implements Runnable {
    public final HomeAddDeviceFragment homeAddDeviceFragmentActivity;

    public LoginRunnable(final HomeAddDeviceFragment activity) {
        this.homeAddDeviceFragmentActivity = activity;
    }

    @Override
    public void run() {
        // The activity is re-read at run time, since the activity may be gone by the time this runs.
        if (homeAddDeviceFragmentActivity.activity != null) {
            // Auto refresh is turned off before leaving for the account page.
            HomeAddDeviceFragment.setCanAutoRefresh(homeAddDeviceFragmentActivity, false);
            HwAccountHelper.startAccountDetail(
                    homeAddDeviceFragmentActivity.activity.getBaseContext(), homeAddDeviceFragmentActivity.activity);
        } else {
            // Without an activity the login step is skipped and only logged.
            Logger.error(true, HomeAddDeviceFragment.TAG, "mLoginRunnable mActivity is null");
        }
    }
}
