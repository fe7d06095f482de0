/*
 * Negative-button handler for the region-change dialog: it dismisses the dialog when present, then
 * finishes the given activity, leaving the stored country unchanged.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 当地区改变时，点击“取消”执行的操作
 */
public class AreaCancelListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public AreaCancelListener(LauncherDialogManager launcherDialogManager, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }
}
