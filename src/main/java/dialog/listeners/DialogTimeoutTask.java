/*
 * Closes a CustomDialog when its timer fires, logging the timeout first.
 */
package dialog.listeners;

import app.log2.Logger;

import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

import java.util.TimerTask;

/**
 * 描述：超时后关闭对话框
 */
public class DialogTimeoutTask extends TimerTask {
    /**
     * 对话框
     */
    public final CustomDialog dialog;

    public DialogTimeoutTask(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Logger.info(false, CustomDialog.TAG, new Object[] {
                "Timeout !"
        });
        // Dismisses only while CustomDialog.getTimer still returns a timer for this dialog, so a
        // dialog whose timer has been cleared stays open.
        if (CustomDialog.getTimer(dialog) != null) {
            dialog.dismiss();
        }
    }
}
