/*
 * Checks the video call settings page for an account signed in through VideoCallSignIn. The page
 * shows the account's number as PhoneFormatUtil formats it, and its switch signs the device out
 * and back in. Turning it off waits until the page's videoCallEnabled flag drops, then checks the
 * login state, the hidden number row and the cleared device id. Turning it on prepares the
 * account's tables for UID and posts the sign-in success event before waiting for the flag to
 * rise.
 */
package com.huawei.belderel.homepage.videocallpage.settingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.bus.KeyedEventBus;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class VideoCallSettingActivityTest {
    /**
     * UID and PHONE are the account the test signs in as, and PHONE is also the number the page
     * must show.
     */
    private static final String UID = "20004";

    private static final String PHONE = "+8613800000005";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // The settings page shows the linked number; the switch signs out of video calling (local
    // call data cleared) and signs in again
    @Test
    public void switchSignsOutAndBackIn() {
        VideoCallSignIn.signIn(app, UID, PHONE);
        VideoCallSettingActivity settings = Robolectric.buildActivity(VideoCallSettingActivity.class).setup().get();
        assertFalse(settings.isFinishing());
        TextView number = settings.findViewById(R.id.setting_number);
        assertEquals(PhoneFormatUtil.formatPhoneNumber(PHONE), number.getText().toString());

        View videoCallSwitch = settings.findViewById(R.id.video_call_switch);
        videoCallSwitch.performClick();
        // The switch does its work asynchronously, so the test idles until the page's flag changes
        // before checking anything.
        VideoCallSignIn.idleUntil(() -> !settings.videoCallEnabled);
        assertFalse(settings.videoCallEnabled);
        assertFalse(LoginCommIdManager.isLoginSuccess());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.my_bind_number_container).getVisibility());
        assertTrue(TextUtils.isEmpty(SharedPreferencesUtil.getDeviceComId(app)));

        // on again: the account sign-in runs and the device, still registered, signs in
        videoCallSwitch.performClick();
        // The helper's account tables for UID are set up before the sign-in success event is
        // posted directly on the event bus.
        VideoCallSignIn.huaweiIdTables(UID);
        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result_suc"));
        VideoCallSignIn.idleUntil(() -> settings.videoCallEnabled);
        assertTrue(settings.videoCallEnabled);
        assertTrue(LoginCommIdManager.isLoginSuccess());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.my_bind_number_container).getVisibility());
    }
}
