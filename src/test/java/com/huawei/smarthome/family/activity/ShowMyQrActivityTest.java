package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.config.AbstractUrlProvider;
import app.config.UrlCenter;
import app.deeplink.member.UpdateChecker;
import app.domain.grs.DomainManager;

import com.huawei.belderel.R;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import start.StandIns;
import videocall.VideoCallSignIn;

/** My QR code is stamped with the time of the HUAWEI ID server; without that time no code is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShowMyQrActivityTest {
    private IotCloudStandIn server;

    /** The URL providers the app registered; put back after each test. */
    private final java.util.List<AbstractUrlProvider> savedUrls = new java.util.ArrayList<>();

    /** The app's start adds its URL providers on its pool: they are saved (and replaced) only after that. */
    @Before
    public void setUp() {
        VideoCallSignIn.idleUntil(() -> DomainManager.getInstance().entries.contains(UrlCenter.getInstance()));
        StandIns.awaitAppStart();
        savedUrls.addAll(DomainManager.getInstance().entries);
    }

    private static void timeServer(final String url) {
        DomainManager.getInstance().entries.clear();
        DomainManager.getInstance().addDomains(Collections.singletonList(new AbstractUrlProvider() {
            @Override
            public String getName() {
                return "hwid server";
            }

            @Override
            public void loadUrls() {
            }

            @Override
            public String getUrl(String name) {
                return "hwid_server".equals(name) ? url : null;
            }
        }));
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        DomainManager.getInstance().entries.clear();
        DomainManager.getInstance().entries.addAll(savedUrls);
    }

    // The QR time comes from the Date of an HTTPS answer of the hwid_server address.
    @Test
    public void networkTimeIsTheServersDate() throws Exception {
        server = new IotCloudStandIn(0, 8883);
        server.start();
        timeServer("https://127.0.0.1:" + server.getPort() + "/");

        String time = new UpdateChecker(null, null).getNetworkTime();

        String now = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        assertEquals(14, time.length());
        assertTrue(time + " vs " + now, Math.abs(Long.parseLong(time.substring(0, 12)) - Long.parseLong(now)) <= 1);
        timeServer("http://127.0.0.1:" + server.getPort() + "/");
        assertNull(new UpdateChecker(null, null).getNetworkTime());
    }

    @Test
    public void withoutTheServerTimeTheErrorIsShown() throws InterruptedException {
        timeServer("https://127.0.0.1:1/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMyQrActivity.class)
            .putExtra("USER_NAME", "Alice");
        ShowMyQrActivity activity = Robolectric.buildActivity(ShowMyQrActivity.class, intent).setup().get();
        // The network check found a network and asked for a code.
        VideoCallSignIn.idleUntil(() -> activity.findViewById(R.id.show_my_qr).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_my_qr_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.show_my_qr).getVisibility());
        assertEquals("Alice", String.valueOf(((android.widget.TextView) activity.findViewById(R.id.user_name_qr)).getText()));
    }
}
