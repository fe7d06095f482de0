/*
 * Callback for the GPS prompt dialog: confirm means the user declined, so it only logs, while
 * cancel opens the system location-source settings from the helper's activity; both paths then
 * clear the helper's settingCallback reference.
 */
package b.d.k.location;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.log2.Logger;
import app.device.timepicker.TextDialog;

/**
 * GPS设置弹框回调
 */
public class GpsSettingCallback extends TextDialog.DialogCallback {
    public final LocationPermissionHelper helper;

    public GpsSettingCallback(LocationPermissionHelper locationPermissionHelper) {
        this.helper = locationPermissionHelper;
    }

    @Override
    public void onConfirm() {
        LocationPermissionHelper.setSettingCallback(this.helper, null);
        Logger.info(true, LocationPermissionHelper.TAG, "no GPS permission");
    }

    @Override
    public void onCancel() {
        Logger.info(true, LocationPermissionHelper.TAG, "request GPS dialog");
        try {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            // Without a location settings screen, startActivity throws ActivityNotFoundException;
            // it is logged and the reference is still cleared below.
            LocationPermissionHelper.getActivity(this.helper).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(true, LocationPermissionHelper.TAG, "start GPS setting failed");
        }

        LocationPermissionHelper.setSettingCallback(this.helper, null);
    }
}
