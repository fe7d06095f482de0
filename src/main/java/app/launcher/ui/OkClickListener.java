/*
 * Click handler that the text dialog attaches to its cancel button. It dismisses the dialog, then
 * forwards the click to the config's negative listener, or only logs when neither a config nor
 * that listener exists.
 */
package app.launcher.ui;

import android.view.View;
import app.log2.Logger;

/**
 * 关闭弹窗并回调取消按钮监听
 */
public class OkClickListener implements android.view.View.OnClickListener {
    public final TextDialogFragment dialog;

    public OkClickListener(TextDialogFragment textDialogFragment) {
        this.dialog = textDialogFragment;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismissAllowingStateLoss();
        TextDialogFragment.onDismiss(this.dialog);
        if (TextDialogFragment.getDialogConfig(this.dialog) != null && TextDialogFragment.getDialogConfig(this.dialog).negativeListener != null) {
            TextDialogFragment.getDialogConfig(this.dialog).negativeListener.onClick(v);
        } else {
            Logger.info(true, "doing nothing");
        }
    }
}
