package app.hms.service;

import android.app.Dialog;

import app.log2.Logger;
import app.migration.DialogResultCallback;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

/**
 * Migration-dialog result of a network change in RemoteService: the outcome is only logged.
 */
public class DialogDismissListener implements DialogResultCallback {
    public static final String TAG = "DialogDismissListener";

    @Override
    public void onDialogReady(Dialog dialog) {
        Logger.info(true, TAG, "migration dialog shown");
    }

    @Override
    public void onDialogStatus(AppMigrationUtils.DialogStatus dialogStatus) {
        Logger.info(true, TAG, "migration dialog status ", dialogStatus);
    }
}
