/*
 * Cancel-button listener for a share dialog that only dismisses the dialog. It ignores the
 * activity argument and changes no state.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class ShareDeviceCancelDialogListener implements BaseCustomDialog.ButtonClickListener {

    public ShareDeviceCancelDialogListener(FamilyAndShareDeviceActivity activity) {
    }

    @Override
    public void onClick(Dialog dialog, View view, String broadcastContent) {
        // The null guard keeps a missing dialog from throwing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
