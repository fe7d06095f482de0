package com.huawei.caas.calladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.belnevex.videocallshare.call.CallInfo;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.caas.AndroidKeyStoreStandIn;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.contacts.HwContactManager;
import com.huawei.caas.voipmgr.HwVoipManager;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** CAAS-CALL-6: a signed-in device calls another device of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwCallSessionTest {
    @Before
    @After
    public void resetSdk() {
        CallManager.destroy();
        HiCallManager.destroy();
        HwContactManager.destroy();
        HwVoipManager.destroy();
        if (HwLoginApi.loginService != null) {
            HwLoginApi.destroy();
        }
        if (HwCaasEngine.sInstance != null) {
            HwCaasEngine.sInstance.destroy();
        }
        InitManager.sInitManager = null;
        LoginCommIdManager.sLoginCommIdManager = null;
        VoipCallManager.sVoipCallManager = null;
    }

    // CAAS-CALL-6: video call to the TV of another account: ringing, answered (active), ended by the TV
    @Test
    public void callAnsweredAndEndedByTheRemoteDevice() {
        signIn("+8613800000011", "20001");
        String tv = UspCloud.registerDevice(EncryptUtil.encrypt("20010"), "+8613800000012",
            DeviceTypeEnum.TV.value(), "Living room");

        HwCallSession session = dial(tv, "+8613800000012");
        assertEquals(HwCallSession.STATUS_ALERTING, session.getState());
        assertTrue(UspCloud.answerCall(tv));
        ShadowLooper.idleMainLooper();
        assertEquals(HwCallSession.STATUS_ACTIVE, session.getState());
        assertTrue(UspCloud.hangUp(tv));
        ShadowLooper.idleMainLooper();
        assertEquals(HwCallSession.STATUS_DISCONNECTED, session.getState());
    }

    // a call the TV declines ends; one the caller hangs up while ringing stops ringing there
    @Test
    public void declinedAndCancelledCallsEnd() {
        signIn("+8613800000021", "30001");
        String tv = UspCloud.registerDevice(EncryptUtil.encrypt("30010"), "+8613800000022",
            DeviceTypeEnum.TV.value(), "Bedroom");

        HwCallSession declined = dial(tv, "+8613800000022");
        assertTrue(UspCloud.rejectCall(tv));
        ShadowLooper.idleMainLooper();
        assertEquals(HwCallSession.STATUS_DISCONNECTED, declined.getState());

        HwCallSession cancelled = dial(tv, "+8613800000022");
        assertEquals(HwCallSession.STATUS_ALERTING, cancelled.getState());
        VoipCallManager.getInstance().hangUp(cancelled.getSessionId());
        ShadowLooper.idleMainLooper();
        assertEquals(HwCallSession.STATUS_DISCONNECTED, cancelled.getState());
        assertFalse(UspCloud.answerCall(tv));
    }

    private static HwCallSession dial(String comId, String phone) {
        ArrayList<CallInfo.RemoteCallInfo> remotes = new ArrayList<>();
        remotes.add(new CallInfo.RemoteCallInfo(comId, phone, 1, DeviceTypeEnum.TV.value(), "TV"));
        int sessionId = VoipCallManager.getInstance().dial(1, remotes, false);
        ShadowLooper.idleMainLooper();
        HwCallSession session = HwCallApi.getCallSessionById(sessionId);
        assertNotNull(session);
        return session;
    }

    /** The app's login flow after the HUAWEI ID sign-in, with the number registered by the SMS code sent. */
    private static void signIn(String phone, String uid) {
        AndroidKeyStoreStandIn.install();
        BaseApplication.initBase(RuntimeEnvironment.getApplication());
        InitManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).initTools();
        InitManager.getInstance().initHiCall(InitManager.TV_APP_TYPE_STRING, "device-" + uid);
        LoginCommIdManager manager = LoginCommIdManager.getInstance();
        HmsInfo hmsInfo = new HmsInfo.Builder().setAccessToken("at-" + uid).setUid(uid)
            .setAccountId(EncryptUtil.encrypt(uid)).setNickName("Bo").setAuthCode("auth-" + uid).builder();
        Context context = BaseApplication.getAppContext();
        new HiCallLoginManager(new Handler(Looper.getMainLooper())).requestSmsCode(hmsInfo, phone);
        ShadowLooper.idleMainLooper();
        SharedPreferencesUtil.savePhoneNumber(context, phone);
        SharedPreferencesUtil.saveSmsCode(context, UspCloud.smsSentTo(phone));
        manager.mHmsInfo = hmsInfo;
        manager.mIsConnecting.set(true);
        manager.getLoginMsgHandle().sendEmptyMessage(256);
        ShadowLooper.idleMainLooper();
        assertEquals(HwLoginApi.STATUS_CONNECTED, HwLoginApi.getLoginState());
    }
}
