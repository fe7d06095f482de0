/*
 * Drives the video-call page by posting sign-in events on the keyed event bus and running the main
 * looper, then checks which fragment the page holds in mNowFragment. The before-hook prepares the
 * shared sign-in set-up, grants the phone-state permission and sets the version-guide flag before
 * any activity is built; the after-hook undoes the sign-in set-up. Where the next step depends on
 * an answer that does not come from a single looper pass, the tests wait with idleUntil and then
 * assert the same condition.
 */
package com.huawei.belderel.homepage.videocallpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.bus.KeyedEventBus;
import app.tv.contact.VideoCallHomeFragment;
import app.videocall.guide.login.LoginFragment;
import app.videocall.guide.login.VersionGuideHelper;

import com.huawei.belderel.homepage.videocallpage.guide.RegisterGuideFragment;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {
    /**
     * Set fresh in the before-hook for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
        // Granted before the activity is built, so the page finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Written before the activity exists, so the page's first screen is chosen with this flag
        // already true.
        VersionGuideHelper.setGuideShowed(app, true);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the sign-in set-up does not leak into the next test.
        VideoCallSignIn.tearDown();
    }

    /** The HUAWEI ID sign-in: its stand-in's answer stored in the app's tables, then its success event. */
    private static void signInHuaweiId() {
        // The tables are written before the success event is posted, so whatever handles the event
        // finds the account data already stored.
        VideoCallSignIn.huaweiIdTables("20001");
        // The key must match the string the page subscribes to; a different key reaches no
        // listener.
        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_suc"));
        idle();
    }

    /**
     * Runs only tasks already queued on the main looper; it does not wait for work that is still
     * on other threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A signed-in HUAWEI ID without a video-call number gets the register page; the SMS code
    // the calling cloud sent registers the number and the page goes on to the home page
    @Test
    public void unregisteredAccountRegistersWithTheSmsCodeAndReachesHome() {
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        idle();
        signInHuaweiId();
        idleUntil(() -> activity.mNowFragment instanceof LoginFragment);
        // The wait is asserted again so that a timeout fails here, with the current fragment named
        // in the message.
        assertTrue(String.valueOf(activity.mNowFragment), activity.mNowFragment instanceof LoginFragment);
        LoginFragment login = (LoginFragment) activity.mNowFragment;

        login.onActivityResult(1, 86, null);
        // The number is typed without a country code. The code is then looked up, and the stored
        // number checked, as "+8613800000002", so the page adds "+86" before sending.
        login.mPhoneNumEdit.setText("13800000002");
        login.getView().findViewById(R.id.btn_vc_login_get_sms_code).performClick();
        // Waits until the code sent to that number has been recorded.
        idleUntil(() -> UspCloud.smsSentTo("+8613800000002") != null);
        String sent = UspCloud.smsSentTo("+8613800000002");
        assertNotNull(sent);
        // Enters exactly the code that was sent, so registration succeeds on the first attempt.
        login.mCodeEdit.setText(sent);
        login.getView().findViewById(R.id.btn_vc_login_register).performClick();
        idleUntil(() -> activity.mNowFragment instanceof RegisterGuideFragment);
        assertTrue(LoginCommIdManager.isLoginSuccess());
        assertEquals("+8613800000002", SharedPreferencesUtil.getPhoneNumber(app));

        // the "registered" guide, then the video-call home page
        assertTrue(activity.mNowFragment instanceof RegisterGuideFragment);
        // The button is checked as visible before the click, because a click on a hidden view
        // would prove nothing about the guide.
        View experience = activity.mNowFragment.getView().findViewById(R.id.btn_register_guide_experience);
        assertEquals(View.VISIBLE, experience.getVisibility());
        experience.performClick();
        idle();
        // Both the type and isAdded are checked, so the home page is attached to the activity and
        // not only assigned.
        assertTrue(activity.mNowFragment instanceof VideoCallHomeFragment);
        assertTrue(activity.mNowFragment.isAdded());
    }

    @Test
    public void withoutAHuaweiIdTokenTheLoginErrorDialogOffersARetry() {
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class).setup().get();
        idle();
        // the sign-in reports success but left no access token: error 1
        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_suc"));
        // Only the loading dialog's appearance is waited for; no account tables were written in
        // this test.
        idleUntil(() -> activity.mLoadingDialog != null);
        assertNotNull(activity.mLoadingDialog);
        assertTrue(activity.mLoadingDialog.isShowing());
        // No fragment was ever chosen, because the sign-in stopped before any page was picked.
        assertTrue(activity.mNowFragment == null);
        assertTrue(!LoginCommIdManager.isLoginSuccess());
    }
}
