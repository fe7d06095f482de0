/*
 * Holds one permission, a request code and an activity; once the permission dialog is confirmed,
 * it logs that the permission is missing and asks the system for it through that activity.
 */
package app.feedback.files;

import android.app.Activity;

import app.log2.Logger;
import app.ui.permission.PermissionDialogHelper;

public final class PermissionRequestCallback implements PermissionDialogHelper.PermissionDialogCallback {
    public final String permission;

    public final int requestCode;

    public final Activity activity;

    public PermissionRequestCallback(String permission, Activity activity, int requestCode) {
        this.permission = permission;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onConfirm() {
        Logger.debug(true, LogUploadUtils.TAG, permission, " is not granted");
        // The answer comes back to this activity's onRequestPermissionsResult under requestCode,
        // so that code must differ from the activity's other requests.
        activity.requestPermissions(new String[]{permission}, requestCode);
    }
}
