/*
 * Mirrors the hidsc dialog's checkbox into the manager's hidscTipsChecked flag on every change;
 * HidscHostSelectListener reads that flag and persists it when the positive button is pressed.
 */
package app.login.dialog;

import android.widget.CompoundButton;

import app.log2.Logger;

/**
 * checkBox监听器
 */
public class HidscCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final LauncherDialogManager owner;

    public HidscCheckListener(LauncherDialogManager launcherDialogManager) {
        owner = launcherDialogManager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LauncherDialogManager.setHidscTipsChecked(owner, isChecked);
        // Logs the flag as read back from the manager.
        Logger.info(false, LauncherDialogManager.TAG, new Object[] {"onCheckedChanged mIsHidscTipsChecked:", LauncherDialogManager.isHidscTipsChecked(owner)});
    }
}
