/*
 * Button listener for a three-button account dialog on the main activity. The first button clears
 * all data and restarts with the current activity's country code, and the second opens country
 * selection. The third opens account details when the network is up, or shows a no-network toast
 * otherwise.
 */
package app.belnevex.ui;

import android.content.Intent;

import account.login.HwAccountHelper;
import app.agreement.AppDataCleaner;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class AccountDialogCallback implements HwCustomButtonAlertDialog.DialogButtonListener {
    public final MainActivity activity;

    public AccountDialogCallback(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onFirstButtonClick() {
        AppDataCleaner.clearAllDataAndRestart(activity, CountryUtils.getCountryCode(BaseActivity.currentActivity));
    }

    @Override
    public void onSecondButtonClick() {
        Intent intent = new Intent();
        // The target activity is named by a class-name string together with the value from
        // getHostActivity; the country_code extra is sent as an empty string.
        intent.setClassName(MainActivity.getHostActivity(activity), "com.huawei.belderel.mine.CountrySelectActivity");
        intent.putExtra("country_code", "");
        activity.startActivity(intent);
    }

    @Override
    public void onThirdButtonClick() {
        // The early return keeps the toast for the offline case only.
        if (NetworkUtil.isNetworkAvailable(MainActivity.getHostActivity(activity))) {
            HwAccountHelper.startAccountDetail(MainActivity.getHostActivity(activity), activity);
            return;
        }
        ToastUtil.showShortToast(MainActivity.getHostActivity(activity), activity.getResources().getString(R.string.msg_no_network));
    }
}
