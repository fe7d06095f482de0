/*
 * Grants every permission group the notice asks for except the phone one, so phone is the only
 * group the first round leaves denied. The start button opens the permission screen for a result,
 * and answering it with 201, that screen's not-all-granted code, should make the notice show its
 * denied-permission dialog fragment.
 */
package com.huawei.smarthome.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the first permission round, a single denied group is offered in the denied-permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionNoticeActivityTest {
    @Test
    public void onlyPhoneDeniedShowsTheDeniedDialog() {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        // Storage, location, contacts, camera and audio are granted, and phone is left out.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionNoticeActivity activity = Robolectric.buildActivity(PermissionNoticeActivity.class).setup().get();

        activity.findViewById(R.id.permission_start).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, 201, null);
        // Idling lets the fragment transaction run, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
    }
}
