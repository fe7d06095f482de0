package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.http.CloudApi;
import app.network.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.DataBaseCacheUtil;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetTokenEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.GetUserInfoEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Cloud calls go over HTTPS to the host and port of the stored route select (the cloud stand-in on
 * 127.0.0.1, its certificate checked by the app's own TLS path); a call without a signed-in user fails at once and
 * asks for the sign-in result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiTest {
    /**
     * Records every callback outcome as text. A success is recorded too, so an unexpected one
     * makes the content assertion fail rather than going unnoticed.
     */
    private final List<String> failures = new ArrayList<>();

    private final List<KeyedEventBus.Event> events = new ArrayList<>();

    /**
     * Kept as a field because unregister needs the same instance that was registered.
     */
    private final KeyedEventBus.Subscriber subscriber = events::add;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onRequestSuccess(int statusCode, Object getObject) {
            // The "success" prefix keeps a success apart from a failure status, which is recorded
            // as a bare number.
            failures.add("success " + statusCode);
        }

        @Override
        public void onRequestFailure(int statusCode, Object getObject) {
            failures.add(statusCode + " " + getObject);
        }
    };

    @Before
    public void setUp() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
        // Registration happens before any call so the sign-in request cannot be missed. Mode 2 is
        // the handling that KeyedEventBusTest shows delivering through the main looper.
        KeyedEventBus.register(subscriber, 2, "hms_get_sign_in_result");
    }

    @After
    public void tearDown() {
        KeyedEventBus.unregister(subscriber);
    }

    @Test
    public void homesWithoutAnAccessTokenFailAndAskForSignIn() {
        CloudApi.getInstance().getHomes(callback);
        // Runs the work queued on the main looper so that a callback or event posted there is
        // delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failures.size());
        // The failure callback's status and object are joined with one space, giving status -1
        // followed by the message object.
        assertEquals("-1 The AccessToken is NULL !!!", failures.get(0));
        assertEquals(1, events.size());
        assertEquals("hms_get_sign_in_result", events.get(0).key);
    }

    @Test
    public void aNullCallbackSendsNothing() {
        // With a null callback the call produces nothing at all: no failure text and no sign-in
        // event.
        CloudApi.getInstance().getRooms("home1", null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(failures.isEmpty());
        assertTrue(events.isEmpty());
    }

    /** Collects the answers of one call: "ok <status> <body>" or "fail <status> <body>". */
    private static final class Answers implements RequestCallback {
        /**
         * A blocking queue is used because HTTPS answers come in on another thread, and next()
         * waits on it.
         */
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();

        @Override
        public void onRequestSuccess(int statusCode, Object getObject) {
            queue.add("ok " + statusCode + " " + getObject);
        }

        @Override
        public void onRequestFailure(int statusCode, Object getObject) {
            queue.add("fail " + statusCode + " " + getObject);
        }

        String next() throws InterruptedException {
            // The 20-second poll bounds the wait; a null result fails with "no answer" instead of
            // hanging the run.
            String answer = queue.poll(20, TimeUnit.SECONDS);
            assertNotNull("no answer", answer);
            return answer;
        }
    }

    private static void routeTo(int httpsPort) {
        DataBaseCacheUtil.getInternalStorageMap().clear();
        DataBaseApiBase.setInternalStorage(DataBaseApi.sSmarthomeHostKey, "127.0.0.1");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sHttpsPortKey, String.valueOf(httpsPort));
        DataBaseApiBase.setInternalStorage(DataBaseApi.sIotHostKey, "127.0.0.1");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sMqttsPortKey, "8883");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapPortKey, "5683");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sCoapsPortKey, "5684");
        DataBaseApiBase.setInternalStorage(DataBaseApi.sTimeOfValidityKey,
            String.valueOf(System.currentTimeMillis() + 60_000L));
        assertTrue(!IotHostManager.getInstance().isNeedGetSelect());
    }

    // An authorization code is traded for an access token over HTTPS, and the token gives the account.
    @Test
    public void aCodeIsTradedForATokenAndTheAccountOverHttps() throws Exception {
        IotCloudStandIn cloud = new IotCloudStandIn(0, 8883);
        cloud.start();
        try {
            routeTo(cloud.getPort());
            assertEquals("https://127.0.0.1:" + cloud.getPort(), IotHostManager.getInstance().getCloudUrl());
            Answers answers = new Answers();
            GetTokenEntity code = new GetTokenEntity();
            code.setAppId("app");
            code.setCode("code-1");
            CloudApi.getInstance().requestToken(code, answers);
            String token = answers.next();
            assertTrue(token, token.startsWith("ok 200 "));
            // substring(7) drops the seven-character "ok 200 " prefix and leaves the JSON body
            // that holds the token.
            String accessToken = JSON.parseObject(token.substring(7)).getString("access_token");

            GetUserInfoEntity user = new GetUserInfoEntity();
            user.setAccessToken(accessToken);
            CloudApi.getInstance().getUserInfo(user, answers);
            String info = answers.next();
            assertTrue(info, info.startsWith("ok 200 "));
            JSONObject account = JSON.parseObject(info.substring(7));
            assertEquals(cloud.hmsTokens.get(accessToken), account.getString("userId"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            cloud.stop();
        }
    }

    @Test
    public void wrongOrMissingInputGetsTheCloudsOrTheCodesAnswer() throws Exception {
        IotCloudStandIn cloud = new IotCloudStandIn(0, 8883);
        cloud.start();
        try {
            routeTo(cloud.getPort());
            Answers answers = new Answers();
            CloudApi.getInstance().requestToken(null, answers);
            // A null entity fails before any request is sent, with -1 and an empty object. The
            // expected text therefore ends in the separating space.
            assertEquals("fail -1 ", answers.next());

            CloudApi.getInstance().requestToken(new GetTokenEntity(), answers);
            assertTrue(answers.next().startsWith("fail 400 "));

            GetUserInfoEntity user = new GetUserInfoEntity();
            user.setAccessToken("not-a-token");
            CloudApi.getInstance().getUserInfo(user, answers);
            assertTrue(answers.next().startsWith("fail 401 "));
        } finally {
            cloud.stop();
        }
    }
}
