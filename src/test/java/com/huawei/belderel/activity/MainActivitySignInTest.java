package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import account.login.HwAccountHelper;
import account.login.LoginManager;

import app.agreement.AgreementStore;
import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.domainconfig.DomainConfigManager;
import app.hms.signin.HmsLoginProcess;
import app.locale.CountryUtils;
import app.mqtt.MqttManager;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import app.mine.SignedInAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import start.ShadowServiceHost;
import start.StandIns;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The end of the first-run walk on the stand-ins (as START_STANDINS=1 ./start runs it): the main screen,
 * opened after the agreement and the welcome pages, signs the HUAWEI ID in, signs the terms at the agreement
 * service, logs in to the IoT cloud and connects to the MQTT broker.
 */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
// The main screen binds the app's services, as on a phone (the start command's host).
@Config(shadows = ShadowServiceHost.class)
public class MainActivitySignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final List<String> broadcasts = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent.getAction());
        }
    };

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        AppEnvironment.appContext = app;
        StandIns.masterKey();
        standIns = StandIns.startAll();
        // What the country list, the agreement and the welcome pages leave.
        CountryUtils.setCountryCode(app, "CN");
        // The picked country's GRS routes (the agreement service's root among them) load as after the country list.
        DomainConfigManager.getInstance().loadUrls();
        AgreementStore.saveAgreement(true);
        AgreementStore.setUserSignResult(true);
        PrefsUtil.saveBoolean(app, "is_need_show_welcome_page", false);
        DataBaseApiBase.setInternalStorage("last_id", "");
        DataBaseApiBase.setHmsLoginState(0);
        HmsLoginProcess.lastCallTime = 0;
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("LOGIN/TOPIC/CONNECTED"));
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        // The login thread outlives the test; what it still holds must not reach the next one.
        if (LoginManager.handler != null) {
            LoginManager.handler.removeCallbacksAndMessages(null);
        }
        MqttManager.getInstance().logOut();
        standIns.stop();
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    // Launcher -> country -> agreement -> welcome -> main screen, signed in on the stand-ins.
    @Test
    public void theMainScreenSignsInAndConnects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().addFlags(0x34000000)).setup().get();

        assertTrue("not signed in", SignedInAccount.await(HwAccountHelper::isHmsLoggedIn));
        String user = DataBaseApiBase.getInternalStorage("last_id");
        assertEquals(user, standIns.cloud.hmsTokens.get(DataBaseApiBase.getAccessToken()));
        assertTrue("no IoT login", SignedInAccount.await(DataBaseApiBase::getSmarthomeLoginState));
        assertTrue(standIns.cloud.tokens.containsValue(user));
        assertTrue("no MQTT connect", SignedInAccount.await(() -> broadcasts.contains("LOGIN/TOPIC/CONNECTED")));
        assertTrue("terms not signed", SignedInAccount.await(() -> standIns.terms.signed.containsKey(user)));
        assertEquals("true", standIns.terms.signed.get(user).get("10056").getString("isAgree"));
        // The home's TV from the cloud becomes the current TV of the home page
        assertTrue("no current TV", SignedInAccount.await(() -> BelneVexUtils.getCurrentBelneVex() != null));
        assertEquals(standIns.tv.getDeviceId(), BelneVexUtils.getCurrentBelneVex().getDeviceId());
        // signed in through HMS (no HUAWEI ID app on this phone): the home page's title names the TV, not "Sign in"
        TextView title = main.findViewById(R.id.device_info_view).findViewById(R.id.belnevex_name);
        String tvName = BelneVexUtils.getCurrentBelneVex().getDevName();
        assertTrue(title.getText().toString(), SignedInAccount.await(() -> tvName.equals(title.getText().toString())));
    }
}
