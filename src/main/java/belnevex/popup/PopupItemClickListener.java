/*
 * Handles taps in the popup's device list. When a callback is set, a row inside the devices list
 * chooses that device through the callback's presenter, and the trailing row opens quick add. The
 * popup is dismissed after every tap.
 */
package belnevex.popup;

import android.view.View;
import android.widget.AdapterView;

import alltools.BelneVexFragment;
import alltools.PresenterCallback;

public class PopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final BelneVexPopupWindow popup;

    public PopupItemClickListener(BelneVexPopupWindow popup){
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a callback the tap does nothing except dismiss the popup.
        if (popup.callback != null){
            // position is checked against the same list the adapter draws from, so any position at
            // or beyond its size is the add-device row.
            if (!popup.devices.isEmpty() && popup.devices.size() > position) {
                BelneVexFragment.chooseDeviceAt(((PresenterCallback) popup.callback).presenter, position);
            } else {
                // the trailing item is the "add device" entry
                BelneVexFragment.openQuickAddDevice(((PresenterCallback) popup.callback).presenter);
            }
        }
        // Runs whether or not a callback is set, so each tap closes the popup.
        popup.dismiss();
    }
}
