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

/**
 * Installing an APK on the TV: the phone's APKs are looked for once the file-sending service is bound, and each is listed
 * to send.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationInstallActivityTest {
    // With storage permission the page binds SendFileService, asks its state and scans the APK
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

    // An APK in the phone's Download folder is listed with its name and version and the button that sends
    // it to the TV.
    @Test
    public void anApkInTheDownloadFolderIsListedToSend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File download = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        java.io.File apk = new java.io.File(download, "Notes.apk");
        java.nio.file.Files.write(apk.toPath(), new byte[] {'P', 'K'});
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "apk.notes";
        info.versionName = "1.0";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "apk.notes";
        info.applicationInfo.nonLocalizedLabel = "Notes";
        Shadows.shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        ApplicationInstallActivity activity = Robolectric.buildActivity(ApplicationInstallActivity.class).setup().get();
        // what the page does once the service has told its state: its list, the scan (the TV's answers aside)
        activity.initRecyclerView();
        activity.scanDirectories();
        activity.showList();
        activity.adapter.notifyDataSetChanged();
        androidx.recyclerview.widget.RecyclerView list = activity.recyclerView;
        idleUntil(() -> list.getChildCount() > 0);

        View row = list.getChildAt(0);
        assertEquals("Notes", ((TextView) row.findViewById(com.huawei.belderel.R.id.app_name)).getText().toString());
        assertEquals("Version: 1.0", ((TextView) row.findViewById(com.huawei.belderel.R.id.app_version)).getText().toString());
        TextView send = row.findViewById(com.huawei.belderel.R.id.app_install_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals("Install on TV", send.getText().toString());
    }
}
