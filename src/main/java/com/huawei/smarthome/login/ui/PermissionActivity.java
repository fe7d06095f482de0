/*
 * Shows the runtime permission prompt for the permissions passed in the "EXTRA_PERMISSION"
 * string-array extra, reports the outcome as the activity result, then closes. onCreate reads the
 * extra. If there is nothing to ask or every permission is already held, it finishes at once with
 * result 200; otherwise it calls ActivityCompat.requestPermissions with request code 0.
 * onRequestPermissionsResult then finishes with 200 only when code 0 comes back with a non-empty
 * result array and no denial, and with 201 in every other case.
 */
package com.huawei.smarthome.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import b.d.u.b.b.device.OverlayPermissionChecker;
import app.log2.Logger;

/**
 * 权限弹框
 *
 */
public class PermissionActivity extends Activity {
    public static final String TAG = PermissionActivity.class.getSimpleName();

    /**
     * Font scale is pinned at 1 so the prompt's text ignores the system font size setting; each
     * resource lookup goes through a configuration context built from that scale.
     */
    @Override
    public Resources getResources() {
        Configuration configuration = super.getResources().getConfiguration();
        configuration.fontScale = 1;
        Context config = createConfigurationContext(configuration);
        return config.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(true, TAG, " onCreate");
        Logger.logInfo(true, TAG, " getPermissions");
        String[] permissionSet = null;
        Intent intent = getIntent();
        try {
            if (intent != null) {
                permissionSet = intent.getStringArrayExtra("EXTRA_PERMISSION");
            }
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            // The ArrayIndexOutOfBoundsException clause must come before
            // IndexOutOfBoundsException, its superclass, or the code would not compile; in both
            // cases permissionSet stays null and the activity finishes as granted.
            Logger.logError(true, TAG, "PermissionActivity | getPermissions " +
                "ArrayIndexOutOfBoundsException");
        } catch (IndexOutOfBoundsException outOfBoundsException) {
            Logger.logError(true, TAG, "PermissionActivity | getPermissions " +
                "IndexOutOfBoundsException");
        }
        // A missing extra is treated the same as already holding every permission, so the caller
        // gets 200 without any prompt.
        if (permissionSet == null || OverlayPermissionChecker.getInstance().hasPermissions(this,
            permissionSet)) {
            onAllPermissionsGranted();
        } else {
            Logger.logInfo(true, TAG, " permissionSet");
            Logger.logInfo(true, TAG, " requestPermissions");
            ActivityCompat.requestPermissions(this, permissionSet, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays return without setting a result or finishing, so the activity stays open.
        if (permissions == null || grantResults == null) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.logInfo(true, TAG, " onRequestPermissionsResult requestCode = ", requestCode);
        // Any other request code skips the grant check and falls through to the denied path with
        // result 201.
        if (requestCode == 0) {
            Logger.logInfo(true, TAG, " hasAllPermissionGranted");
            boolean isrequestCheck = grantResults.length > 0;
            // An empty grantResults array means the request was interrupted, so it counts as denied.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isrequestCheck = false;
                    break;
                }
            }
            if (isrequestCheck) {
                Logger.logInfo(true, TAG, " onRequestPermissionsResult isrequestCheck = true");
                onAllPermissionsGranted();
                return;
            }
        }
        Logger.logInfo(true, TAG, " onRequestPermissionsResult isrequestCheck = false");
        Logger.logInfo(true, TAG, " permissionDenied");
        setResult(201);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(true, TAG, " onResume");
    }

    public final void onAllPermissionsGranted() {
        Logger.logInfo(true, TAG, " allPermissionGranted");
        setResult(200);
        finish();
    }
}
