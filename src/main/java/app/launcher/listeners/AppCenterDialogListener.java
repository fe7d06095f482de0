/*
 * Closes the given BottomDialog from both its positive and negative buttons, so neither choice
 * runs any other action.
 */
package app.launcher.listeners;

import app.home.view.BottomDialog;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;

/**
 * Dismisses the dialog on either button.
 */
public class AppCenterDialogListener implements BottomDialog.ButtonListener {

    public final BottomDialog dialog;

    /**
     * The activity argument is accepted but not stored; only the dialog is kept.
     */
    public AppCenterDialogListener(AppCenterActivity activity, BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick() {
        dialog.dismiss();
    }
}
