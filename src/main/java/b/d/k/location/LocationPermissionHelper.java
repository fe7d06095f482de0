/*
 * Holds the activity used by the location dialog callbacks, plus fields for two dialogs and two
 * TextDialog references; static accessors let those callbacks read the activity and clear either
 * reference.
 */
package b.d.k.location;

import android.app.Activity;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.view.dialog.OneTouchMappingDialog;

/**
 * 权限助手
 */
public class LocationPermissionHelper {

    public static final String TAG = "c";

    public OneTouchMappingDialog gpsDialog;
    public OneTouchMappingDialog locationDialog;

    public TextDialog permissionCallback;
    public TextDialog settingCallback;

    public Activity activity;

    public LocationPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(LocationPermissionHelper locationPermissionHelper) {
        return locationPermissionHelper.activity;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression; passing
     * null clears the field.
     */
    public static TextDialog setPermissionCallback(LocationPermissionHelper locationPermissionHelper, TextDialog dialogCallback) {
        locationPermissionHelper.permissionCallback = dialogCallback;
        return dialogCallback;
    }

    public static TextDialog setSettingCallback(LocationPermissionHelper locationPermissionHelper, TextDialog dialogCallback) {
        locationPermissionHelper.settingCallback = dialogCallback;
        return dialogCallback;
    }

}
