package com.huawei.belnevex.videocall.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.belnevex.videocall.common.MobileBaseApplication;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
        BaseApplication.sApplication = app;
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // VIDEOCALL-3: the engine's incoming-call message (2305, with the session id) reaches the application's
    // handler, which opens the answer screen for that session; a session the engine does not know is
    // rejected and the screen closes
    @Test
    public void incomingCallMessageOpensTheAnswerScreen() {
        LoginManage.getInstance().initVideoCallSdk(app);
        MobileBaseApplication.getInstance().getAppHandler().obtainMessage(2305, 42).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNotNull(answer);
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(42, answer.getIntExtra(AnswerActivity.ANSWER_INTENT_SESSION_ID, -1));
        assertTrue(answer.hasExtra(AnswerActivity.ANSWER_INTENT_IS_FOREGROUND));

        AnswerActivity screen = Robolectric.buildActivity(AnswerActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
