package com.huawei.smarthome.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.bus.EventBus2;
import app.cloud.account.CommControl;
import app.common.ui.util.AppEnvironment;
import app.device.callback.ResultCallback2;
import app.hms.signin.HmsLoginProcess;
import app.hms.signin.HomeStateManager;
import app.locale.CountryUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.belderel.R;
import com.huawei.smarthome.cloudstandin.IotCloudStandIn;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.lib.constants.IotHostManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * ME-12 on the IoT cloud stand-in (HTTPS on 127.0.0.1) for a signed-in owner with a home and a TV: the member page
 * shares the TV with the account of the typed phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPhoneMemberInfoActivityTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final EventBus2.Subscriber subscriber = event -> events.add(event.key);

    private final Application app = RuntimeEnvironment.getApplication();

    private IotCloudStandIn cloud;

    private String homeId;

    @Before
    public void setUp() throws Exception {
        AppEnvironment.appContext = app;
        DataBaseApiBase.setInternalStorage("ske", "");
        AesCryptUtils.cleanKey();
        DataBaseApiBase.setInternalStorage("last_id", "");
        CountryUtils.setCountryCode(app, "CN");
        HmsLoginProcess.lastCallTime = 0;
        cloud = new IotCloudStandIn(0, 8883);
        cloud.start();
        IotHostManager.getInstance().setCloudHostServer("127.0.0.1");
        IotHostManager.getInstance().setCloudHostPort(cloud.getPort());
        EventBus2.register(subscriber, 0, "hms_get_sign_in_result_suc");
        HomeStateManager.getInstance().signIn(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue("no sign-in", await(() -> events.contains("hms_get_sign_in_result_suc")));
        assertTrue("no cloud login", await(DataBaseApiBase::getSmarthomeLoginState));

        HomeInfoEntity home = new HomeInfoEntity();
        home.setName("Home");
        Object[][] created = new Object[1][];
        ResultCallback2 callback = (code, info, data) -> created[0] = new Object[] {code, data};
        CommControl.getInstance().createHome(home, callback, 3);
        assertTrue("no home", await(() -> created[0] != null));
        homeId = cloud.homes.keySet().iterator().next();
        DataBaseApiBase.setInternalStorage(DataBaseApiBase.CUR_HOMEID, homeId);
        JSONObject tv = new JSONObject();
        tv.put("devId", "tv-1");
        tv.put("devName", "Living room TV");
        cloud.devices.get(homeId).add(tv);
        cloud.accounts.put("13800000000", "member-1");
        cloud.accounts.put("13900000000", DataBaseApiBase.getInternalStorage("last_id"));
    }

    @After
    public void tearDown() {
        EventBus2.unregister(subscriber);
        cloud.stop();
        AesCryptUtils.cleanKey();
        DataBaseApiBase.setInternalStorage("last_id", ""); // signed out for the next test
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private SharedPhoneMemberInfoActivity memberPage(String number) {
        HilinkDeviceEntity device = new HilinkDeviceEntity();
        device.setDeviceId("tv-1");
        ArrayList<HilinkDeviceEntity> devices = new ArrayList<>();
        devices.add(device);
        Intent intent = new Intent(app, SharedPhoneMemberInfoActivity.class)
            .putExtra("phoneNum", number)
            .putExtra("selecteddevices", devices);
        return Robolectric.buildActivity(SharedPhoneMemberInfoActivity.class, intent).setup().get();
    }

    // ME-12: OK shares the TV with the account of "+86 138 0000 0000": it becomes a member of the owner's home
    // with the TV shared, the page says so and goes back home.
    @Test
    public void theTvIsSharedWithTheAccountOfTheNumber() throws Exception {
        SharedPhoneMemberInfoActivity page = memberPage("+86 138 0000 0000");

        page.findViewById(R.id.ok_btn).performClick();

        assertTrue("not shared", await(page::isFinishing));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertTrue(home.getComponent().getClassName().endsWith("Activity"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("13800000000", cloud.members.get(homeId).getJSONObject(0).getString("accountId"));
        assertEquals("[\"tv-1\"]", cloud.shares.get(homeId).get("member-1").toJSONString());
    }

    // ME-12: the owner's own number and a number without an account are refused by the cloud: nothing is shared,
    // the page stays and answers with a notice.
    @Test
    public void ownAndUnknownNumbersAreRefused() throws Exception {
        for (String number : new String[] {"139 0000 0000", "0086 137 0000 0000"}) {
            SharedPhoneMemberInfoActivity page = memberPage(number);
            int toasts = ShadowToast.shownToastCount();
            Dialog before = ShadowDialog.getLatestDialog();

            page.findViewById(R.id.ok_btn).performClick();

            assertTrue(number, await(() -> ShadowToast.shownToastCount() > toasts
                || ShadowDialog.getLatestDialog() != before));
            assertFalse(page.isFinishing());
            assertTrue(cloud.members.get(homeId).isEmpty());
            assertTrue(cloud.shares.isEmpty());
        }
    }
}
