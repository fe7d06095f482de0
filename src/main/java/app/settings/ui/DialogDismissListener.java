/*
 * Sends command 16/5340 whenever the dialog it is attached to is dismissed; the constructor
 * ignores its fragment argument.
 */
package app.settings.ui;

import android.content.DialogInterface;

import app.blur.MessageSender;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(AdvancedImageSettingsFragment advancedImageSettingsFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MessageSender.sendCommand("16", "5340");
    }
}
