/*
 * A button listener for the missing-permission dialog. It dismisses the dialog and, when
 * constructed with true, also finishes the given activity.
 */
package app.device.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * 信息框按钮监听
 *
 */
public final class FinishDialogListener implements BaseCustomDialog.ButtonClickListener {
    public final boolean shouldFinish;
    public final Activity activity;

    public FinishDialogListener(boolean shouldFinish, Activity activity) {
        this.shouldFinish = shouldFinish;
        this.activity = activity;
    }

    /**
     * 设置按钮点击动作
     *
     * @param dialog 相关dialog
     * @param which 按钮
     * @param content 显示的文字
     */
    @Override
    public void onClick(Dialog dialog, View which, String content) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (shouldFinish) {
            activity.finish();
        }
    }
}
