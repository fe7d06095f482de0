/*
 * Button listener for a member removal dialog that closes the dialog and then removes the stored
 * member through the activity.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

import app.common.util.UiUtils;

public class MemberRemoveDialogListener implements BaseCustomDialog.ButtonClickListener {

    public final FamilyAndShareDeviceActivity activity;

    public final MemberInfoEntity memberInfo;

    public MemberRemoveDialogListener(FamilyAndShareDeviceActivity activity,
            MemberInfoEntity memberInfo) {
        this.activity = activity;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onClick(Dialog dialog, View view, String broadcastContent) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Dismissal comes before this check, so even a click rejected as a duplicate still closes
        // the dialog; only accepted clicks reach the removal.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        FamilyAndShareDeviceActivity.removeMemberDirect(activity, memberInfo);
    }
}
