/*
 * Three-button listener for a home-member invitation. Each button first dismisses the invite
 * dialog. The first only shows a process-later toast, while the second and third accept the stored
 * invitation with "0" and "1" respectively.
 */
package app.belnevex.ui;

import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;

public class InviteDialogCallback implements HwCustomButtonAlertDialog.DialogButtonListener {
    public final MainActivity activity;
    /**
     * Invitation payload passed unchanged to acceptInvite.
     */
    public final MemberInviteMqttEntity entity;

    public InviteDialogCallback(MainActivity act, MemberInviteMqttEntity memberInviteMqttEntity) {
        this.activity = act;
        this.entity = memberInviteMqttEntity;
    }

    @Override
    public void onFirstButtonClick() {
        MainActivity.dismissInviteDialog(activity);
        ToastUtil.showShortToast(R.string.home_invited_confirm_process_later_tips);
    }

    @Override
    public void onSecondButtonClick() {
        MainActivity.dismissInviteDialog(activity);
        activity.acceptInvite(entity, "0");
    }

    @Override
    public void onThirdButtonClick() {
        MainActivity.dismissInviteDialog(activity);
        activity.acceptInvite(this.entity, "1");
    }

}
