/*
 * Callback for the GPS prompt dialog. Cancel tries to open the system location source settings
 * through the manager's activity, and confirm only logs. Both paths then clear the manager's main
 * presenter.
 */
package app.device.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.blur.LogUtil;
import app.device.timepicker.TextDialog;

public class GpsSettingsCallback extends TextDialog.DialogCallback {

    public final DialogManager dialogManager;

    public GpsSettingsCallback(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override // app.device.timepicker.TextDialog.DialogCallback
    public void onCancel() {
        LogUtil.logMessage(true, DialogManager.TAG, "request GPS dialog");
        try {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            DialogManager.getActivity(this.dialogManager).startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            LogUtil.logInfo(DialogManager.TAG, "start GPS setting failed");
        }
        DialogManager.setMainPresenter(this.dialogManager, null);
    }

    @Override // app.device.timepicker.TextDialog.DialogCallback
    public void onConfirm() {
        DialogManager.setMainPresenter(this.dialogManager, null);
        LogUtil.logMessage(true, DialogManager.TAG, "no GPS permission");
    }
}
