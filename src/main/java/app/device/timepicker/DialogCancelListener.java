package app.device.timepicker;

import android.view.View;

/**
 * Cancel button of the text dialog: the callback hears of it, then the dialog closes.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final TextDialog dialog;

    public DialogCancelListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (TextDialog.getCallback(dialog) != null) {
            TextDialog.getCallback(dialog).onCancel();
        }
        dialog.dismiss();
    }
}
