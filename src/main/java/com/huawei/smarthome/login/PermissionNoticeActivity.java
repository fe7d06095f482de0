/*
 * Shows a notice screen that lists six permission groups with their reasons. It then runs a
 * one-time runtime permission request, followed by a dialog for groups that are still denied.
 * onCreate fills the list and seeds two preference flags. Tapping the start button calls
 * checkPermissions, which on the first pass launches PermissionActivity under request code 100 and
 * sets permission_has_checked. When that result arrives, checkPermissions runs again, sets the
 * phone and deny-tip flags and, if any group is still denied, shows a dialog naming only those
 * groups; startAppSettings uses request code 200, and that result finishes the activity.
 */
package com.huawei.smarthome.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.locale.CountryUtils;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.common.util.PrefsUtil;
import app.common.util.LayoutUtil;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.launcher.ui.TextDialogFragment;
import app.launcher.ui.DialogConfig;
import app.launcher.ui.PermissionGrantListener;
import app.launcher.ui.PermissionCancelListener;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.login.ui.PermissionActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * Implements View.OnClickListener itself, so the start button sends its clicks straight to
 * onClick.
 */
public class PermissionNoticeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = PermissionNoticeActivity.class.getSimpleName();
    /**
     * Permissions queried at the start of checkPermissions; unlike allPermissions, this set has no
     * ACCESS_FINE_LOCATION.
     */
    public static final String[] requiredPermissions = new String[]{
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.READ_CONTACTS",
        "android.permission.CAMERA",
        "android.permission.RECORD_AUDIO"
    };
    /**
     * Full set handed to PermissionActivity on the first request, and also checked to decide
     * whether that request is needed. It holds every entry of the six group arrays below, eight in
     * all.
     */
    public static final String[] allPermissions = new String[]{
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.READ_PHONE_STATE",
        "android.permission.READ_CONTACTS",
        "android.permission.CAMERA",
        "android.permission.RECORD_AUDIO"
    };
    /**
     * Per-group arrays, each checked separately after the first request so the dialog can show one
     * row per group; the location group holds both coarse and fine location.
     */
    public static final String[] phonePermissions = new String[]{
        "android.permission.READ_PHONE_STATE"
    };
    public static final String[] storagePermissions = new String[]{
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static final String[] locationPermissions = new String[]{
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    };
    public static final String[] contactPermissions = new String[]{
        "android.permission.READ_CONTACTS"
    };
    public static final String[] cameraPermissions = new String[]{
        "android.permission.CAMERA"
    };
    public static final String[] microphonePermissions = new String[]{
        "android.permission.RECORD_AUDIO"
    };
    /**
     * Root of the permission list, kept so its margins can be recomputed in
     * onConfigurationChanged.
     */
    public RelativeLayout contentLayout;
    public HwButton permissionButton;
    /**
     * Bottom button whose click runs checkPermissions; its label comes from the common module's
     * resources, not this module's R.
     */
    public HwButton startButton;

    /**
     * Fills one list row: layoutId names a row layout whose two text views get the title and the
     * reason. A missing row or text view is skipped silently, so a layout that lacks a row does
     * not crash here.
     */
    public final void setupPermissionItem(int layoutId, int titleId, int summaryId) {
        View root = findViewById(layoutId);
        if (root == null) {
            return;
        }
        TextView nameView = root.findViewById(R.id.hwlistpattern_text1);
        if (nameView != null) {
            nameView.setText(titleId);
        }
        TextView summeryView = root.findViewById(R.id.hwlistpattern_text2);
        if (summeryView != null) {
            summeryView.setText(summaryId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(ContextCompat.getColor(this, R.color.common_emui_background_color));
        setNavigationBarColor(ContextCompat.getColor(this, R.color.common_emui_background_color));
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container before setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_login_permission_notice_container, null);
        setContentView(view);

        // Making a ViewStub visible inflates its layout in place;
        // agreement_permission_linearLayout can only be found after that, so this step must come
        // before the lookup below.
        View viewStub = findViewById(R.id.agreement_local_permission);
        ((ViewStub) viewStub).setVisibility(View.VISIBLE);
        contentLayout = (RelativeLayout) findViewById(R.id.agreement_permission_linearLayout);
        updateContentLayoutMargin(contentLayout);

        setupPermissionItem(R.id.phone_layout,
                R.string.app_permission_phone,
                R.string.app_permission_phone_reason);
        setupPermissionItem(R.id.store_layout,
                R.string.app_permission_store,
                R.string.app_permission_store_reason);
        // The location reason depends on region: CountryUtils.isNotChina() selects the oversea
        // text, otherwise the domestic text is used. The dialog in checkPermissions repeats the
        // same choice.
        int locationReason;
        if (CountryUtils.isNotChina()) {
            locationReason = R.string.app_permission_location_reason_oversea;
        } else {
            locationReason = R.string.app_permission_location_reason;
        }
        setupPermissionItem(R.id.local_layout,
                R.string.app_permission_location,
                locationReason);

        setupPermissionItem(R.id.contact_layout,
                R.string.app_permission_contact,
                R.string.app_permission_contact_reason);
        setupPermissionItem(R.id.camera_layout,
                R.string.app_permission_camera,
                R.string.app_permission_camera_reason);
        setupPermissionItem(R.id.microphone_layout,
                R.string.app_permission_microphone,
                R.string.app_permission_microphone_reason);

        startButton = findViewById(R.id.permission_start);
        startButton.setOnClickListener(this);
        startButton.setText(com.huawei.smarthome.homecommon.R.string.user_permission_know);

        // Each key is written as false only when it is absent, so a true value already in this
        // store survives later launches.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), 0);
        if (!prefs.contains("permission_phone_has_checked")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("permission_phone_has_checked", false);
            editor.apply();
        }
        if (!prefs.contains("permission_has_checked")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("permission_has_checked", false);
            editor.apply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            checkPermissions(this);
        }

        if (requestCode == 200) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateContentLayoutMargin(contentLayout);
        LayoutUtil.setAdjacentMargins(this, permissionButton, startButton);
    }

    /**
     * Runs a sequence over three stored flags. First call with something missing: both flags are
     * false, so it requests all permissions and sets permission_has_checked. Next call:
     * permission_has_checked is true and phone_has_checked is false, so it sets both follow-up
     * flags and shows the dialog if any group is denied. Any later call stops at the deny-tip
     * check. If everything is granted on the first call, no flag is set and nothing happens.
     */
    public final void checkPermissions(Activity activity) {
        OverlayPermissionChecker.getInstance().hasPermissions(activity, requiredPermissions);
        // Read before any flag changes, so it reflects the grants at the moment of the call.
        boolean allPermissionsGranted = OverlayPermissionChecker.getInstance().hasPermissions(activity, allPermissions);

        boolean permissionHasChecked = PrefsUtil.getBoolean(AppEnvironment.appContext,
                "permission_has_checked", false);
        boolean permissionPhoneLocationChecked = PrefsUtil.getBoolean(AppEnvironment.appContext,
                "permission_phone_has_checked", false);
        // Entered only on the call after the first request, since phone_has_checked is set true
        // just below and nothing in this class clears it.
        if (permissionHasChecked && !permissionPhoneLocationChecked) {
            Logger.info(true, TAG, "permissionPhoneLocationChecked is false");
            // Both flags are set before the dialog decision. So even when every group is granted
            // and the method returns early, later calls stop at the deny-tip check.
            PrefsUtil.saveBoolean(AppEnvironment.appContext,
                    "permission_phone_has_checked", true);
            PrefsUtil.saveBoolean(AppEnvironment.appContext,
                    "permission_deny_tip_has_shown", true);


            // Each group is checked on its own so the dialog can hide the rows of granted groups.
            boolean isPhoneGranted = OverlayPermissionChecker.getInstance()
                    .hasPermissions(PermissionNoticeActivity.this, phonePermissions);
            boolean isStorageGranted = OverlayPermissionChecker.getInstance()
                    .hasPermissions(PermissionNoticeActivity.this, storagePermissions);
            boolean isLocationGranted = OverlayPermissionChecker.getInstance()
                    .hasPermissions(PermissionNoticeActivity.this, locationPermissions);
            boolean isContactGranted = OverlayPermissionChecker.getInstance()
                    .hasPermissions(PermissionNoticeActivity.this, contactPermissions);
            boolean isCameraGranted = OverlayPermissionChecker.getInstance()
                    .hasPermissions(PermissionNoticeActivity.this, cameraPermissions);
            boolean isMicrophoneGranted = OverlayPermissionChecker.getInstance()
                    .hasPermissions(PermissionNoticeActivity.this, microphonePermissions);

            // Grant results are packed into a Bundle keyed by group. All six keys are put, so each
            // containsKey check below is true and a row's visibility depends only on the stored
            // value.
            Bundle extra = new Bundle();
            extra.putBoolean("isPhoneGranted", isPhoneGranted);
            extra.putBoolean("isStorageGranted", isStorageGranted);
            extra.putBoolean("isLocationGranted", isLocationGranted);
            extra.putBoolean("isContactGranted", isContactGranted);
            extra.putBoolean("isCameraGranted", isCameraGranted);
            extra.putBoolean("isMicrophoneGranted", isMicrophoneGranted);

            Logger.info(true, TAG, "isPhoneGranted = ", isPhoneGranted, "isStorageGranted = ",
                    isStorageGranted, "isLocationGranted = ", isLocationGranted, "isContactGranted = ",
                    isContactGranted, "isCameraGranted = ", isCameraGranted, " isMicrophoneGranted = ",
                    isMicrophoneGranted);

            // The dialog is shown when a permission of any group is missing
            if ((((isPhoneGranted && isStorageGranted) && isLocationGranted)
                    && ((isContactGranted && isCameraGranted) && isMicrophoneGranted))
                    || getResources() == null) {
                // Returns without a dialog when all six groups are granted, or when no resources
                // are available to build it.
                return;
            }

            // The dialog body has six fixed rows, one per group, plus two text lines: a usage hint
            // and a settings instruction.
            View dialogContentView = LayoutInflater.from(PermissionNoticeActivity.this).inflate(R.layout.permission_phone_location_dialog_layout, null);
            TextView fourthItemSummery = dialogContentView.findViewById(R.id.comm_custom_dialog_content_text);
            int idContent = R.string.app_normal_use_hint;
            if (fourthItemSummery != null) {
                fourthItemSummery.setText(idContent);
            }
            TextView contentText = dialogContentView.findViewById(R.id.comm_custom_dialog_content_text_third);
            int id = R.string.permission_denied_setting;
            if (contentText != null) {
                contentText.setText(id);
            }

            // Each row is GONE when its group is granted and VISIBLE otherwise; names and reasons
            // are filled only for visible rows. Example: if only the camera is denied, rows one to
            // four and six are hidden, and the fifth shows the camera name and reason.
            if (extra.containsKey("isPhoneGranted")) {
                dialogContentView.findViewById(R.id.item_root_first)
                        .setVisibility(extra.getBoolean("isPhoneGranted") ? View.GONE : View.VISIBLE);
                if (!extra.getBoolean("isPhoneGranted")) {
                    TextView firstItemName = dialogContentView.findViewById(R.id.first_item_name);
                    int name = R.string.phone_state_permission;
                    if (firstItemName != null) {
                        firstItemName.setText(name);
                    }
                    TextView firstItemSummery = dialogContentView.findViewById(R.id.first_item_summery);
                    int summery = R.string.app_permission_phone_reason;
                    if (firstItemSummery != null) {
                        firstItemSummery.setText(summery);
                    }
                }
            }

            if (extra.containsKey("isStorageGranted")) {
                dialogContentView.findViewById(R.id.item_root_second)
                        .setVisibility(extra.getBoolean("isStorageGranted") ? View.GONE : View.VISIBLE);
                if (!extra.getBoolean("isStorageGranted")) {
                    TextView secondItemName = dialogContentView.findViewById(R.id.second_item_name);
                    int name = R.string.storage_state_permission;
                    if (secondItemName != null) {
                        secondItemName.setText(name);
                    }
                    TextView secondItemSummery = dialogContentView.findViewById(R.id.second_item_summery);
                    int summery = R.string.app_permission_store_reason;
                    if (secondItemSummery != null) {
                        secondItemSummery.setText(summery);
                    }
                }
            }

            if (extra.containsKey("isLocationGranted")) {
                dialogContentView.findViewById(R.id.item_root_third)
                        .setVisibility(extra.getBoolean("isLocationGranted") ? View.GONE : View.VISIBLE);
                if (!extra.getBoolean("isLocationGranted")) {
                    TextView thirdItemName = dialogContentView.findViewById(R.id.third_item_name);
                    int name = R.string.location_state_permission;
                    if (thirdItemName != null) {
                        thirdItemName.setText(name);
                    }

                    // Uses the same region rule as the location row built in onCreate.
                    TextView thirdItemSummery = dialogContentView.findViewById(R.id.third_item_summery);
                    int summeryResId;
                    if (CountryUtils.isNotChina()) {
                        summeryResId = R.string.app_permission_location_reason_oversea;
                    } else {
                        summeryResId = R.string.app_permission_location_reason;
                    }
                    if (thirdItemSummery != null) {
                        thirdItemSummery.setText(summeryResId);
                    }
                }
            }

            if (extra.containsKey("isContactGranted")) {
                dialogContentView.findViewById(R.id.item_root_forth)
                        .setVisibility(extra.getBoolean("isContactGranted") ? View.GONE : View.VISIBLE);
                if (!extra.getBoolean("isContactGranted")) {
                    TextView forthItemName = dialogContentView.findViewById(R.id.forth_item_name);
                    int name = R.string.contact_state_permission;
                    if (forthItemName != null) {
                        forthItemName.setText(name);
                    }
                    TextView forthItemSummery = dialogContentView.findViewById(R.id.forth_item_summery);
                    int summery = R.string.app_permission_contact_reason;
                    if (forthItemSummery != null) {
                        forthItemSummery.setText(summery);
                    }
                }
            }

            if (extra.containsKey("isCameraGranted")) {
                dialogContentView.findViewById(R.id.item_root_fifth)
                        .setVisibility(extra.getBoolean("isCameraGranted") ? View.GONE : View.VISIBLE);
                if (!extra.getBoolean("isCameraGranted")) {
                    TextView fifthItemName = dialogContentView.findViewById(R.id.fifth_item_name);
                    int name = R.string.camera_state_permission;
                    if (fifthItemName != null) {
                        fifthItemName.setText(name);
                    }
                    TextView fifthItemSummery = dialogContentView.findViewById(R.id.fifth_item_summery);
                    int summery = R.string.app_permission_camera_reason;
                    if (fifthItemSummery != null) {
                        fifthItemSummery.setText(summery);
                    }
                }
            }

            if (extra.containsKey("isMicrophoneGranted")) {
                dialogContentView.findViewById(R.id.item_root_sixth)
                        .setVisibility(extra.getBoolean("isMicrophoneGranted") ? View.GONE : View.VISIBLE);
                if (!extra.getBoolean("isMicrophoneGranted")) {
                    TextView sixthItemName = dialogContentView.findViewById(R.id.sixth_item_name);
                    int name = R.string.microphone_state_permission;
                    if (sixthItemName != null) {
                        sixthItemName.setText(name);
                    }
                    TextView sixthItemSummery = dialogContentView.findViewById(R.id.sixth_item_summery);
                    int summery = R.string.app_permission_microphone_reason;
                    if (sixthItemSummery != null) {
                        sixthItemSummery.setText(summery);
                    }
                }
            }

            String promotionTitle = getResources().getString(R.string.IDS_plugin_update_prompt_title);
            DialogConfig dialogConfig = new DialogConfig(promotionTitle, "");
            dialogConfig.setCustomView(dialogContentView);

            String confirmText = PermissionNoticeActivity.this.getResources().getString(R.string.phone_permission_denied_setting);
            String cancelText = PermissionNoticeActivity.this.getResources().getString(R.string.phone_permission_denied_text);
            dialogConfig.setTitle(confirmText);
            dialogConfig.setMessage(cancelText);
            // Both listeners are built with this activity, so their actions run against this
            // screen.
            dialogConfig.setListeners(new PermissionGrantListener(PermissionNoticeActivity.this, this), new PermissionCancelListener(PermissionNoticeActivity.this));

            // Shown as a fragment through the support fragment manager under the tag
            // ConfirmDialog.
            TextDialogFragment.newInstance(dialogConfig).show(getSupportFragmentManager(), "ConfirmDialog");
            // Returning here skips the first-request branch, so PermissionActivity is not launched
            // again on the same call.
            return;
        }

        // Once the follow-up branch has run, this flag stops every later call before any request
        // or dialog.
        boolean permissionDenyTipHasShown = PrefsUtil.getBoolean(AppEnvironment.appContext, "permission_deny_tip_has_shown", false);
        if (permissionDenyTipHasShown) {
            Logger.info(true, TAG, "permissionDenyTipHasShown");
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // The first request runs only when a permission is missing and no request has been made
        // yet. Setting the flag sends the next call to the follow-up branch instead of requesting
        // again.
        if (!allPermissionsGranted && !permissionHasChecked) {
            startPermissionActivity(activity, allPermissions);
            PrefsUtil.saveBoolean(AppEnvironment.appContext, "permission_has_checked", true);
        }
    }

    /**
     * Launches PermissionActivity in this package with the given permissions in the
     * EXTRA_PERMISSION extra, under request code 100; onActivityResult answers that code by
     * re-running checkPermissions. A null activity is logged and ignored.
     */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        if (activity == null) {
            Logger.warn(true, TAG, "startActivityForResult failed for activity is null value.");
            return;
        }

        Logger.debug(true, TAG, "startActivityForResult");
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), PermissionActivity.class.getName());
        intent.putExtra("EXTRA_PERMISSION", permissions);
        ActivityCompat.startActivityForResult(activity, intent, 100, null);
    }

    /**
     * Static entry that forwards to startAppSettings on the given instance; the context only
     * supplies the package name.
     */
    public static void openAppSettings(PermissionNoticeActivity someActivity, Context activityContext) {
        someActivity.startAppSettings(activityContext);
    }

    /**
     * Opens the system app-details page through a URI made of the package: scheme and the
     * context's package name. The request starts from this activity with code 200, so coming back
     * from settings finishes this screen. A null context is logged and ignored.
     */
    public final void startAppSettings(Context context) {
        if(context == null) {
            Logger.warn(true, TAG, "context is empty");
            return;
        }
        Logger.info(true, TAG, "startAppSettings");
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri fromParts = Uri.parse(new StringBuilder("package:").append(context.getPackageName()).toString());
        intent.setData(fromParts);
        ActivityCompat.startActivityForResult(this, intent, 200, null);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.permission_start) {
            checkPermissions(this);
            return;
        }
        Logger.debug(true, TAG, "click other view");
    }
}
