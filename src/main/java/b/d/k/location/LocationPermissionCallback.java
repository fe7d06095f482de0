/*
 * Callback for the location-permission prompt: confirm only logs that no request is made, while
 * cancel asks the system for fine-location permission; both clear the helper's permissionCallback
 * reference.
 */
package b.d.k.location;

import androidx.core.app.ActivityCompat;

import app.log2.Logger;
import app.device.timepicker.TextDialog;

/**
 * 请求定位权限
 */
public class LocationPermissionCallback extends TextDialog.DialogCallback {
    public final LocationPermissionHelper helper;

    
    public LocationPermissionCallback(LocationPermissionHelper locationPermissionHelper) {
        this.helper = locationPermissionHelper;
    }

    @Override
    public void onConfirm() {
        LocationPermissionHelper.setPermissionCallback(this.helper, null);
        Logger.info(true, LocationPermissionHelper.TAG, "no request location permission");
    }

    @Override
    public void onCancel() {
        Logger.info(true, LocationPermissionHelper.TAG, "request location permission dialog");
        String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        // Request code 300 is the code the activity receives in onRequestPermissionsResult for
        // this request.
        ActivityCompat.requestPermissions(LocationPermissionHelper.getActivity(this.helper), permissions, 300);
        LocationPermissionHelper.setPermissionCallback(this.helper, null);
    }
}
