/*
 * Negative-button handler for the client-selection dialog: it dismisses the dialog, resets
 * clientTipsChecked to its default of true without saving it, and finishes the activity.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "退出"按钮监听器
 */
public class TipsConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final LauncherDialogManager owner;

    public TipsConfirmListener(LauncherDialogManager launcherDialogManager, Activity activity) {
        owner = launcherDialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LauncherDialogManager.setClientTipsChecked(owner, true);
        activity.finish();
    }
}
