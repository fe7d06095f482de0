/*
 * Button handler for the one-touch mapping dialog, bound to one adapter and one device id. The
 * positive button unbinds that device through the adapter and then dismisses the adapter's dialog;
 * the negative button only dismisses it.
 */
package home.inputsource;

import com.huawei.belderel.homepage.adapter.OneTouchMappingDevListAdapter;
import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * dialog listener
 */
public class OneTouchDialogListener implements OneTouchMappingDialog.OneTouchDialogListener {
    public final OneTouchMappingDevListAdapter adapter;

    public final String deviceId;

    public OneTouchDialogListener(OneTouchMappingDevListAdapter adapter, String deviceId) {
        this.adapter = adapter;
        this.deviceId = deviceId;
    }

    @Override
    public void onPositiveClicked() {
        OneTouchMappingDevListAdapter.performUnbind(adapter, deviceId);
        OneTouchMappingDevListAdapter.getDialog(adapter).dismiss();
    }

    @Override
    public void onNegativeClicked() {
        OneTouchMappingDevListAdapter.getDialog(adapter).dismiss();
    }
}
