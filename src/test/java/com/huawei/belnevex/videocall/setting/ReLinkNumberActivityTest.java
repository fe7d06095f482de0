package com.huawei.belnevex.videocall.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.usp.UspCloud;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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

    // The re-link page asks the calling cloud for this account's devices; this device still has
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

    // The account's number was removed, so this device has none; the re-link page sends the user to
    // add a number, and the one added with the cloud's SMS code becomes this device's number
    @Test
    public void deviceWithoutANumberIsRelinkedToTheNumberAdded() {
        VideoCallSignIn.signIn(app, "20008", "+8613800000015");
        List<Integer> results = new ArrayList<>();
        new DeviceInfoManager(new Handler(Looper.getMainLooper(), msg -> results.add(msg.what)))
                .modifyContactNum(SharedPreferencesUtil.getHmsInfo(app), DeviceInfoManager.CONTACT_NUM_OPERATION_DELETE,
                        "+8613800000015");
        VideoCallSignIn.idleUntil(() -> !results.isEmpty());
        assertEquals(List.of(278), results);
        // as the number manager page does then: the devices fetched again, this device's number kept (none now)
        new HiCallLoginManager(new Handler(Looper.getMainLooper(), msg -> results.add(msg.what)))
                .getOwnDevices(SharedPreferencesUtil.getHmsInfo(app));
        VideoCallSignIn.idleUntil(() -> results.size() > 1);
        assertEquals(List.of(278, 768), results);
        DeviceInfoManager.savePhoneNumberToLocal("");

        ReLinkNumberActivity page = Robolectric.buildActivity(ReLinkNumberActivity.class).setup().get();
        VideoCallSignIn.idleUntil(page::isFinishing);
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(AddPhoneNumberActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isRelink", false));

        AddPhoneNumberActivity adding = Robolectric.buildActivity(AddPhoneNumberActivity.class, add).setup().get();
        // the country picker answers with the dialing code as its result code
        adding.findViewById(R.id.tv_country_select).performClick();
        shadowOf(adding).receiveResult(shadowOf(adding).getNextStartedActivityForResult().intent, 86, null);
        ((EditText) adding.findViewById(R.id.login_phone_number)).setText("13800000016");
        adding.findViewById(R.id.btn_sms_code).performClick();
        VideoCallSignIn.idleUntil(() -> UspCloud.smsSentTo("+8613800000016") != null);
        ((EditText) adding.findViewById(R.id.verifi_code)).setText(UspCloud.smsSentTo("+8613800000016"));
        adding.findViewById(R.id.btn_ok).setTag(R.id.last_click_time, null);
        adding.findViewById(R.id.btn_ok).performClick();
        VideoCallSignIn.idleUntil(adding::isFinishing);
        assertTrue(adding.isFinishing());
        assertEquals("+8613800000016", DeviceInfoManager.getPhoneNumberFromLocal());

        // the cloud now has this device on the new number: the re-link page shows it as linked
        DeviceInfoManager.savePhoneNumberToLocal("");
        ReLinkNumberActivity again = Robolectric.buildActivity(ReLinkNumberActivity.class).setup().get();
        VideoCallSignIn.idleUntil(() -> again.mLoadingLayout.getVisibility() == View.INVISIBLE);
        assertFalse(again.isFinishing());
        assertEquals("+8613800000016", DeviceInfoManager.getPhoneNumberFromLocal());
    }
}
