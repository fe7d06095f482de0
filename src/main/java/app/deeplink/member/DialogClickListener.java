/*
 * Handles the OK button of the network-error dialog built by UpdateChecker. It dismisses the
 * dialog, logging two window exceptions instead of throwing them, and then notifies the owner's
 * dismiss listener if one is set.
 */
package app.deeplink.member;

import android.content.DialogInterface;
import android.view.WindowManager;

import app.log2.Logger;

class DialogClickListener implements DialogInterface.OnClickListener {
    private final UpdateChecker owner;

    DialogClickListener(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            try {
                // Dismissing can throw when the window is already gone; catching here lets the
                // listener below still run.
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                Logger.warn(false, "argument exception");
            } catch (WindowManager.BadTokenException e) {
                Logger.warn(false, "token exception");
            }
        }
        if (UpdateChecker.getListener(this.owner) != null) {
            UpdateChecker.getListener(this.owner).onDismissed();
        }
    }
}
