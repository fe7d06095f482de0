/*
 * On dismissal of a dialog tied to a WifiListFragment, sends command "4" with argument "1" through
 * MessageSender, unless the fragment's pendingConnect flag is set.
 */
package app.settings.ui;

import android.content.DialogInterface;

import app.blur.MessageSender;

public class SettingsDismissListener implements DialogInterface.OnDismissListener {
    private final WifiListFragment owner;

    public SettingsDismissListener(WifiListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!owner.pendingConnect) {
            MessageSender.sendCommand("4", "1");
        }
    }
}
