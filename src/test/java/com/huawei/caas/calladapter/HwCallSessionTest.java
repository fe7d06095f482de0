/*
 * Signs a phone account in, registers a TV under another account with the cloud's device registry,
 * dials it through the app's call manager, and drives the far end with UspCloud's answer, reject
 * and hang-up calls. Each session state is read only after idling the main looper, because far-end
 * changes reach the session through queued messages. The tear-down resets the SDK after signing
 * out, since its engines are process singletons that would otherwise carry sessions into the next
 * test.
 */
package com.huawei.caas.calladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.huawei.belnevex.videocallshare.call.CallInfo;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.caas.CaasSdk;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import videocall.VideoCallSignIn;

/** A signed-in device calls another device of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwCallSessionTest {
    /**
     * The account both tests sign in with; the TVs use other uids and numbers, so caller and
     * callee are distinct accounts.
     */
    private static final String UID = "20001";

    private static final String PHONE = "+8613800000011";

    @Before
    public void setUp() {
        VideoCallSignIn.setUp(RuntimeEnvironment.getApplication());
    }

    /** Signed out, then the calling SDK's engines are dropped, so the next call starts on new ones. */
    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
        CaasSdk.reset();
    }

    // Video call to the TV of another account: ringing, answered (active), ended by the TV
    @Test
    public void callAnsweredAndEndedByTheRemoteDevice() {
        VideoCallSignIn.signIn(RuntimeEnvironment.getApplication(), UID, PHONE);
        String tv = UspCloud.registerDevice(EncryptUtil.encrypt("20010"), "+8613800000012",
            DeviceTypeEnum.TV.value(), "Living room");

        // dial has already idled the looper, so the session has reached ringing before this check.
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
        VideoCallSignIn.signIn(RuntimeEnvironment.getApplication(), UID, PHONE);
        String tv = UspCloud.registerDevice(EncryptUtil.encrypt("30010"), "+8613800000022",
            DeviceTypeEnum.TV.value(), "Bedroom");

        HwCallSession declined = dial(tv, "+8613800000022");
        assertTrue(UspCloud.rejectCall(tv));
        ShadowLooper.idleMainLooper();
        assertEquals(HwCallSession.STATUS_DISCONNECTED, declined.getState());

        // The same TV is dialled again after the decline, so a declined call must leave nothing
        // that blocks a new session to it.
        HwCallSession cancelled = dial(tv, "+8613800000022");
        assertEquals(HwCallSession.STATUS_ALERTING, cancelled.getState());
        VoipCallManager.getInstance().hangUp(cancelled.getSessionId());
        ShadowLooper.idleMainLooper();
        assertEquals(HwCallSession.STATUS_DISCONNECTED, cancelled.getState());
        // False here shows the caller's hang-up left no ringing call for the TV to answer.
        assertFalse(UspCloud.answerCall(tv));
    }

    /**
     * Builds a one-entry remote list for the TV, dials it, and runs queued main-looper work so the
     * session can be found by the returned id; a missing session fails the test here rather than
     * later.
     */
    private static HwCallSession dial(String comId, String phone) {
        ArrayList<CallInfo.RemoteCallInfo> remotes = new ArrayList<>();
        remotes.add(new CallInfo.RemoteCallInfo(comId, phone, 1, DeviceTypeEnum.TV.value(), "TV"));
        int sessionId = VoipCallManager.getInstance().dial(1, remotes, false);
        ShadowLooper.idleMainLooper();
        HwCallSession session = HwCallApi.getCallSessionById(sessionId);
        assertNotNull(session);
        return session;
    }
}
