/*
 * Permission dialog callback that, on confirm, logs and then requests the camera permission with
 * request code 1. The result arrives in the activity's onRequestPermissionsResult with that code.
 */
package app.family.callback;

import app.log2.Logger;
import app.ui.permission.PermissionDialogHelper;

import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;

public class PermissionCallback implements PermissionDialogHelper.PermissionDialogCallback {
    public final HomeGroupQRCodeActivity activity;

    public PermissionCallback(HomeGroupQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Logger.logInfo(true, HomeGroupQRCodeActivity.TAG, "requestPermissions CAMERA");
        activity.requestPermissions(new String[] {"android.permission.CAMERA"}, 1);
    }
}
