/*
 * Closes a OneTouchMappingDialog whichever button is pressed; neither button runs any other
 * action.
 */
package app.contact.detail;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * 映射弹窗按钮监听：点击任一按钮都关闭弹窗
 */
public final class MappingDialogDismissListener implements OneTouchMappingDialog.OneTouchDialogListener {
    public final OneTouchMappingDialog dialog;

    /**
     * 构造函数
     *
     * @param dialog OneTouchMappingDialog
     */
    public MappingDialogDismissListener(OneTouchMappingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClicked() {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClicked() {
        dialog.dismiss();
    }
}
