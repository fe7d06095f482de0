/*
 * Dismisses the clicked dialog, then hands the click to the owning fragment through
 * AboutFragment.clickRejectService.
 */
package app.about.settings;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final AboutFragment parent;

    public DismissDialogClickListener(AboutFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog ends the click before the fragment is told anything.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        AboutFragment.clickRejectService(parent);
    }
}
