/*
 * Confirm-button handler in the shared-member chooser that closes the dialog and then shares the
 * screen's shared devices with the stored members, passing 0 as the final argument.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

import java.util.List;

import app.log2.Logger;

public class ShareConfirmListener implements BaseCustomDialog.ButtonClickListener {

    private final ChoiceSharedMemberActivity activity;
    private final List members;

    public ShareConfirmListener(ChoiceSharedMemberActivity activity, List members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void onClick(Dialog dialog, View view, String message) {
        Logger.log(false, ChoiceSharedMemberActivity.TAG, "=========onclick ok=======");
        if (dialog != null) {
            dialog.dismiss();
        }
        // Devices are read from the screen at click time, not at construction, so later selection
        // changes are included; a null member list skips sharing.
        if (members != null) {
            ChoiceSharedMemberActivity.shareDevicesToMembersFor(activity,
                    ChoiceSharedMemberActivity.getSharedDevices(activity), members, 0);
        }
    }
}
