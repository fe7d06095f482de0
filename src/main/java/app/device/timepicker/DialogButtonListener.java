/*
 * Handles the confirm button of a TextDialog: it calls the dialog's callback onConfirm if a
 * callback is set, then always dismisses the dialog.
 */
package app.device.timepicker;

import android.view.View;

/**
 * 信息框监听器
 */
public class DialogButtonListener implements View.OnClickListener {

    public final TextDialog dialog;

    public DialogButtonListener(TextDialog dialog) {
        this.dialog = dialog;
    }


    /**
     * 监听器的点击动作
     *
     * @param view 事件相关View
     */
    @Override
    public void onClick(View view) {
        if (TextDialog.getCallback(dialog) != null) {
            TextDialog.getCallback(dialog).onConfirm();
        }
        dialog.dismiss();
    }
}
