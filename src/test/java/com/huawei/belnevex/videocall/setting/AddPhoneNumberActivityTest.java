package com.huawei.belnevex.videocall.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.huawei.belderel.R;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class AddPhoneNumberActivityTest {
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

    private static void click(View view) {
        view.setTag(R.id.last_click_time, null);
        view.performClick();
    }

    // The number to add gets its SMS code from the calling cloud; a code of the wrong length is
    // refused before the cloud is asked, a wrong code by the cloud, and the code it sent adds the number
    @Test
    public void smsCodeIsSentAWrongCodeRefusedAndTheSentCodeAddsTheNumber() {
        VideoCallSignIn.signIn(app, "20006", "+8613800000008");
        AddPhoneNumberActivity page = Robolectric.buildActivity(AddPhoneNumberActivity.class).setup().get();
        assertFalse(page.isFinishing());
        // the country picker answers with the dialing code as its result code
        click(page.findViewById(R.id.tv_country_select));
        android.content.Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VideoCallCountrySelectActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(page).receiveResult(picker, 86, null);

        ((EditText) page.findViewById(R.id.login_phone_number)).setText("13800000009");
        click(page.findViewById(R.id.btn_sms_code));
        VideoCallSignIn.idleUntil(() -> UspCloud.smsSentTo("+8613800000009") != null);
        String sent = UspCloud.smsSentTo("+8613800000009");
        assertNotNull(sent);
        assertFalse(page.findViewById(R.id.btn_sms_code).isClickable());

        ((EditText) page.findViewById(R.id.verifi_code)).setText("12");
        int toasts = ShadowToast.shownToastCount();
        click(page.findViewById(R.id.btn_ok));
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertTrue(page.findViewById(R.id.btn_ok).isClickable());

        // six digits, but not the code the cloud sent: the cloud refuses and the page says so
        String wrong = sent.equals("000000") ? "111111" : "000000";
        ((EditText) page.findViewById(R.id.verifi_code)).setText(wrong);
        click(page.findViewById(R.id.btn_ok));
        VideoCallSignIn.idleUntil(() -> page.findViewById(R.id.btn_ok).isClickable());
        assertEquals(app.getString(R.string.smscode_error), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // the code the phone of that number received: the number is added and the page closes with result 1
        ((EditText) page.findViewById(R.id.verifi_code)).setText(sent);
        click(page.findViewById(R.id.btn_ok));
        VideoCallSignIn.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());
    }
}
