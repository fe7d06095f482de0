/*
 * OK-button handler for the permission dialog. It first dismisses the dialog and then calls the
 * callback's onConfirm, skipping either step when its target is null. The view and text arguments
 * are ignored.
 */
package app.ui.permission;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public final class ConfirmDialogListener implements BaseCustomDialog.ButtonClickListener {
    public final PermissionDialogHelper.PermissionDialogCallback callback;

    public ConfirmDialogListener(PermissionDialogHelper.PermissionDialogCallback paramPermissionDialogCallback) {
        this.callback = paramPermissionDialogCallback;
    }

    @Override
    public void onClick(Dialog paramDialog, View paramView, String paramString) {
        if (paramDialog != null)
            paramDialog.dismiss();
        if (this.callback != null)
            this.callback.onConfirm();
    }
}
