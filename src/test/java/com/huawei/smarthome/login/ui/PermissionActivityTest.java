/*
 * Tests PermissionActivity, which receives a String[] of permissions in the EXTRA_PERMISSION extra
 * and finishes with result 200 or 201. When everything is already held it answers 200 from setup
 * without asking. Otherwise it requests the permissions with request code 0, and its permission
 * callback answers 200 only when every result is granted and the code is its own. An extra of
 * another type counts as an empty list, which answers 200.
 */
package com.huawei.smarthome.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The permission trampoline answers 200 when everything asked for is granted, 201 when not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionActivityTest {
    /**
     * Two permissions, so that one grant and one denial can be mixed in a single answer.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static PermissionActivity open(Intent intent) {
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    /**
     * Builds the normal request, with the extra as a String[].
     */
    private static Intent asking() {
        return new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
            .putExtra("EXTRA_PERMISSION", PERMISSIONS);
    }

    @Test
    public void heldPermissionsAnswer200AtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionActivity activity = open(asking());

        // Finished in setup with 200 and never asked, because both permissions were granted
        // beforehand.
        assertEquals(200, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionsAreRequestedAndADenialAnswers201() {
        PermissionActivity activity = open(asking());
        assertFalse(activity.isFinishing());
        // Nothing was granted, so the activity stays open and asks with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Results are delivered straight to the callback; one denial out of two is enough for 201.
        activity.onRequestPermissionsResult(0, PERMISSIONS,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(201, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantingEverythingAsked200AndAForeignRequestCode201() {
        PermissionActivity granted = open(asking());
        granted.onRequestPermissionsResult(0, PERMISSIONS,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(200, shadowOf(granted).getResultCode());

        PermissionActivity foreign = open(asking());
        // Request code 7 is not the code the activity asked with, so it answers 201 even though
        // every result is granted.
        foreign.onRequestPermissionsResult(7, PERMISSIONS,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(201, shadowOf(foreign).getResultCode());
    }

    @Test
    public void aPermissionListOfTheWrongTypeCountsAsNothingAsked() {
        // A single String in place of a String[] is read as no permissions asked, so the activity
        // answers 200 without a request.
        PermissionActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
            .putExtra("EXTRA_PERMISSION", Manifest.permission.CAMERA));

        assertEquals(200, shadowOf(activity).getResultCode());
    }
}
