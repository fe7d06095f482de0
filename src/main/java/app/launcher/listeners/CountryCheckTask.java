/*
 * Compares the country stored for the account with the country the user selected. When both are
 * set and differ, it shows the account switch dialog; in every other case it closes that dialog if
 * it is showing.
 */
package app.launcher.listeners;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;

/**
 * task to check countries
 */
public class CountryCheckTask implements Runnable {

    private final MainActivity activity;

    public CountryCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String registryCountry = DataBaseApiBase.getInternalStorage("current_hw_account_service_country_code");
        String userSelectedCountry = CountryUtils.getCountryCode(activity.getBaseContext());

        LogUtil.logMessage(true, MainActivity.TAG,
                Helpers.concatFour("registry country is ", registryCountry, " userSelected country is ",
                        userSelectedCountry));
        // Both values must be non-empty and different. For example, "CN" against "DE" shows the
        // dialog, while an empty stored country with "DE" takes the else branch and closes any
        // open dialog.
        if (!TextUtils.isEmpty(registryCountry) && !TextUtils.isEmpty(userSelectedCountry)
                && !TextUtils.equals(registryCountry, userSelectedCountry)) {
            MainActivity.showAccountSwitchDialog(activity, registryCountry, userSelectedCountry);
        } else {
            if (activity.accountSwitchDialog != null && activity.accountSwitchDialog.isShowing()) {
                activity.accountSwitchDialog.dismiss();
            }
        }
    }
}
