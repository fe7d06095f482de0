/*
 * Handles the delete confirmation dialog's buttons for one CallLogActions. Cancel closes the
 * dialog and the menu popup. Confirm runs deleteSelected, which deletes and then closes both
 * itself.
 */
package app.calllog.ui;

import com.huawei.belnevex.videocall.common.VideoCallCommonDialog;

public class CallLogDeleteListener implements VideoCallCommonDialog.OneTouchClickListener {
    public final CallLogActions owner;

    public CallLogDeleteListener(CallLogActions owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelClicked() {
        CallLogActions.getDialog(owner).dismiss();
        CallLogActions.getPopup(owner).dismiss();
    }

    @Override
    public void onPositiveClicked() {
        CallLogActions.deleteSelected(owner);
    }
}
