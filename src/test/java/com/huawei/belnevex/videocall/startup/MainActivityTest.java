package com.huawei.belnevex.videocall.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bus.KeyedEventBus;

import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.hwid.api.provider.HwIdLoginProvider;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.usp.UspCloud;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PHONE = "+8613800000003";

    private Application app;

    private final List<Integer> statusMessages = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
        // the user allowed what the splash asks for
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK,
                Manifest.permission.DISABLE_KEYGUARD);
        // the video-call page listens for the splash's login status
        BaseApplication.getInstance().setLoginStatusHandler(new Handler(Looper.getMainLooper(), msg -> {
            statusMessages.add(msg.what);
            return true;
        }));
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // The splash signs in with the full login (HUAWEI ID, com token, registration with the SMS
    // code) and closes; the next time it signs in quickly with the stored comId and com token
    @Test
    public void fullLoginFirstThenQuickLoginWithTheStoredComId() {
        VideoCallSignIn.huaweiIdTables("20002");
        LoginManage.getInstance().initVideoCallSdk(app);
        // the register page asked for an SMS code and stored the number and the code the phone received
        HmsInfo hmsInfo = new HmsInfo.Builder().setAccessToken("at-20002").setUid("20002")
                .setAccountId(EncryptUtil.encrypt("20002")).setAuthCode("auth-20002").builder();
        new HiCallLoginManager(new Handler(Looper.getMainLooper())).requestSmsCode(hmsInfo, PHONE);
        idleUntil(() -> UspCloud.smsSentTo(PHONE) != null);
        SharedPreferencesUtil.savePhoneNumber(app, PHONE);
        SharedPreferencesUtil.saveSmsCode(app, UspCloud.smsSentTo(PHONE));

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> statusMessages.contains(4099));
        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_suc"));
        idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertTrue(LoginCommIdManager.isLoginSuccess());
        assertEquals(List.of(4099, 4096), statusMessages);
        String comId = SharedPreferencesUtil.getDeviceComId(app);
        assertFalse(TextUtils.isEmpty(comId));
        assertTrue(VoipCallManager.isComTokenValid());

        LoginCommIdManager.getInstance().logout();
        idleUntil(() -> !HwLoginApi.isLogin());
        assertFalse(LoginCommIdManager.isLoginSuccess());

        statusMessages.clear();
        MainActivity quick = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(quick::isFinishing);
        assertTrue(quick.isFinishing());
        assertTrue(LoginCommIdManager.isLoginSuccess());
        assertEquals(List.of(4099, 4096), statusMessages);
        assertEquals(comId, SharedPreferencesUtil.getDeviceComId(app));
    }

    // On a phone with HMS Core, the splash's account login asks the HUAWEI ID app whether an account
    // is signed in (has_login), signs in silently through HMS and goes on to the calling cloud for its com token
    @Test
    public void withHmsCoreTheSplashSignsInThroughTheHuaweiIdApp() {
        System.setProperty("hwid.uid", "20004");
        System.setProperty("hwid.accessToken", "at-20004");
        System.setProperty("hwid.authorizationCode", "auth-20004");
        try {
            Intent settings = new Intent("com.huawei.hwid.ACTION_MAIN_SETTINGS");
            ResolveInfo hwId = new ResolveInfo();
            hwId.activityInfo = new ActivityInfo();
            hwId.activityInfo.packageName = "com.huawei.hwid";
            hwId.activityInfo.name = "com.huawei.hwid.Settings";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, hwId);
            Robolectric.setupContentProvider(HwIdLoginProvider.class, HwIdLoginProvider.AUTHORITY);

            Robolectric.buildActivity(MainActivity.class).setup();
            idleUntil(() -> !TextUtils.isEmpty(DataBaseApiBase.getAccessToken()));
            assertEquals("at-20004", DataBaseApiBase.getAccessToken());
            // the calling cloud gives the account its com token; this phone has no number yet, so it stays signed out
            idleUntil(VoipCallManager::isComTokenValid);
            assertTrue(VoipCallManager.isComTokenValid());
            assertFalse(LoginCommIdManager.isLoginSuccess());
        } finally {
            System.clearProperty("hwid.uid");
            System.clearProperty("hwid.accessToken");
            System.clearProperty("hwid.authorizationCode");
        }
    }
}
