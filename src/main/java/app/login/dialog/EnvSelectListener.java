/*
 * Positive-button handler for the host-selection dialog: after dismissing, it passes the which
 * value to applyHostSelection as the host position, then asks a LauncherActivity to continue with
 * its TV client tips check.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.huawei.smarthome.login.LauncherActivity;

/**
 * 确定监听器
 */
public class EnvSelectListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final LauncherDialogManager owner;

    public EnvSelectListener(LauncherDialogManager launcherDialogManager, Activity activity) {
        owner = launcherDialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LauncherDialogManager.applyHostSelection(owner, which);
        if (activity instanceof LauncherActivity) {
            ((LauncherActivity) activity).checkTvClientTips();
        }
    }
}
