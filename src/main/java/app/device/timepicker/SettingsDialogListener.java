/*
 * The "go to settings" button listener for the missing-permission dialog. It dismisses the dialog,
 * then opens the app's system settings page through DialogHelper.openAppSettings.
 */
package app.device.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * 转到系统设置可授权动作监听器
 *
 */
public final class SettingsDialogListener implements BaseCustomDialog.ButtonClickListener {
    public final Activity activity;

    public SettingsDialogListener(Activity activity) {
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
        DialogHelper.openAppSettings(activity);
    }
}
