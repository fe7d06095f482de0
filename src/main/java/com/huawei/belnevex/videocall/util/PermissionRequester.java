/*
 * Runs Android runtime permission requests through one shared instance and reports the outcome to
 * a listener. request stores the permissions and the listener, then checkPermission finds the ones
 * not yet granted. If none are missing, the listener hears onGranted at once; otherwise the nested
 * PermissionRequestActivity starts in a new task and asks for the missing ones through
 * requestPermission. The activity forwards its result callbacks back here, where granted entries
 * leave the denied set, the listener is told and the activity finishes. The permissions, denied
 * set and listener live on the singleton, so each new request replaces the state of the one
 * before.
 */
package com.huawei.belnevex.videocall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.GeneralUtils;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Permission Requester
 */
public class PermissionRequester {
    public static final String TAG = PermissionRequester.class.getSimpleName();

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * system's answer.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 1;

    /**
     * Matched in onActivityResult, where it causes a fresh check of the stored permissions.
     */
    public static final int REQUEST_CODE_FOR_SETTING = 2;

    /**
     * Permissions still missing for the current request; LinkedHashSet keeps request order and
     * drops duplicates. Rebuilt by each checkPermission call and shrunk as grants come back.
     */
    public final Set<String> mDeniedPermissions = new LinkedHashSet<>();

    /**
     * Permissions of the current request, replaced as a whole by each request call.
     */
    public final List<String> mPermissions = new LinkedList<>();

    /**
     * If this is null, every check ends as a denial with a null list instead of asking.
     */
    public final Context mContext = BaseApplication.sContext;

    /**
     * Set by request and cleared after its first callback, so each request is answered at most
     * once.
     */
    public PermissionRequestListener mPermissionRequestListener;

    private PermissionRequester() {
    }

    /**
     * Holder class: the instance is created when getInstance first uses it, and class
     * initialisation makes that happen once.
     */
    private static class PermissionRequesterHolder {
        public static PermissionRequester sInstance = new PermissionRequester();
    }

    /**
     * Get Instance
     *
     * @return PermissionRequester
     */
    public static PermissionRequester getInstance() {
        return PermissionRequesterHolder.sInstance;
    }

    /**
     * Request Permission
     *
     * @param permissions permissions
     * @param listener listener
     */
    public void request(String[] permissions, PermissionRequestListener listener) {
        // Null input returns without any callback, so the listener is never told.
        if (permissions == null || listener == null) {
            return;
        }

        // Cleared first so permissions from an earlier request are not checked again.
        mPermissions.clear();
        mPermissions.addAll(Arrays.asList(permissions));
        // Replaces any earlier listener; one still waiting for a result is then never called.
        mPermissionRequestListener = listener;
        checkPermission();
    }

    /**
     * PermissionRequestActivity onActivityResult
     *
     * @param activity activity
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored and the activity is left open.
        switch (requestCode) {
            case REQUEST_CODE_FOR_SETTING:
                // Re-checks when the user returns: all granted gives onGranted, otherwise the
                // activity is started again before this one finishes.
                checkPermission();
                if (activity != null) {
                    activity.finish();
                }
                break;
            default: break;
        }
    }

    /**
     * PermissionRequestActivity onRequestPermissionResult
     *
     * @param activity activity
     * @param requestCode requestCode
     * @param permissions permissions
     * @param grantResults grantResults
     */
    public void onRequestPermissionsResult(Activity activity,
        int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_FOR_PERMISSION:
                // Only grants are applied, so a permission that is still refused stays in the set.
                // Example: denied set {CAMERA, RECORD_AUDIO} with only CAMERA granted leaves
                // {RECORD_AUDIO}, and the listener gets onDenied with that one entry.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mDeniedPermissions.remove(permissions[i]);
                    }
                }

                // Passes a copy, so the list the listener keeps does not change when the next
                // check clears the set.
                onPermissionRequestResult(mDeniedPermissions.isEmpty(), new LinkedList<>(mDeniedPermissions));
                if (activity != null) {
                    activity.finish();
                }
                break;
            default: break;
        }
    }

    /**
     * Request Permission
     *
     * @param activity PermissionRequestActivity
     * @return true if at least one permission is denied
     */
    public boolean requestPermission(Activity activity) {
        // False tells the activity there is nothing to ask, and it finishes itself.
        if (mDeniedPermissions.isEmpty()) {
            return false;
        }
        androidx.core.app.ActivityCompat.requestPermissions(activity,
                        mDeniedPermissions.toArray(new String[0]), REQUEST_CODE_FOR_PERMISSION);
        return true;
    }

    private void startPermissionRequestActivity() {
        Intent intent = new Intent(mContext, PermissionRequestActivity.class);
        // NEW_TASK allows an activity to be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GeneralUtils.startActivitySafe(TAG, mContext, intent);
    }

    private void checkPermission() {
        // Without a context nothing can be checked, so the request ends as denied with a null
        // list.
        if (mContext == null) {
            onPermissionRequestResult(false, null);
            LogUtil.e(TAG, "checkPermission context is null");
            return;
        }

        // Example: a request for [CAMERA, RECORD_AUDIO] with only CAMERA already held yields the
        // denied set {RECORD_AUDIO}, and the activity is started.
        mDeniedPermissions.clear();
        for (String permission: mPermissions) {
            int checkPermission = androidx.core.content.ContextCompat.checkSelfPermission(mContext, permission);
            LogUtil.i(TAG, "checkPermission = " + checkPermission);
            if (checkPermission == PackageManager.PERMISSION_DENIED) {
                mDeniedPermissions.add(permission);
            }
        }

        // Nothing is missing: the listener gets onGranted and no activity is shown.
        if (mDeniedPermissions.isEmpty()) {
            onPermissionRequestResult(true, null);
            return;
        }

        startPermissionRequestActivity();
    }

    /**
     * Delivers the single outcome. The listener is cleared afterwards, so a later result for the
     * same request only logs a warning.
     */
    private void onPermissionRequestResult(boolean result, List<String> deniedPermissions) {
        if (mPermissionRequestListener == null) {
            LogUtil.w(TAG, "Permission Request Listener is null");
            return;
        }

        if (result) {
            mPermissionRequestListener.onGranted();
        } else {
            mPermissionRequestListener.onDenied(deniedPermissions);
        }
        mPermissionRequestListener = null;
    }

    /**
     * PermissionRequestListener
     */
    public interface PermissionRequestListener {
        /**
         * The method be called when the permission request is granted.
         */
        void onGranted();

        /**
         * The method be called when the permission request is denied.
         *
         * @param deniedPermissions the permissions be denied
         */
        void onDenied(List<String> deniedPermissions);
    }

    /**
     *  PermissionRequestActivity
     */
    public static class PermissionRequestActivity extends AppCompatActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Touches pass through this window to whatever lies behind it while the system dialog
            // is pending.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A saved state means the activity is being recreated; it finishes rather than issuing
            // the request a second time.
            if (savedInstanceState != null) {
                finish();
                return;
            }

            // Asks for the current denied set, or finishes at once if that set is empty.
            if (!PermissionRequester.getInstance().requestPermission(this)) {
                finish();
            }
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);

            // A new intent to the running activity asks again for whatever is still denied.
            if (!PermissionRequester.getInstance().requestPermission(this)) {
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards to the singleton, which re-checks and finishes this activity for the
            // settings request code.
            PermissionRequester.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Forwards to the singleton, which reports the outcome and finishes this activity.
            PermissionRequester.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
