package com.huawei.belnevex.videocall.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class ReLinkNumberActivityTest {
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

    // VIDEOCALL-7: the re-link page asks the calling cloud for this account's devices; this device still has
    // its number, so the page shows the linked number instead of asking for one
    @Test
    public void deviceWithItsNumberShowsTheLinkedNumber() {
        VideoCallSignIn.signIn(app, "20007", "+8613800000012");
        // the number kept on the phone was lost; the cloud still has it
        DeviceInfoManager.savePhoneNumberToLocal("");
        ReLinkNumberActivity page = Robolectric.buildActivity(ReLinkNumberActivity.class).setup().get();
        VideoCallSignIn.idleUntil(() -> page.mLoadingLayout.getVisibility() == View.INVISIBLE);
        assertFalse(page.isFinishing());
        assertEquals(View.INVISIBLE, page.mLoadingLayout.getVisibility());
        assertEquals("+8613800000012", DeviceInfoManager.getPhoneNumberFromLocal());
        assertTrue(page.mGuideText.getText().toString()
                .contains(PhoneFormatUtil.formatPhoneNumber("+8613800000012")));
    }
}
