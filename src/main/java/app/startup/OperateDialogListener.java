/*
 * Button listener for the operation error dialog: both buttons dismiss the dialog the handler
 * holds at click time, read through getErrorDialog and not kept here.
 */
package app.startup;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * OneTouchDialogListener 的实现类
 */
public class OperateDialogListener implements OneTouchMappingDialog.OneTouchDialogListener {

    public final ErrorDialogHandler mWeakReference;

    public OperateDialogListener(ErrorDialogHandler paramWeakReference) {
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
