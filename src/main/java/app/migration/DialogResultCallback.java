/*
 * Receives the built migration dialog and its status; MigrationObserver sends ERROR here when the
 * config stream fails.
 */
package app.migration;

import android.app.Dialog;

import com.huawei.hdpartner.hdcommon.util.AppMigrationUtils;

public interface DialogResultCallback {
    void onDialogReady(Dialog paramDialog);

    void onDialogStatus(AppMigrationUtils.DialogStatus paramDialogStatus);
}
