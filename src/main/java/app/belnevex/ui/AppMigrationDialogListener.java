/*
 * Same status handling as the application-level migration callback, but bound to MainActivity. OK
 * closes the app, a showing dialog or confirmed migration only logs, and anything else starts
 * login on the host activity with the flag true.
 */
package app.belnevex.ui;

import android.app.Dialog;

import account.login.HwAccountHelper;
import app.agreement.AppDataCleaner;
import app.log2.Logger;
import app.migration.DialogResultCallback;
import app.log.Helpers;

import com.huawei.belderel.activity.MainActivity;
import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

public class AppMigrationDialogListener implements DialogResultCallback {
    public final MainActivity activity;

    public AppMigrationDialogListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onDialogStatus(AppMigrationUtils.DialogStatus dialogStatus) {
        Logger.info(true, MainActivity.TAG, Helpers.concatStringObject("on no display ", dialogStatus));
        // Order matters: OK wins over sConfirmed, and sConfirmed suppresses login for every other
        // status.
        if(dialogStatus == AppMigrationUtils.DialogStatus.OK){
            AppDataCleaner.closeApp();
        } else if (AppMigrationUtils.sConfirmed || dialogStatus == AppMigrationUtils.DialogStatus.SHOWING) {
            Logger.info(true, MainActivity.TAG, "dialog is showing or user press ok");
        } else {
            HwAccountHelper.login(MainActivity.getHostActivity(activity), true);
        }
    }

    @Override
    public void onDialogReady(Dialog dialog) {

    }
}
