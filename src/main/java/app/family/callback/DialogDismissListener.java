/*
 * Dialog button handler that only dismisses the dialog it is given. The constructor's activity
 * argument is not kept, and a null dialog is ignored.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class DialogDismissListener implements BaseCustomDialog.ButtonClickListener {
    public DialogDismissListener(FamilyAndShareDeviceActivity activity) {
    }

    @Override
    public void onClick(Dialog dialog, View view, String content) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
