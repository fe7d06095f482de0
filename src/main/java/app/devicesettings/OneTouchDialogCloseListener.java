/*
 * Listener for the one-touch mapping dialog that dismisses the held dialog on either button; the
 * dialog passed in must not be null, since dismiss is called without a check.
 */
package app.devicesettings;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

public final class OneTouchDialogCloseListener implements OneTouchMappingDialog.OneTouchDialogListener {
    public final OneTouchMappingDialog dialog;

    public OneTouchDialogCloseListener(OneTouchMappingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClicked() {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClicked() {
        dialog.dismiss();
    }
}
