/*
 * Collects runtime permissions and, on Android 10 (Q) and later, an enabled location provider,
 * then starts ControlService with the target MAC address from the launching intent. onCreate reads
 * the address and requests RECORD_AUDIO, plus ACCESS_FINE_LOCATION on Q and later, if either is
 * missing. onRequestPermissionsResult continues along the path named by the request code. On Q and
 * later the flow passes through ensureLocationEnabled, which either starts the service at once or
 * opens the location settings screen; on return, onActivityResult checks the providers again. A
 * denial at any step shows a toast and finishes without starting the service.
 */
package com.huawei.tshare.source.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.log3.Logger;
import app.res.HomeUtils;

import com.huawei.belderel.R;
import com.huawei.tshare.source.service.ControlService;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请录音及定位权限后启动控制服务
 *
 */
public class RecordPermissionActivity extends Activity {
    /**
     * Request code for the Q-and-later permission batch; granting it leads to the
     * location-provider check, not straight to the service.
     */
    private static final int REQUEST_LOCATION = 2;

    /**
     * Request code used below Q, where only audio is needed; granting it starts the service
     * directly.
     */
    private static final int REQUEST_AUDIO = 1;

    /**
     * Request code for the location settings screen; onActivityResult uses it to resume the flow
     * after the user returns.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 256;

    /**
     * Filled from the launching intent and passed on under the same extra key to ControlService;
     * it stays empty if onCreate returns early.
     */
    public String macAddress = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Both early returns below neither request a permission nor start the service.
        if (intent == null) {
            Logger.error("Intent is null");
            return;
        }
        macAddress = intent.getStringExtra("huawei.tshare.extra.MAC_ADDRESS");
        if (TextUtils.isEmpty(macAddress)) {
            Logger.error("MAC address is null!");
            return;
        } else {
            Logger.discardLog("target:" + macAddress);
        }
        Logger.info("android os SDK_INT=" + Build.VERSION.SDK_INT);
        // Only from Q on does the flow also need fine location and an enabled location provider
        // before the service starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<String> mPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Only the missing permissions are requested. For example, with audio granted and
            // location not, the array has one entry. If neither is missing, the provider check
            // runs directly.
            if (!mPermissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), REQUEST_LOCATION);
            } else {
                ensureLocationEnabled(R.string.str_need_location);
            }
        } else {
            List<String> mPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!mPermissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), REQUEST_AUDIO);
            } else {
                // Below Q with audio already granted, nothing is shown: the service starts and the
                // activity finishes at once.
                startControlService();
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // A single denied entry fails the whole request. An empty grantResults means the
            // request was interrupted, so it counts as denied.
            boolean isShowToast = grantResults.length == 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    isShowToast = true;
                    break;
                }
            }
            if (isShowToast) {
                // 用户权限被禁用
                Toast.makeText(this,
                    HomeUtils.getStringSafely(getApplicationContext().getResources(), R.string.str_reject_location),
                    Toast.LENGTH_SHORT).show();
                // Finishing happens here only on denial; on a grant, ensureLocationEnabled decides
                // whether to finish now or wait for the settings screen.
                finish();
            } else {
                ensureLocationEnabled(R.string.str_need_location);
            }
        } else if (requestCode == REQUEST_AUDIO) {
            // Same all-or-nothing rule as the location branch: an empty result array counts as
            // denied.
            boolean isShowToast = grantResults.length == 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    isShowToast = true;
                    break;
                }
            }
            if (isShowToast) {
                Toast.makeText(this,
                    HomeUtils.getStringSafely(getResources(), R.string.str_reject_location), Toast.LENGTH_SHORT)
                    .show();
            } else {
                startControlService();
            }
            // Unlike the location branch, the audio branch always finishes, granted or not,
            // because no further step follows.
            finish();
        } else {
            // An unknown request code is only logged and does not finish the activity.
            Logger.error("Request permission with error request code");
        }
    }

    /**
     * Passes the stored MAC address to ControlService. IllegalStateException, which a background
     * service start can raise on recent Android versions, and SecurityException are only logged,
     * so callers still go on to finish.
     */
    public final void startControlService() {
        Logger.info("Authorization succeeded. Start ControlService.");
        Intent serviceIntent = new Intent(this, ControlService.class);
        serviceIntent.putExtra("huawei.tshare.extra.MAC_ADDRESS", macAddress);
        try {
            startService(serviceIntent);
        } catch (IllegalStateException | SecurityException e) {
            Logger.error("start service failed.");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is not used; the providers are checked again directly,
        // and the activity finishes whichever way the check goes.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (isLocationEnabled(this)) {
                startControlService();
            } else {
                Toast.makeText(this,
                    HomeUtils.getStringSafely(getApplicationContext().getResources(), R.string.str_need_location),
                    Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * With no provider enabled, shows the given message and opens location settings, leaving the
     * activity open so onActivityResult can resume the flow. Otherwise starts the service and
     * finishes. If no settings activity exists, the failure is only logged.
     */
    public final void ensureLocationEnabled(int locationMessageResource) {
        if (!isLocationEnabled(this)) {
            Toast.makeText(this,
                HomeUtils.getStringSafely(getApplicationContext().getResources(), locationMessageResource),
                Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try {
                startActivityForResult(intent, REQUEST_LOCATION_PERMISSION);
            } catch (ActivityNotFoundException e) {
                Logger.error("Start activity failed.");
            }
        } else {
            startControlService();
            finish();
        }
    }

    public final boolean isLocationEnabled(Context context) {
        Object locationService = context.getSystemService(Context.LOCATION_SERVICE);
        if (locationService instanceof LocationManager) {
            LocationManager locationManager = (LocationManager) locationService;
            boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either provider is enough. For example, GPS off and network location on gives true;
            // a missing LocationManager gives false.
            return isGPSProvider || isNetworkProvider;
        } else {
            return false;
        }
    }
}
