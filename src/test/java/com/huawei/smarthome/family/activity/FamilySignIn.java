package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.bus.KeyedEventBus;
import app.cloud.account.CommControl;
import app.common.ui.util.AppEnvironment;
import app.device.callback.ResultCallback;
import app.hms.signin.HmsLoginProcess;
import app.hms.signin.HomeStateManager;
import app.locale.CountryUtils;
import app.mine.SignedInAccount;

import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Set-up of the family-sharing tests: the cloud stand-in on 127.0.0.1, the HUAWEI ID sign-in and the cloud login
 * on it, and a first home of the user made the current one. {@link #signOut()} leaves no signed-in user behind.
 */
final class FamilySignIn {
    final IotCloudStandIn cloud;

    /**
     * The id of the home created at sign-in, which is also stored as the current home.
     */
    final String homeId;

    private FamilySignIn(IotCloudStandIn cloud, String homeId) {
        this.cloud = cloud;
        this.homeId = homeId;
    }

    static FamilySignIn signInWithAHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        // The stored "ske" value, the key and the last user are cleared so the sign-in starts with
        // no user left from an earlier test.
        DataBaseApiBase.setInternalStorage("ske", "");
        AesCryptUtils.cleanKey();
        DataBaseApiBase.setInternalStorage("last_id", "");
        CountryUtils.setCountryCode(app, "CN");
        HmsLoginProcess.lastCallTime = 0;
        IotCloudStandIn cloud = new IotCloudStandIn(0, 8883);
        cloud.start();
        IotHostManager.getInstance().setCloudHostServer("127.0.0.1");
        IotHostManager.getInstance().setCloudHostPort(cloud.getPort());
        // A thread-safe list, since events may be added from another thread while await reads it.
        List<String> events = new CopyOnWriteArrayList<>();
        KeyedEventBus.Subscriber subscriber = event -> events.add(event.key);
        // Registered before signIn, so a quick success event is not missed.
        KeyedEventBus.register(subscriber, 0, "hms_get_sign_in_result_suc");
        HomeStateManager.getInstance().signIn(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue("no sign-in", await(() -> events.contains("hms_get_sign_in_result_suc")));
        assertTrue("no cloud login", await(DataBaseApiBase::getSmarthomeLoginState));
        // Unregistered so that later sign-in events no longer reach this list.
        KeyedEventBus.unregister(subscriber);

        HomeInfoEntity home = new HomeInfoEntity();
        home.setName("Home");
        assertEquals(0, call(callback -> CommControl.getInstance().createHome(home, callback, 3), null));
        String homeId = cloud.homes.keySet().iterator().next();
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.CUR_HOMEID, homeId);
        return new FamilySignIn(cloud, homeId);
    }

    /** Stops the cloud and signs out (the stored user outlives the test in the shared sandbox). */
    void signOut() {
        cloud.stop();
        AesCryptUtils.cleanKey();
        DataBaseApiBase.setInternalStorage("last_id", "");
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        return SignedInAccount.await(done);
    }

    /** Waits for the facade's answer with the given data (any when null) and gives its code. */
    static int call(Consumer<ResultCallback> request, Object data) throws Exception {
        // Thread-safe, since the callback can run on another thread while await polls.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        request.accept((code, info, result) -> {
            // With null data every answer counts. Otherwise only answers whose result equals data
            // are kept, so if none ever match, the call fails with "no answer".
            if (data == null || data.equals(result)) {
                codes.add(code);
            }
        });
        assertTrue("no answer", await(() -> !codes.isEmpty()));
        // Only the first kept code is returned; later answers are ignored.
        return codes.get(0);
    }
}
