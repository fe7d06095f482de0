/*
 * Runnable that shows the account-switch dialog held by MainActivity, creating it on first run and
 * reusing it afterwards. Each run refreshes the message, makes the dialog non-cancelable and
 * re-attaches the listener. Only when the dialog is not already visible does it set the
 * HmsLoginProcess switch-allowed flag and show it.
 */
package app.belnevex.ui;

import app.log2.Logger;
import app.hms.signin.HmsLoginProcess;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.List;

public class AccountSwitchDialogTask implements Runnable {
    public final MainActivity activity;
    public final String message;
    public final List buttons;

    public AccountSwitchDialogTask(MainActivity act, String msg, List btnStub) {
        this.activity = act;
        this.message = msg;
        this.buttons = btnStub;
    }

    @Override
    public void run() {
        // Title and buttons are fixed at creation; later runs with other buttons still reuse the
        // first dialog, and only its message changes.
        if (MainActivity.getAccountDialog(activity) == null) {
            MainActivity.setAccountDialog(activity, new HwCustomButtonAlertDialog(BaseActivity.currentActivity,
                    activity.getResources().getString(R.string.grs_change_huawei_account_title),
                    message, buttons));
        }
        MainActivity.getAccountDialog(activity).setMessage(message);
        MainActivity.getAccountDialog(activity).setCancelable(false);
        MainActivity.setAccountDialogListener(activity);
        if (!MainActivity.getAccountDialog(activity).isShowing()) {
            Logger.warn(true, MainActivity.TAG, "showAccountSwitchDialog");
            // The flag is set before show, so it is already true when the dialog appears.
            HmsLoginProcess.accountSwitchAllowed = true;
            MainActivity.getAccountDialog(activity).show();
        }
    }

}
