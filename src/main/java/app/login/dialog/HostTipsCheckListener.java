/*
 * Copies each checkbox change in the host-selection dialog into the manager's hostTipsChecked
 * flag, which applyHostSelection persists when the positive button is pressed.
 */
package app.login.dialog;

import android.widget.CompoundButton;

/**
 * checkBox监听器
 */
public class HostTipsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final LauncherDialogManager owner;

    public HostTipsCheckListener(LauncherDialogManager launcherDialogManager) {
        owner = launcherDialogManager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LauncherDialogManager.setHostTipsChecked(owner, isChecked);
    }
}
