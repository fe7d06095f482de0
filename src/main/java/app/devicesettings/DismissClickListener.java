/*
 * Dialog button handler that only dismisses the dialog, skipping a null one, whichever button
 * fires.
 */
package app.devicesettings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
    }
}
