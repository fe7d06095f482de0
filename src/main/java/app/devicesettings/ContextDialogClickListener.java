/*
 * Dialog button handler that dismisses the dialog, when there is one, and then opens the quick
 * add-device flow through HomeHelper with the held context, whichever button was pressed.
 */
package app.devicesettings;

import android.content.Context;
import android.content.DialogInterface;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
        HomeHelper.openQuickAddDevice(context);
    }
}
