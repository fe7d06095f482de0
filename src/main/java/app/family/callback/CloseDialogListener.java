/*
 * Button listener that closes the dialog and does nothing else; the activity argument is ignored
 * and not stored.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class CloseDialogListener implements BaseCustomDialog.ButtonClickListener {

    public CloseDialogListener(ChoiceSharedMemberActivity activity) {
    }

    /**
     * 对话框按钮点击事件回调接口
     *
     * @param dialog       对话框
     * @param view         被点击的按钮
     * @param clickedValue 点击按钮的值
     */
    @Override
    public void onClick(Dialog dialog, View view, String clickedValue) {
        // When the dialog reference is null nothing happens, so the click is silently ignored.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
