/*
 * Button handler for BaseCustomDialog that only dismisses the dialog it receives and skips a null
 * dialog; the constructor ignores the fragment it is given.
 */
package alltools;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

/**
 * 什么也不做，只关闭弹窗的监听器
 */
public class DismissDialogListener implements BaseCustomDialog.ButtonClickListener {
    /**
     * 什么也不做，只关闭弹窗
     *
     * @param fragment 代理对象
     */
    public DismissDialogListener(BelneVexFragment fragment) {
    }

    @Override
    public void onClick(Dialog dialog, View view, String phoneId) {
        // 取消弹窗
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
