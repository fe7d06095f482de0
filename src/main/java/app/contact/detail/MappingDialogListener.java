/*
 * Handles the two buttons of a OneTouchMappingDialog shown for one device. The negative button
 * only dismisses the dialog, and the positive button starts a call to that device through the
 * activity and then dismisses it.
 */
package app.contact.detail;

import com.huawei.belderel.homepage.videocallpage.ContactDetailsActivity;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;

public class MappingDialogListener implements OneTouchMappingDialog.OneTouchDialogListener {
    public final ContactDetailsActivity activity;
    public final CallDevice device;
    public final OneTouchMappingDialog dialog;

    public MappingDialogListener(ContactDetailsActivity activity, CallDevice device, OneTouchMappingDialog dialog) {
        this.activity = activity;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public void onNegativeClicked() {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClicked() {
        // The call is started before the dialog is dismissed.
        activity.startCall(device);
        dialog.dismiss();
    }
}
