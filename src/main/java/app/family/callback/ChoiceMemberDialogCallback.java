/*
 * Dialog confirm handler on the shared-member chooser that starts sharing for the current
 * selection. The type of the item under the first selected key decides the path. Member entries go
 * to shareToMembersFor. Anything else is converted to device entities and sent to shareDevicesFor
 * with the from-my-received flag.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import app.common.util.ValueUtil;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class ChoiceMemberDialogCallback implements BaseCustomDialog.ButtonClickListener {
    public final ChoiceSharedMemberActivity activity;

    @Override
    public void onClick(Dialog dialog, View view, String content) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        // Nothing happens when no key is selected, and the null check avoids calling size() on a
        // missing selection.
        if (ChoiceSharedMemberActivity.getSelectedKeys(activity) != null
                && ChoiceSharedMemberActivity.getSelectedKeys(activity).size() > 0) {
            // The first selected key, converted to an int, indexes the members list. Only that
            // item's type is inspected, while the whole selected list is passed on.
            Object selectedItem = ChoiceSharedMemberActivity.getMembers(activity).get(
                    ValueUtil.toIntObject(ChoiceSharedMemberActivity.getSelectedKeys(activity).get(0)));
            if (selectedItem instanceof MemberInfoEntity) {
                ChoiceSharedMemberActivity.shareToMembersFor(activity,
                        ChoiceSharedMemberActivity.toMemberListFor(activity,
                                ChoiceSharedMemberActivity.getSelectedMemberList(activity)));
            } else {
                ChoiceSharedMemberActivity.shareDevicesFor(activity,
                        ChoiceSharedMemberActivity.toHilinkDevicesFor(activity,
                                ChoiceSharedMemberActivity.getSelectedMemberList(activity)),
                        ChoiceSharedMemberActivity.isFromMyReceived(activity));
            }
        }
    }

    public ChoiceMemberDialogCallback(ChoiceSharedMemberActivity activity) {
        this.activity = activity;
    }
}
