/*
 * Positive-button handler for the client-selection dialog. It persists the checkbox flag and the
 * which value as the TV client position, resets the flag to true, and asks a LauncherActivity to
 * continue with its hidsc host tips check.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.login.LauncherActivity;

import app.log2.Logger;

/**
 * 确认按钮监听器
 */
public class TvClientSelectListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final LauncherDialogManager owner;

    public TvClientSelectListener(LauncherDialogManager launcherDialogManager, Activity activity) {
        owner = launcherDialogManager;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Saved before the reset below so the stored value is the user's last toggle; both values
        // are stored as strings, for example position 2 as "2".
        DataBaseApiBase.setInternalStorage("is_tv_client_tips_checked", String.valueOf(LauncherDialogManager.isClientTipsChecked(owner)));
        DataBaseApiBase.setInternalStorage("tv_client_position", String.valueOf(which));
        Logger.info(false, LauncherDialogManager.TAG, new Object[] {"onClick mIsClientTipsChecked:", LauncherDialogManager.isClientTipsChecked(owner)});
        Logger.info(false, LauncherDialogManager.TAG, new Object[] {"position:", which});
        // Back to the default of true only after saving and logging.
        LauncherDialogManager.setClientTipsChecked(owner, true);
        if (activity instanceof LauncherActivity) {
            ((LauncherActivity) activity).checkHidscHostTips();
        }
    }
}
