package app.devicesettings;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dismisses the dialog if present, then opens quick add with the stored context. This happens for
 * any button.
 */
public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextDialogClickListener(Context paramContext) {
        context = paramContext;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramDialogInterface != null)
            paramDialogInterface.dismiss();
        HomeHelper.openQuickAddDevice(context);
    }
}
