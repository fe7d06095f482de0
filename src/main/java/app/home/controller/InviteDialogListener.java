/*
 * Button listener for an invitation dialog tied to one MemberInviteMqttEntity. Each of the three
 * buttons first dismisses the invite dialog through the handler. The first button then only shows
 * a toast about handling the invite later. The second and third buttons accept the invitation,
 * passing "0" or "1" respectively as the last argument to acceptInviteStatic.
 */
package app.home.controller;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInviteMqttEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog;

public class InviteDialogListener implements HwCustomButtonAlertDialog.DialogButtonListener {
    public final BelneVexPresenter.InviteEventHandler handler;
    public final MemberInviteMqttEntity entity;

    public InviteDialogListener(BelneVexPresenter.InviteEventHandler belneVexPresenter, MemberInviteMqttEntity memberInviteMqttEntity) {
        this.handler = belneVexPresenter;
        this.entity = memberInviteMqttEntity;
    }

    @Override // com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog.DialogButtonListener
    public void onFirstButtonClick() {
        BelneVexPresenter.InviteEventHandler.dismissInviteStatic(this.handler);
        // This path makes no accept call and leaves the invitation entity untouched.
        ToastUtil.showShortToast(R.string.home_invited_confirm_process_later_tips);
    }

    @Override // com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog.DialogButtonListener
    public void onSecondButtonClick() {
        BelneVexPresenter.InviteEventHandler.dismissInviteStatic(this.handler);
        // The entity accepted is the one captured at construction, so each invitation dialog needs
        // its own listener instance.
        BelneVexPresenter.InviteEventHandler.acceptInviteStatic(this.handler, this.entity, "0");
    }

    @Override // com.huawei.smarthome.common.ui.dialog.HwCustomButtonAlertDialog.DialogButtonListener
    public void onThirdButtonClick() {
        BelneVexPresenter.InviteEventHandler.dismissInviteStatic(this.handler);
        BelneVexPresenter.InviteEventHandler.acceptInviteStatic(this.handler, this.entity, "1");
    }
}
