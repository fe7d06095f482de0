/*
 * Handles the result of the app migration dialog for HomeAddDeviceFragment. OK closes the app, and
 * a showing dialog changes nothing. Any other status restarts the fragment's poll runnable on its
 * handler.
 */
package app.about.settings;

import android.app.Dialog;

import app.agreement.AppDataCleaner;
import app.log2.Logger;
import app.migration.DialogResultCallback;
import app.log.Helpers;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

/**
 * callback for migration dialog
 */
public class MigrationDialogCallback implements DialogResultCallback {
    public final HomeAddDeviceFragment owner;

    public MigrationDialogCallback(final HomeAddDeviceFragment activity) {
        this.owner = activity;
    }

    @Override
    public void onDialogReady(Dialog dialog) {
    }

    @Override
    public void onDialogStatus(AppMigrationUtils.DialogStatus status) {
        Logger.info(true, HomeAddDeviceFragment.TAG, Helpers.concatStringObject("on no display ", status));
        if (status == AppMigrationUtils.DialogStatus.OK) {
            AppDataCleaner.closeApp();
        } else if (AppMigrationUtils.sDialogShowing || (status == AppMigrationUtils.DialogStatus.SHOWING)) {
            Logger.info(false, HomeAddDeviceFragment.TAG, "dialog is showing or user press ok");
        } else {
            // Removing the runnable before posting it leaves one pending copy rather than queuing
            // duplicates.
            HomeAddDeviceFragment.getHandler(owner).removeCallbacks(HomeAddDeviceFragment.getPollRunnable(owner));
            HomeAddDeviceFragment.getHandler(owner).post(HomeAddDeviceFragment.getPollRunnable(owner));
        }
    }
}
