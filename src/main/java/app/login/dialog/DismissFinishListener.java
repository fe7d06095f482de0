/*
 * Negative-button handler for the host-selection dialog: it dismisses the dialog when present,
 * then finishes the activity without applying any host.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public class DismissFinishListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DismissFinishListener(LauncherDialogManager launcherDialogManager, Activity activity) {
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
