/*
 * Positive-button handler for the hidsc dialog: it persists the checkbox flag and saves the which
 * value as the cloud environment, resets the in-memory flag to true, and lets a LauncherActivity
 * rebuild its UI.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.login.LauncherActivity;

import app.log2.Logger;

/**
 * 确定监听器
 */
public class HidscHostSelectListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final LauncherDialogManager owner;

    public HidscHostSelectListener(LauncherDialogManager launcherDialogManager, Activity activity) {
        owner = launcherDialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Stored as the string "true" or "false" under is_hidsc_host_tips_checked; this has to run
        // before the flag is reset below, or the saved value would always be true.
        DataBaseApiBase.setInternalStorage("is_hidsc_host_tips_checked", String.valueOf(LauncherDialogManager.isHidscTipsChecked(owner)));
        SharedPreferencesUtil.saveEnvCloud(activity, which);
        Logger.info(false, LauncherDialogManager.TAG, new Object[] {"onClick mIsHidscTipsChecked:", LauncherDialogManager.isHidscTipsChecked(owner)});
        Logger.info(false, LauncherDialogManager.TAG, new Object[] {"hidsc host position：", which});
        // Back to the default of true, only after the value has been saved and logged.
        LauncherDialogManager.setHidscTipsChecked(owner, true);
        if (activity instanceof LauncherActivity) {
            ((LauncherActivity) activity).initUi();
        }
    }
}
