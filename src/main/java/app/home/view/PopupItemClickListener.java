/*
 * Turns a click in DevicePopupWindow's list into one of two listener calls. A position outside the
 * device list, which includes the trailing add row, calls onAddDeviceClick. Any other position
 * asks the listener's owner to select that device by index. With no listener set, clicks do
 * nothing.
 */
package app.home.view;

import android.view.View;
import android.widget.AdapterView;

import app.device.dialog.PadTitleBar;
import app.device.dialog.QuickAddDeviceListener;

/**
 * class to handle items click
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {

    public final DevicePopupWindow popup;

    public PopupItemClickListener(DevicePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DevicePopupWindow.getListener(popup) == null) {
            return;
        }

        // An empty or null device list sends every click, including the lone add row, to the
        // add-device branch.
        if (DevicePopupWindow.getDevices(popup) == null
                || DevicePopupWindow.getDevices(popup).isEmpty()
                || position < 0
                || position >= DevicePopupWindow.getDevices(popup).size()) {
            //add device
            ((QuickAddDeviceListener) DevicePopupWindow.getListener(popup)).onAddDeviceClick();
        } else {
            //select device
            ((QuickAddDeviceListener) DevicePopupWindow.getListener(popup)).owner.selectDevice(position);
        }
    }
}
