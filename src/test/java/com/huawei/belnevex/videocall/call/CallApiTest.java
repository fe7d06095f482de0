/*
 * Robolectric tests of placing outgoing calls with CallApi.newCall. signIn registers the account,
 * and dialTheTv also registers a TV of the same account on the test cloud and dials it. dial
 * records each result code the callback reports into dialResults and waits until one arrives. The
 * tests check the success code and the call screen intent, the video-to-voice page switch while
 * the call screen is stopped, and the failure code with no contacts or no sign-in. The tests that
 * open a call hang it up through VoipCallManager and wait for the session to end.
 */
package com.huawei.belnevex.videocall.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.huawei.belnevex.videocallshare.call.CallInfo;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.usp.UspCloud;

import java.util.ArrayList;
import java.util.List;

import videocall.VideoCallSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallApiTest {
    private static final String UID = "20003";

    private static final String PHONE = "+8613800000004";

    private Application app;

    /**
     * dial waits only until this list is non-empty, so it must be cleared before a second dial in
     * the same test.
     */
    private final List<Integer> dialResults = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
        // The phone-state, camera and microphone permissions are granted before any dial, so the
        // call path runs with all three in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    private void signIn() {
        VideoCallSignIn.signIn(app, UID, PHONE);
    }

    private void dial(ArrayList<CallInfo.RemoteCallInfo> remotes) {
        // Each result the callback reports goes into dialResults, and the wait ends at the first
        // one.
        CallApi.newCall(1, remotes, false, dialResults::add);
        idleUntil(() -> !dialResults.isEmpty());
    }

    private String dialTheTv() {
        signIn();
        // The TV is registered under the encrypted uid, so it belongs to the account the phone
        // just signed in with. The returned id is the remote that gets dialed.
        String tvComId = UspCloud.registerDevice(EncryptUtil.encrypt(UID), PHONE, InitManager.TV_TYPE, "Living room TV");
        ArrayList<CallInfo.RemoteCallInfo> remotes = new ArrayList<>();
        remotes.add(new CallInfo.RemoteCallInfo(tvComId, PHONE, CallInfo.SHARE_TYPE, InitManager.TV_TYPE, "Living room TV"));
        dial(remotes);
        return tvComId;
    }

    // A video call to the TV of the same account is placed through the calling SDK and opens the
    // call screen for its session
    @Test
    public void videoCallToTheTvOpensTheCallScreen() {
        String tvComId = dialTheTv();
        assertEquals(List.of(CallApi.DialResultCallback.DIAL_RESULT_SUCCESS), dialResults);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        Bundle bundle = started.getBundleExtra("CallActivityBundle");
        assertEquals("Call", bundle.getString("CallActivityIntentType"));
        assertEquals(1, bundle.getInt("callType"));
        // Only a non-negative session id is required here, not a particular value.
        assertTrue(bundle.getInt("SessionId") >= 0);
        ArrayList<CallInfo.RemoteCallInfo> called = bundle.getParcelableArrayList("RemoteContact");
        assertEquals(tvComId, called.get(0).deviceComId);

        // the caller gives up: the call ends before the TV picks up
        int sessionId = bundle.getInt("SessionId");
        // Hanging up ends the session, so no call carries into the next test.
        VoipCallManager.getInstance().hangUp(sessionId);
        idleUntil(() -> HwCallApi.getCallSessionById(sessionId) == null);
        assertEquals(null, HwCallApi.getCallSessionById(sessionId));
    }

    // The TV turns the video call into a voice call while the call screen is in the background; back in
    // front the screen shows the voice call's page in place of the video one
    @Test
    public void switchToVoiceInTheBackgroundReplacesTheVideoPage() {
        dialTheTv();
        Intent started = shadowOf(app).getNextStartedActivity();
        int sessionId = started.getBundleExtra("CallActivityBundle").getInt("SessionId");
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, started).setup();
        // Pausing, stopping and saving state put the call screen in the background before the type
        // change arrives.
        controller.pause().stop().saveInstanceState(new Bundle());

        // The activity's own callback is called directly, as the SDK would call it to report the
        // change for this session.
        controller.get().mCallResultCallback.onCallTypeChanged(CallActivity.ACTIVITY_STATE_CALL, sessionId);
        controller.restart().resume();
        // Runs the fragment work queued on resume before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // A single fragment means the voice page replaced the video page rather than being added
        // beside it.
        assertEquals(1, pages.size());
        assertTrue(pages.get(0) instanceof AudioTypeCallFragment);

        VoipCallManager.getInstance().hangUp(sessionId);
        idleUntil(() -> HwCallApi.getCallSessionById(sessionId) == null);
    }

    @Test
    public void noContactOrNoSignInFailsTheDial() {
        // Dialing with an empty contact list and no sign-in reports failure.
        dial(new ArrayList<>());
        assertEquals(List.of(CallApi.DialResultCallback.DIAL_RESULT_FAILED), dialResults);

        ArrayList<CallInfo.RemoteCallInfo> remotes = new ArrayList<>();
        // A made-up device id, dialed while still not signed in.
        remotes.add(new CallInfo.RemoteCallInfo("123456789012", PHONE, CallInfo.SHARE_TYPE, InitManager.TV_TYPE, "TV"));
        dialResults.clear();
        dial(remotes);
        assertEquals(List.of(CallApi.DialResultCallback.DIAL_RESULT_FAILED), dialResults);
        // Neither failed dial started any activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
