/*
 * Confirm-button listener that passes the dialog, the user id and the device id to the activity's
 * removal routine.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class ShareDeviceConfirmDialogListener implements BaseCustomDialog.ButtonClickListener {

    public final FamilyAndShareDeviceActivity activity;

    public final String userId;

    public final String deviceId;

    public ShareDeviceConfirmDialogListener(FamilyAndShareDeviceActivity activity, String userId,
            String deviceId) {
        this.activity = activity;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(Dialog dialog, View view, String broadcastContent) {
        // This listener does not dismiss the dialog itself; it hands the dialog to
        // removeMemberWithDialog.
        FamilyAndShareDeviceActivity.removeMemberWithDialog(activity, dialog, userId, deviceId);
    }
}
