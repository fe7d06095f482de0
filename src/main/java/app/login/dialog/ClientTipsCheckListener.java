/*
 * Copies each checkbox change in the client-selection dialog into the manager's clientTipsChecked
 * flag, which TvClientSelectListener later persists when the positive button is pressed.
 */
package app.login.dialog;

import android.widget.CompoundButton;

import app.log2.Logger;

/**
 * checkBox监听器
 */
public class ClientTipsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final LauncherDialogManager owner;

    public ClientTipsCheckListener(LauncherDialogManager launcherDialogManager) {
        owner = launcherDialogManager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LauncherDialogManager.setClientTipsChecked(owner, isChecked);
        // Logs the flag as read back from the manager after the write.
        Logger.info(false, LauncherDialogManager.TAG, new Object[] {"onCheckedChanged mIsClientTipsChecked\uFF1A", LauncherDialogManager.isClientTipsChecked(owner)});
    }
}
