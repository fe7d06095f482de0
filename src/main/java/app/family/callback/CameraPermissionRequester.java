/*
 * Runs when the user confirms the permission explanation dialog, then asks the system for camera
 * access on the shared-member chooser.
 */
package app.family.callback;

import android.Manifest;

import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import app.log2.Logger;
import app.ui.permission.PermissionDialogHelper;

public class CameraPermissionRequester implements PermissionDialogHelper.PermissionDialogCallback {

    private final ChoiceSharedMemberActivity activity;

    public CameraPermissionRequester(ChoiceSharedMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Logger.log(false, ChoiceSharedMemberActivity.TAG,
                " checkRequestCameraPemission requestPermissions");
        // Request code 1 is what the activity's permission result callback receives back for this
        // request.
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }
}
