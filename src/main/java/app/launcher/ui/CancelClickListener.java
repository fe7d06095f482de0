/*
 * Click handler that the text dialog attaches to its ok button. It dismisses the dialog, then
 * forwards the click to the config's positive listener, or only logs when there is no config or no
 * positive listener.
 */
package app.launcher.ui;

import android.view.View;
import app.log2.Logger;

/**
 * 关闭弹窗并回调确认按钮监听
 */
public class CancelClickListener implements android.view.View.OnClickListener {
    public final TextDialogFragment dialog;

    public CancelClickListener(TextDialogFragment textDialogFragment) {
        this.dialog = textDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissing while allowing state loss lets the dialog close even after the host has saved
        // its state, and it closes before the listener runs.
        this.dialog.dismissAllowingStateLoss();
        TextDialogFragment.onDismiss(this.dialog);
        if (TextDialogFragment.getDialogConfig(this.dialog) != null && TextDialogFragment.getDialogConfig(this.dialog).positiveListener != null) {
            TextDialogFragment.getDialogConfig(this.dialog).positiveListener.onClick(v);
        } else {
            Logger.info(true, "doing nothing");
        }
    }
}
