/*
 * Robolectric tests of the incoming-call answer screen, run end to end against the test calling
 * cloud and the calling SDK's session lookup. Each test signs in this phone and a peer account
 * through TwoAccountCall, has the peer place a call to this number, and takes the AnswerActivity
 * intent the application started for that session. The tests then press the answer or decline
 * keys, go through the mobile-data prompt, or feed audio-focus and ringer-mode events. They check
 * the CallActivity intent, whether the cloud sees the call answered, and that each session ends.
 * setUp and tearDown reset the shared sign-in state for every test.
 */
package com.huawei.belnevex.videocall.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.MobileBaseApplication;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import videocall.TwoAccountCall;
import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    /**
     * Uid and number of the signed-in phone. The caller number below is only for the first test;
     * the other tests give their peers their own numbers.
     */
    private static final String UID = "20011";

    private static final String PHONE = "+8613800000011";

    private static final String CALLER_PHONE = "+8613800000012";

    /**
     * Set in setUp from TwoAccountCall. Its shadow is where started activity intents are read
     * back.
     */
    private Application app;

    @Before
    public void setUp() {
        app = TwoAccountCall.setUp();
    }

    @After
    public void tearDown() {
        // Clears the sign-in state so accounts and sessions from one test don't carry into the
        // next.
        VideoCallSignIn.tearDown();
    }

    /** The answer screen the application's handler opened for the call ringing now. */
    private AnswerActivity ringingScreen(int sessionId) {
        // Waits until the SDK holds this session, so the answer intent is read only once the call
        // has arrived.
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(sessionId) != null);
        // Takes the oldest started intent not yet read, or null when none was started.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        // The default of -1 makes a missing extra fail against a real session id.
        assertEquals(sessionId, answer.getIntExtra(AnswerActivity.ANSWER_INTENT_SESSION_ID, -1));
        return Robolectric.buildActivity(AnswerActivity.class, answer).setup().get();
    }

    // A phone of another account calls the signed-in number through the calling cloud; the answer
    // screen rings with the caller's number, answering as video opens the call screen for that session and the
    // cloud sees the call answered; a second call declined ends on both sides
    @Test
    public void incomingCallFromAnotherAccountIsAnsweredOrDeclined() {
        // The returned caller handle is what the later cloud calls use to act as the peer phone.
        String caller = TwoAccountCall.signInWithPeer(app, UID, PHONE, "20012", CALLER_PHONE, "Grandma");
        // placeCall returns a positive session id when it can ring someone. The third test shows
        // it returns -1 when nobody can be rung.
        int sessionId = UspCloud.placeCall(caller, PHONE, true);
        assertTrue(sessionId > 0);
        AnswerActivity screen = ringingScreen(sessionId);
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.call_log_video_type),
                ((TextView) screen.findViewById(R.id.video_call_prompt)).getText().toString());
        // The nickname field is only checked to contain the number's digits, not a full formatted
        // number.
        assertTrue(((TextView) screen.findViewById(R.id.user_nickname)).getText().toString().contains("138"));

        screen.findViewById(R.id.answer_btn_right).performClick();
        // Runs the work the click posted to the main looper, so the call screen's start is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        Bundle bundle = call.getBundleExtra("CallActivityBundle");
        assertEquals("Answer", bundle.getString("CallActivityIntentType"));
        assertEquals(sessionId, bundle.getInt("SessionId"));
        // callType 1 is what answering as video produces here. The mobile-data test checks the
        // same value after the prompt's Answer.
        assertEquals(1, bundle.getInt("callType"));
        // The call screen is built and set up before waiting for the cloud to see the call
        // answered.
        Robolectric.buildActivity(CallActivity.class, call).setup();
        VideoCallSignIn.idleUntil(() -> UspCloud.isAnswered(caller));
        assertTrue(UspCloud.isAnswered(caller));

        // the caller hangs up: the session ends on the phone
        assertTrue(UspCloud.hangUp(caller));
        // A session lookup returns null once the call has ended on the phone.
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(sessionId) == null);
        assertEquals(null, HwCallApi.getCallSessionById(sessionId));

        // a second call, declined with the centre button
        int second = UspCloud.placeCall(caller, PHONE, true);
        AnswerActivity declined = ringingScreen(second);
        declined.findViewById(R.id.answer_btn_center).performClick();
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(second) == null);
        assertEquals(null, HwCallApi.getCallSessionById(second));
        assertFalse(UspCloud.isAnswered(caller));
        // The declined call can no longer be answered through the cloud.
        assertFalse(UspCloud.answerCall(caller));
    }

    // On mobile data the answer waits for the data prompt: Cancel leaves the call ringing, the prompt's
    // Answer answers it as video
    @Test
    public void onMobileDataTheAnswerWaitsForThePrompt() {
        String caller = TwoAccountCall.signInWithPeer(app, UID, PHONE, "20014", "+8613800000016", "Grandpa");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A fake cellular network marked validated, set as the active network's capabilities, is
        // what puts the phone on mobile data for this test.
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cellular).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);
        int sessionId = UspCloud.placeCall(caller, PHONE, true);
        AnswerActivity screen = ringingScreen(sessionId);

        screen.findViewById(R.id.answer_btn_right).performClick();
        // The prompt is the most recently shown dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dialog_answer_cancel).performClick();
        assertFalse(prompt.isShowing());
        // Reads every started intent until none is left and checks that none of them opens the
        // call screen.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(CallActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        assertFalse(screen.isFinishing());

        // a second tap, past the key's fast-tap guard
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        screen.findViewById(R.id.answer_btn_right).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The confirm button of the new prompt answers the call.
        again.findViewById(R.id.dialog_answer_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(1, call.getBundleExtra("CallActivityBundle").getInt("callType"));
        Robolectric.buildActivity(CallActivity.class, call).setup();
        VideoCallSignIn.idleUntil(() -> UspCloud.isAnswered(caller));
        assertTrue(UspCloud.hangUp(caller));
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(sessionId) == null);
    }

    @Test
    public void noSignedInDeviceOrUnknownSessionRingsNothing() {
        // nobody of that number is signed in: the cloud has no one to ring
        String caller = TwoAccountCall.signInWithPeer(app, UID, PHONE, "20013", "+8613800000013", "Neighbour");
        // The number has no signed-in device, so the cloud returns -1 and no session exists.
        assertEquals(-1, UspCloud.placeCall(caller, "+8613800000014", true));

        // the engine's incoming-call message for a session it does not know: the screen rejects it and closes
        MobileBaseApplication.getInstance().getAppHandler().obtainMessage(2305, 42).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(42, answer.getIntExtra(AnswerActivity.ANSWER_INTENT_SESSION_ID, -1));
        // Only the presence of the foreground extra is checked, not its value.
        assertTrue(answer.hasExtra(AnswerActivity.ANSWER_INTENT_IS_FOREGROUND));
        AnswerActivity screen = Robolectric.buildActivity(AnswerActivity.class, answer).setup().get();
        // Runs the rejection the screen posted, so its finishing state is read after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    // Another app takes the audio focus while the call rings; the ring a ringer-mode change restarts waits
    // for the focus, and once the screen closes that waiting request is given up as well
    @Test
    public void aRingWaitingForTheFocusGivesItUpWhenTheScreenCloses() {
        String caller = TwoAccountCall.signInWithPeer(app, UID, PHONE, "20015", "+8613800000019", "Aunt");
        int sessionId = UspCloud.placeCall(caller, PHONE, true);
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(sessionId) != null);
        ActivityController<AnswerActivity> screen =
                Robolectric.buildActivity(AnswerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Calls the listener of the ring's focus request with a loss, as when another app takes
        // the focus.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // The next focus request is answered as delayed, so the ring restarted below has to wait.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        // Switching to vibrate and then back to normal, with a broadcast and an idle each time,
        // makes the screen restart the ring and ask for the focus again.
        for (int mode : new int[] {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL}) {
            audio.setRingerMode(mode);
            app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The request still waiting for the focus, to be compared with the one given up on close.
        AudioFocusRequest waiting = shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest;

        // Closing the screen through pause, stop and destroy should abandon the waiting request.
        screen.pause().stop().destroy();
        AudioFocusRequest abandoned = shadowOf(audio).getLastAbandonedAudioFocusRequest();
        // The call is cancelled and its end awaited so the session is gone before the focus check.
        assertTrue(UspCloud.cancelCall(caller));
        VideoCallSignIn.idleUntil(() -> HwCallApi.getCallSessionById(sessionId) == null);
        // The abandoned request must be the very request that was waiting, not an earlier one.
        assertEquals(waiting, abandoned);
    }
}
