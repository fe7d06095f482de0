/*
 * Listener for an edit dialog going past its maximum length. It posts empty message 30007 to the
 * activity's handler and does not use the maxLength value.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.homecommon.ui.view.EditCustomDialog;

public class EditDialogCallback implements EditCustomDialog.OnLengthExceededListener {
    public final FamilyAndShareDeviceActivity activity;

    public EditDialogCallback(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLengthExceeded(int maxLength) {
        FamilyAndShareDeviceActivity.getHandler(activity).sendEmptyMessage(30007);
    }
}
