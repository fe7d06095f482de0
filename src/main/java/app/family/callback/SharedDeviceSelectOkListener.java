/*
 * OK-button listener for the shared device selection dialog. It always closes the dialog, and when
 * a selection was made it asks the activity to share the selected devices, passing both the
 * selected list and the full device list.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import com.huawei.smarthome.family.activity.SharedDeviceSelectActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

import java.util.List;

import app.log2.Logger;

public class SharedDeviceSelectOkListener implements BaseCustomDialog.ButtonClickListener {
    public final SharedDeviceSelectActivity activity;

    /**
     * When false, a click only dismisses the dialog.
     */
    public final boolean withSelection;
    public final List selectedDevices;

    public final List allDevices;

    public SharedDeviceSelectOkListener(SharedDeviceSelectActivity activity,
            boolean withSelection, List selectedDevices,
            List allDevices) {
        this.activity = activity;
        this.withSelection = withSelection;
        this.selectedDevices = selectedDevices;
        this.allDevices = allDevices;
    }

    @Override
    public void onClick(Dialog dialog, View view, String broadcastContent) {
        Logger.info(false, SharedDeviceSelectActivity.TAG, new Object[]{"=========onclick ok======="});
        if (dialog != null) {
            dialog.dismiss();
        }

        // Sharing needs both the flag and a non-null selected list. The last argument, 0, is
        // passed as it stands to shareDevices.
        if (withSelection && selectedDevices != null) {
            SharedDeviceSelectActivity.shareDevices(activity, allDevices, selectedDevices, 0);
        }

    }
}
