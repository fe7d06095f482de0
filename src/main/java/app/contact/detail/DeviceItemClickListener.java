/*
 * Forwards device row events to a ContactDetailsActivity. A tap is passed to onDeviceItemClick
 * with its ViewNameEnum only when the position is inside activity.devices, the click is not
 * dropped by AppUtil.isFastClick and DeviceUtil reports the device available. A long press opens
 * the item popup with an action chosen by whether the contact is the user's own devices.
 */
package app.contact.detail;

import android.view.View;

import app.log.Helpers;

import com.huawei.belderel.homepage.videocallpage.ContactDetailsActivity;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;

import java.util.List;

public class DeviceItemClickListener implements RecycleViewItemClickListener {
    public final ContactDetailsActivity activity;

    public DeviceItemClickListener(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, ViewNameEnum viewName, int position) {
        List<?> devicesList = activity.devices;
        // The bounds check comes first, so isFastClick runs only for valid positions; for example
        // position 3 with 3 devices returns at once.
        if ((position >= 0) && (position < devicesList.size()) && !AppUtil.isFastClick(view)) {
            // This is the same availability test the adapter uses to hide call buttons, so taps on
            // greyed rows do nothing.
            if (DeviceUtil.isTvDeviceAvailable((CallDevice) devicesList.get(position))) {
                activity.onDeviceItemClick(viewName, position);
            }
        }
    }

    @Override
    public void onLongPress(View view, ViewNameEnum viewName, int position) {
        Helpers.logLogUtilD("item contact details device long press :", position, ContactDetailsActivity.TAG);

        ContactDetailsActivity.ItemAction action;
        // For the user's own devices the popup offers deletion; for other contacts it offers
        // editing the note.
        if (activity.contactInfo.isMyOwnDevices()) {
            action = ContactDetailsActivity.ItemAction.DELETE_DEVICE;
        } else {
            action = ContactDetailsActivity.ItemAction.MODIFY_NOTE;
        }
        activity.showItemPopup(view, position, action);
    }
}
