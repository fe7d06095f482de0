package com.huawei.caas.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.caas.AndroidKeyStoreStandIn;
import com.huawei.caas.CaasSdk;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The video-call SDK set up as InitManager does, then the app's login flow
 * (LoginCommIdManager after the HUAWEI ID sign-in) through HwVoipManager and HwLoginApi on the calling-cloud
 * stand-in: com token, own devices, registration with the SMS code, sign-in, sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class HwLoginApiTest {
    private final List<Integer> results = new ArrayList<>();

    private final List<Integer> logouts = new ArrayList<>();

    private LoginCommIdManager manager;

    private HmsInfo hmsInfo;

    /** The SDK and the app's video-call managers are process singletons: each test starts them afresh. */
    @Before
    @After
    public void resetSdk() {
        CaasSdk.reset();
        InitManager.sInitManager = null;
        LoginCommIdManager.sLoginCommIdManager = null;
        VoipCallManager.sVoipCallManager = null;
    }

    // A number registered with the SMS code it was sent signs in; a wrong code is refused first
    @Test
    public void registersWithTheSmsCodeAndSignsInAndOut() {
        AndroidKeyStoreStandIn.install();
        initSdk();
        Context context = BaseApplication.getAppContext();
        String phone = "+8613800000001";
        // registration screen: number typed, SMS code asked for
        new HiCallLoginManager(new Handler(Looper.getMainLooper())).requestSmsCode(hmsInfo, phone);
        ShadowLooper.idleMainLooper();
        String sent = UspCloud.smsSentTo(phone);
        assertNotNull(sent);
        SharedPreferencesUtil.savePhoneNumber(context, phone);

        // a mistyped code: registration refused (15, SMS invalid), not signed in
        SharedPreferencesUtil.saveSmsCode(context, sent.equals("000000") ? "111111" : "000000");
        startLoginFlow();
        assertEquals(List.of(15), results);
        assertFalse(HwLoginApi.isLogin());

        // the refusal cleared the number and code kept for registration: typed again, the code as sent
        SharedPreferencesUtil.savePhoneNumber(context, phone);
        SharedPreferencesUtil.saveSmsCode(context, sent);
        startLoginFlow();
        assertEquals(List.of(15, 0), results);
        assertTrue(HwLoginApi.isLogin());
        assertFalse(TextUtils.isEmpty(SharedPreferencesUtil.getDeviceComId(context)));

        manager.logout();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(0), logouts);
        assertEquals(HwLoginApi.STATUS_DISCONNECTED, HwLoginApi.getLoginState());
    }

    // Signed out and in again, the device follows the Wi-Fi signal again
    @Test
    public void signedInAgainFollowsTheWifiSignal() {
        AndroidKeyStoreStandIn.install();
        initSdk();
        Context context = BaseApplication.getAppContext();
        String phone = "+8613800000002";
        new HiCallLoginManager(new Handler(Looper.getMainLooper())).requestSmsCode(hmsInfo, phone);
        ShadowLooper.idleMainLooper();
        SharedPreferencesUtil.savePhoneNumber(context, phone);
        SharedPreferencesUtil.saveSmsCode(context, UspCloud.smsSentTo(phone));
        startLoginFlow();
        manager.logout();
        ShadowLooper.idleMainLooper();
        startLoginFlow();
        assertTrue(HwLoginApi.isLogin());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
            .hasReceiverForIntent(new Intent(WifiManager.RSSI_CHANGED_ACTION)));
    }

    // The state of a remote device fetched through the tunnel: an online TV syncs (1), an unknown id not (2)
    @Test
    public void remoteDeviceStateSynced() {
        initSdk();
        String tv = UspCloud.registerDevice(EncryptUtil.encrypt("40010"), "+8613800000032",
            DeviceTypeEnum.TV.value(), "Study");
        List<Integer> states = new ArrayList<>();
        HwLoginApi.syncRemoteDeviceState(tv, bundle -> states.add(bundle.getInt("result")));
        HwLoginApi.syncRemoteDeviceState("000000000000", bundle -> states.add(bundle.getInt("result")));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1, 2), states);
    }

    // An RCS account id kept under the key store's key reads with the SDK's own key once the SDK starts
    @Test
    public void rcsAccountIdMovedToTheNewKey() throws Exception {
        AndroidKeyStoreStandIn.install();
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        SecretKey old = new SecretKeySpec(new byte[16], "AES");
        store.setKeyEntry("com_huawei_caas_key_decrypt", old, null, null);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, old);
        String body = Base64.encodeToString(cipher.doFinal("10086".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        String iv = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveRcsAccountId(context, iv.length() + "|" + iv + body);
        initSdk();
        assertEquals("10086", CaasSecurityManager.decrypt(SharedPreferencesUtils.getRcsAccountId(context)));
    }

    private void initSdk() {
        BaseApplication.initBase(RuntimeEnvironment.getApplication());
        InitManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).initTools();
        InitManager.getInstance().initHiCall(InitManager.TV_APP_TYPE_STRING, "device-1");
        manager = LoginCommIdManager.getInstance();
        // what the HUAWEI ID sign-in hands the flow (noticeGetHmsInfo reads it from the HMS table)
        hmsInfo = new HmsInfo.Builder().setAccessToken("at-1").setUid("10086")
            .setAccountId(EncryptUtil.encrypt("10086")).setNickName("Ann").setAuthCode("auth-1").builder();
        manager.addLoginResultListener(new LoginCommIdManager.LoginResultListener() {
            @Override
            public void onLoginSuccess() {
                results.add(0);
            }

            @Override
            public void onLoginFail(int errCode) {
                results.add(errCode);
            }

            @Override
            public void onLoginStatusChange(int loginStatus, int reason) {
            }

            @Override
            public void onHeartBeatTimeout() {
            }
        });
        manager.addLogoutResultListener(logouts::add);
    }

    /** The end of noticeGetHmsInfo: the HMS info taken, the connect flow started. */
    private void startLoginFlow() {
        manager.mHmsInfo = hmsInfo;
        manager.mIsConnecting.set(true);
        manager.getLoginMsgHandle().sendEmptyMessage(256);
        ShadowLooper.idleMainLooper();
    }
}
