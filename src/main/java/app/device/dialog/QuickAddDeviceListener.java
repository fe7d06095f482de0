/*
 * When "add device" is chosen in the device popup, it opens MineQuickAddDeviceActivity from the
 * title bar's context and then closes the popup.
 */
package app.device.dialog;

import android.content.Intent;

import app.common.util.GeneralUtils;
import app.home.view.DevicePopupWindow;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineQuickAddDeviceActivity;

/**
 * quickly add device select listener
 */
public class QuickAddDeviceListener implements DevicePopupWindow.DeviceSelectListener {
    public final PadTitleBar owner;

    public QuickAddDeviceListener(PadTitleBar owner) {
        this.owner = owner;
    }

    @Override
    public void onAddDeviceClick() {
        Intent intent = new Intent();
        intent.setClass(PadTitleBar.getContext(owner), MineQuickAddDeviceActivity.class);
        GeneralUtils.startActivitySafe(PadTitleBar.TAG, PadTitleBar.getContext(owner), intent);
        // The popup may already be gone, so it is dismissed and its reference cleared only while
        // it is still set.
        if (PadTitleBar.getDevicePopup(owner) != null) {
            PadTitleBar.getDevicePopup(owner).dismiss();
            PadTitleBar.setDevicePopup(owner, null);
        }
    }
}
