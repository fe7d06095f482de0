package app.devicesettings;

import android.content.DialogInterface;

/**
 * Closes the dialog on any button, and a null dialog is ignored.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramDialogInterface != null)
            paramDialogInterface.dismiss();
    }
}
