/*
 * Handles the three buttons of the country mismatch dialog. The first clears all app data and
 * restarts with the selected country. The second opens the country selection screen. The third
 * opens account details when the network is available, and otherwise shows a no-network toast.
 */
package app.launcher.listeners;

import android.app.Activity;
import android.content.Intent;

import app.agreement.AppDataCleaner;
import app.locale.CountryUtils;
import account.login.HwAccountHelper;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

/**
 * dialog callback listener for country check
 */
public class CountryDialogListener implements HwCustomButtonAlertDialog.DialogButtonListener {

    private final MainActivity activity;

    public CountryDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick() {
        Activity currentActivity = activity;
        AppDataCleaner.clearAllDataAndRestart(currentActivity,
                CountryUtils.getCountryCode(currentActivity.getBaseContext()));
    }

    @Override
    public void onSecondButtonClick() {
        Intent intent = new Intent();
        // The target activity is named by a class-name string, so startActivity fails if no
        // activity with that name exists. The country_code extra is sent as an empty string.
        intent.setClassName(activity.appContext,
                "com.huawei.belderel.mine.CountrySelectActivity");
        intent.putExtra("country_code", "");
        activity.startActivity(intent);
    }

    @Override
    public void onThirdButtonClick() {
        // Without a network the user gets a toast instead of an account page.
        if (NetworkUtil.isNetworkAvailable(activity.appContext)) {
            HwAccountHelper.startAccountDetail(activity.appContext,
                    activity);
        } else {
            ToastUtil.showShortToast(activity.appContext,
                    activity.getResources().getString(com.huawei.belderel.R.string.msg_no_network));
        }
    }
}
