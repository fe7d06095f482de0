/*
 * Reacts to the migration dialog's status. OK closes the app, a showing dialog or an already
 * confirmed migration only logs, and any other status starts account login from the stored
 * activity.
 */
package app.belnevex;

import android.app.Activity;
import android.app.Dialog;

import account.login.HwAccountHelper;
import app.agreement.AppDataCleaner;
import app.log2.Logger;
import app.migration.DialogResultCallback;
import app.log.Helpers;

import com.huawei.belderel.BelneVexApp;
import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

public class DialogStatusCallback implements DialogResultCallback {
    /**
     * Activity used as the login host; the application argument is not kept.
     */
    public final Activity activity;

    public DialogStatusCallback(BelneVexApp application, Activity curActivity) {
        this.activity = curActivity;
    }

    @Override
    public void onDialogStatus(AppMigrationUtils.DialogStatus dialogStatus) {
        Logger.info(true, BelneVexApp.TAG, Helpers.concatStringObject("on no display ", dialogStatus));
        if (dialogStatus == AppMigrationUtils.DialogStatus.OK) {
            AppDataCleaner.closeApp();
        } else if (AppMigrationUtils.sConfirmed || dialogStatus == AppMigrationUtils.DialogStatus.SHOWING) {
            Logger.info(true, BelneVexApp.TAG, "dialog is showing or user press ok");
        } else {
            HwAccountHelper.login(this.activity, true);
        }
    }

    @Override
    public void onDialogReady(Dialog dialog) {
    }
}
