package com.huawei.belnevex.launcher.activity.appinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.huawei.belnevex.launcher.service.SendFileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Installing an APK on the TV: the phone's APKs are looked for once the file-sending service is bound. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationInstallActivityTest {
    // LAUNCHER-13: with storage permission the page binds SendFileService, asks its state and scans the APK
    // folders; a phone with no APK gets the code's "no application" page.
    @Test
    public void noApkOnThePhoneShowsTheEmptyPage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent serviceIntent = new Intent(app, SendFileService.class).setAction("send_file");
        SendFileService service = Robolectric.buildService(SendFileService.class, serviceIntent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SendFileService.class), service.onBind(serviceIntent));

        ApplicationInstallActivity activity = Robolectric.buildActivity(ApplicationInstallActivity.class).setup().get();
        View empty = activity.findViewById(com.huawei.belderel.R.id.no_application);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        assertTrue(activity.isBound);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(com.huawei.belderel.R.string.app_install_no),
                ((TextView) activity.findViewById(com.huawei.belderel.R.id.no_application_tv)).getText().toString());
    }
}
