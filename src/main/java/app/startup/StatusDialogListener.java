/*
 * Used for the device status dialogs of codes 12 and 13; as in OperateDialogListener, each button
 * dismisses the dialog the handler holds when clicked.
 */
package app.startup;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * 设备状态错误弹框的按钮监听，点击后关闭弹框
 */
public class StatusDialogListener implements OneTouchMappingDialog.OneTouchDialogListener {

    public final ErrorDialogHandler mWeakReference;

    public StatusDialogListener(ErrorDialogHandler paramWeakReference) {
        mWeakReference = paramWeakReference;
    }

    @Override
    public void onNegativeClicked() {
        ErrorDialogHandler.getErrorDialog(mWeakReference).dismiss();
    }

    @Override
    public void onPositiveClicked() {
        ErrorDialogHandler.getErrorDialog(mWeakReference).dismiss();
    }
}
