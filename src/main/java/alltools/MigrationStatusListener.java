/*
 * Handles the migration dialog status for a HomeAddDeviceFragment. OK closes the app; otherwise,
 * while AppMigrationUtils.sConfirmed is false and the status is not SHOWING, it opens the account
 * detail page from the host's activity; every other case is only logged.
 */
package alltools;

import android.app.Dialog;

import account.login.HwAccountHelper;
import app.log2.Logger;
import app.agreement.AppDataCleaner;
import app.migration.DialogResultCallback;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

/**
 * Processing callback status
 *
 */
public class MigrationStatusListener implements DialogResultCallback {
    /**
     * Used only to reach its activity through HomeAddDeviceFragment.activityOf.
     */
    public final HomeAddDeviceFragment host;

    public MigrationStatusListener(HomeAddDeviceFragment host) {
        this.host = host;
    }

    @Override
    public void onDialogStatus(AppMigrationUtils.DialogStatus status) {
        Logger.info(true, HomeAddDeviceFragment.TAG, "on no display " + status);
        if (status == AppMigrationUtils.DialogStatus.OK) {
            // ok to close
            AppDataCleaner.closeApp();
            // Returning here keeps an OK status from also reaching the account detail branch.
            return;
        }

        if (!AppMigrationUtils.sConfirmed && status != AppMigrationUtils.DialogStatus.SHOWING) {
            HwAccountHelper.startAccountDetail(HomeAddDeviceFragment.activityOf(host).getBaseContext(),
                    HomeAddDeviceFragment.activityOf(host));
            return;
        }

        Logger.info(false, HomeAddDeviceFragment.TAG, "dialog is showing or user press ok");
    }

    @Override
    public void onDialogReady(Dialog dialog) {
        // do nothing
    }
}
