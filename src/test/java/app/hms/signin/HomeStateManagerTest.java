package app.hms.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import account.login.HwAccountHelper;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.locale.CountryUtils;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StandIns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * HUAWEI ID sign-in through the lite sign-in SDK stand-in: the authorization code is traded for tokens and the
 * account at the cloud's hms-lite endpoints (the cloud stand-in on 127.0.0.1 over HTTPS), and the account is kept as
 * the HMS login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStateManagerTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);

    private Application app;

    private IotCloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        StandIns.masterKey();
        DataBaseApiBase.setInternalStorage("last_id", "");
        DataBaseApiBase.setHmsLoginState(0);
        CountryUtils.setCountryCode(app, "CN");
        HmsLoginProcess.lastCallTime = 0;
        cloud = StandIns.cloud(8883);
        KeyedEventBus.register(subscriber, 0, "hms_get_sign_in_result_suc");
    }

    @After
    public void tearDown() {
        KeyedEventBus.unregister(subscriber);
        cloud.stop();
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    private boolean awaitEvent(String key, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (events.contains(key)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    // Sign-in gives a code, the code a HUAWEI ID access token, the token the account; the account is
    // stored as the signed-in HMS login and the success event goes out.
    @Test
    public void signInStoresTheAccountBehindTheTradedToken() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HomeStateManager.getInstance().signIn(activity);

        assertTrue("no sign-in result", awaitEvent("hms_get_sign_in_result_suc", 20_000));
        String accessToken = DataBaseApiBase.getAccessToken();
        assertNotNull(accessToken);
        assertEquals(cloud.hmsTokens.get(accessToken), DataBaseApiBase.getInternalStorage("last_id"));
        assertTrue(HwAccountHelper.isLoginInfoValid());
        assertTrue(HwAccountHelper.isHmsLoggedIn());
    }

    // Offline, the sign-in is not started: no account is stored and the state stays signed out.
    @Test
    public void offlineNothingIsSignedIn() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        HomeStateManager.getInstance().signIn(activity);

        assertFalse(awaitEvent("hms_get_sign_in_result_suc", 2000));
        assertEquals("", DataBaseApiBase.getInternalStorage("last_id"));
        assertFalse(HwAccountHelper.isLoginInfoValid());
        assertFalse(HwAccountHelper.isHmsLoggedIn());
    }
}
