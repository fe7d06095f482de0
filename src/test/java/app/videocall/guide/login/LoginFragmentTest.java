package app.videocall.guide.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.CountryCodeUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The phone-number and SMS-code checks of the register/login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private Application app;

    private LoginFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = app;
        BaseApplication.sContext = app;
        // the calling SDK's init loads the dialing-code table before this page can show
        CountryCodeUtil.initCountryList(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new LoginFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void click(int id) {
        // the page ignores a second tap within its fast-click window, so each tap is on a fresh tag
        fragment.getView().findViewById(id).setTag(R.id.last_click_time, null);
        toasts = ShadowToast.shownToastCount();
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int toasts;

    // the page answers each refused input with a toast (its text is the toast helper's, part start)
    private void assertToast() {
        assertTrue(ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void invalidNumberIsRefusedBeforeAnySmsIsAsked() {
        fragment.mPhoneNumEdit.setText("123");
        click(R.id.btn_vc_login_get_sms_code);
        assertToast();
        assertTrue(fragment.mSmsGetCodeBtn.isClickable());
        assertNull(fragment.mSmsCountDownTimer);
        assertFalse(fragment.isInProgress());

        click(R.id.btn_vc_login_register);
        assertToast();
        assertEquals("", SharedPreferencesUtil.getPhoneNumber(app));
    }

    @Test
    public void missingOrShortSmsCodeIsRefusedAndTheNumberKept() {
        // the country picker answers with the dialing code as its result code
        fragment.onActivityResult(1, 49, null);
        assertEquals("+49", fragment.mCountryCode);
        fragment.mPhoneNumEdit.setText("15123456789");
        fragment.mCodeEdit.setText("");
        click(R.id.btn_vc_login_register);
        assertToast();
        assertEquals("+4915123456789", SharedPreferencesUtil.getPhoneNumber(app));

        fragment.mCodeEdit.setText("123");
        click(R.id.btn_vc_login_register);
        assertToast();
        assertEquals("", SharedPreferencesUtil.getSmsCode(app));
        assertNull(fragment.mLoginTimer);
        ShadowLooper.idleMainLooper();
    }
}
