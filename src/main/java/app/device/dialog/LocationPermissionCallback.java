/*
 * Callback for the location-permission prompt dialog. Cancel asks the system for fine-location
 * permission through the manager's activity, and confirm only logs. Both paths clear the manager's
 * secondary presenter.
 */
package app.device.dialog;

import androidx.core.app.ActivityCompat;

import app.blur.LogUtil;
import app.device.timepicker.TextDialog;

public class LocationPermissionCallback extends TextDialog.DialogCallback {

    public final DialogManager dialogManager;

    public LocationPermissionCallback(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override // app.device.timepicker.TextDialog.DialogCallback
    public void onCancel() {
        LogUtil.logMessage(true, DialogManager.TAG, "request location permission dialog");
        String[] strArr = {"android.permission.ACCESS_FINE_LOCATION"};
        // The grant or denial comes back in the activity's onRequestPermissionsResult under
        // request code 300, so that handler has to check for this same number.
        ActivityCompat.requestPermissions(DialogManager.getActivity(this.dialogManager), strArr, 300);
        DialogManager.setSecondaryPresenter(this.dialogManager, null);
    }

    @Override // app.device.timepicker.TextDialog.DialogCallback
    public void onConfirm() {
        DialogManager.setSecondaryPresenter(this.dialogManager, null);
        LogUtil.logMessage(true, DialogManager.TAG, "no request location permission");
    }
}
