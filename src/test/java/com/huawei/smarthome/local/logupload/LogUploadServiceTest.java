package com.huawei.smarthome.local.logupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import app.common.util.ClickThrottle;
import app.config.AbstractUrlProvider;
import app.config.UrlCenter;
import app.domain.grs.DomainManager;
import app.feedback.FeedbackLauncher;
import app.logupload.server.LogServerStandIn;

import com.huawei.belderel.R;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import start.StandIns;
import videocall.VideoCallSignIn;

import java.util.Collections;
import java.util.Map;

/** A confirmed feedback is zipped with its logs by the upload service and sent to the log server. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadServiceTest {
    private LogServerStandIn server;

    /** The URL providers the app registered; put back after the test. */
    private final java.util.List<AbstractUrlProvider> savedUrls = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new LogServerStandIn();
        final Map<String, String> urls = server.urls();
        // The app's start adds its own URL table (log server https://127.0.0.1) from its pool: the stand-in's URLs
        // replace it once it is in, else both answer and the first in the set's order wins.
        VideoCallSignIn.idleUntil(() -> DomainManager.getInstance().entries.contains(UrlCenter.getInstance()));
        StandIns.awaitAppStart();
        savedUrls.addAll(DomainManager.getInstance().entries);
        DomainManager.getInstance().entries.clear();
        DomainManager.getInstance().addDomains(Collections.singletonList(new AbstractUrlProvider() {
            @Override
            public String getName() {
                return "log server";
            }

            @Override
            public void loadUrls() {
            }

            @Override
            public String getUrl(String name) {
                return urls.get(name);
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
        DomainManager.getInstance().entries.clear();
        DomainManager.getInstance().entries.addAll(savedUrls);
    }

    /** The upload request of a filled and confirmed feedback form. */
    private static Intent confirmedFeedback() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("appId", 31);
        bundle.putString("questionType", "HwSmartHome");
        bundle.putString("packageName", caller.getPackageName());
        bundle.putString("packageVersion", "1.0");
        assertEquals(0, FeedbackLauncher.startFeedback(caller, bundle));
        FeedbackEditActivity form = Robolectric.buildActivity(FeedbackEditActivity.class,
            shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ((RadioButton) form.findViewById(R.id.feedback_issue_sort_1)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.feedback_frequency_appear_1)).setChecked(true);
        ((EditText) form.findViewById(R.id.feedback_edit_activity_contact_edittext)).setText("user@example.com");
        ((EditText) form.findViewById(R.id.feedback_edit_activity_content_edittext)).setText("No sound");
        ClickThrottle.lastTime = 0;
        form.findViewById(R.id.feedback_edit_activity_send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if ("com.huawei.lcagent.UPLOAD_REQUEST".equals(started.getAction())) {
                return started;
            }
        }
        throw new AssertionError("no upload request");
    }

    // The service zips the feedback and sends it to the log server, which is told of the finished upload.
    @Test
    public void feedbackIsUploadedToTheLogServer() throws InterruptedException {
        Intent request = confirmedFeedback();

        Robolectric.buildService(LogUploadService.class, request).create().startCommand(0, 1);
        // The task waits up to about a minute for the log zips it asked for before it uploads (longer on a busy machine).
        for (int i = 0; i < 2400 && server.lastNotice.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(server.uploads.isEmpty());
        assertNotNull(server.lastNotice.get("fileUniqueFlag"));
    }
}
