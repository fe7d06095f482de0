/*
 * Starts a video preview from the launching intent. It reads a PreviewConfig and a media list from
 * the intent and stops early if either is missing or the first item has no path. It then makes
 * sure the write-storage permission is held before attaching a preview fragment. addFragment runs
 * either straight from onCreate, when the permission is already granted, or from
 * onRequestPermissionsResult after a grant. currentFragment is then the target for back presses.
 */
package com.huawei.preview.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.device.timepicker.DialogHelper;
import app.log2.Logger;
import b.d.u.b.b.device.OverlayPermissionChecker;
import app.ui.permission.PermissionDialogHelper;
import app.preview.config2.PreviewConfig;
import app.preview.fragment.NoEditPreviewFragment;
import app.preview.fragment.PreviewFragment;
import app.preview.fragment.SelectPreviewFragment;
import app.mediaselector.util.MediaUtils;
import app.mediaselector.util.WindowUtils;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.utils.PreviewType;

import java.util.List;
import java.util.Optional;

/**
 * video preview activity
 */
public class VideoPreviewActivity extends AppCompatActivity {
    public static final String LOG_TAG = VideoPreviewActivity.class.getSimpleName();

    /**
     * onRequestPermissionsResult compares grantResults.length with this array's length and checks
     * only index 0, so the result handling relies on this single entry.
     */
    public static final String[] PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Null until addFragment runs; onBackPressed forwards to it only once it is set.
     */
    public PreviewFragment currentFragment;

    /**
     * Assigned before any path that can reach addFragment, which reads previewType from it without
     * a null check.
     */
    public PreviewConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_base_activity);
        WindowUtils.setTransparentSystemBars(this, false);

        Intent intent = getIntent();
        Optional<PreviewConfig> mOptConfig = MediaUtils .getConfigFromIntent(getIntent(), PreviewConfig.class);
        if (!mOptConfig.isPresent()) {
            Logger.warn(true, LOG_TAG, "onCreate: config invalid");
            // Bad config and an empty media list both report RESULT_CANCELED; the empty-path case
            // further down only finishes.
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        }
        config = mOptConfig.get();

        List<MediaEntity> mediaItems = MediaUtils.getMediaEntitiesFromIntent(intent);
        if (mediaItems == null || mediaItems.size() == 0) {
            setResult(RESULT_CANCELED, null);
            finish();
            return;
        }

        // Only the first entry is checked; the rest of the list is not looked at here.
        MediaEntity mediaItem = mediaItems.get(0);
        if ((mediaItem == null) || TextUtils.isEmpty(mediaItem.getPath())) {
            ToastUtil.showShortToast(this, getResources().getString(R.string.ms_toast_invalid_photo));
            finish();
            return;
        }

        // When the permission is missing, no fragment is added now; the dialog callback requests
        // it with code 5, and the grant arrives in onRequestPermissionsResult.
        if (!OverlayPermissionChecker.getInstance().hasPermissions(this, PERMISSIONS)) {
            PermissionDialogHelper.checkOrShowPermissionDialog(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> requestPermissions(PERMISSIONS, 5));
        } else {
            addFragment();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a code-5 reply with exactly one result is handled here; for example, a reply with
        // another code or an empty result array goes to super unchanged.
        if (requestCode != 5 || grantResults.length != PERMISSIONS.length) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            addFragment();
        } else {
            Logger.error(true, LOG_TAG, "permission grant fail, then exit app");
            // On denial no fragment is ever attached; the missing-permission dialog is shown with
            // its flag set to true.
            DialogHelper.showMissingPermissionDialog(this, getString(R.string.permission_open_store), true);
        }
    }

    public final void addFragment() {
        // NO_EDIT selects the no-edit fragment, and every other type selects the select fragment.
        if (config.previewType != PreviewType.NO_EDIT) {
            currentFragment = new SelectPreviewFragment();
        } else {
            currentFragment = new NoEditPreviewFragment();
        }
        // Replaces whatever is in the R.id.fragment container, so a second call swaps in a fresh
        // fragment instance.
        WindowUtils.replaceFragment(currentFragment, getSupportFragmentManager(), R.id.fragment);
    }
}
