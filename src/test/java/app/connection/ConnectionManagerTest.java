package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.local.websocket.LocalConnectionManager;

import cast.TvLink;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import home.tv.TvStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * With the TV's address and access key from the cloud's device entry, ConnectionManager
 * opens the local WebSocket link to the TV (the TV stand-in on 127.0.0.1:8887): X25519 key exchange, the TV's
 * Ed25519 signature checked against the access info, the access code under the shared key, then AES-GCM frames
 * carrying the TV commands; the TV's answer reaches the request's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConnectionManagerTest {
    private static final String PHONE = "phone-0001";

    private static final AtomicInteger tvs = new AtomicInteger();

    private TvStandIn tv;

    @Before
    public void setUp() throws Exception {
        // a TV of its own per test, so each configure is a new TV to the link
        tv = TvLink.startTv("tv-standin-" + tvs.incrementAndGet());
    }

    @After
    public void tearDown() throws Exception {
        tv.stop(1000);
    }

    // The configured TV is linked over the local WebSocket and answers a settings request.
    @Test
    public void theConfiguredTvIsLinkedAndAnswersASettingsRequest() throws Exception {
        TvLink.link(RuntimeEnvironment.getApplication(), PHONE, tv, tv.accessToken());
        if (!TvLink.await(tv.getDeviceId(), true)) {
            // the link may still be winding down the previous test's TV: configure once more
            TvLink.link(RuntimeEnvironment.getApplication(), PHONE, tv, tv.accessToken());
            assertTrue(TvLink.await(tv.getDeviceId(), true));
        }

        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        int code = ConnectionManager.getInstance().sendRequest(tv.getDeviceId(), "{\"command\":\"18\",\"type\":\"7\"}",
            answers::add, null);
        assertEquals(200, code);
        String answer = answers.poll(30, TimeUnit.SECONDS);
        assertNotNull(answer);
        JSONObject settings = JSON.parseObject(answer);
        assertEquals(tv.get("backlight"), settings.getString("backlight"));
    }

    @Test
    public void aWrongAccessCodeIsRefusedByTheTv() throws Exception {
        JSONObject access = JSON.parseObject(tv.accessToken());
        access.put("accesscode", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=");
        TvLink.link(RuntimeEnvironment.getApplication(), PHONE, tv, access.toJSONString());
        assertTrue(TvLink.awaitRefused(tv));
        assertFalse(LocalConnectionManager.getInstance().isDeviceConnected(tv.getDeviceId()));
    }
}
