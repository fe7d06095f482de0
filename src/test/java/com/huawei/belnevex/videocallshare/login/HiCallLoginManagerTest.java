/*
 * Exercises HiCallLoginManager's request methods, which answer asynchronously by sending Messages
 * to the handler it was built with. The handler copies each message with Message.obtain before
 * keeping it, because the looper recycles the original after dispatch; next waits until a new copy
 * arrives and returns the latest. Tests sign an account in through VideoCallSignIn, read the
 * stored account info back with SharedPreferencesUtil.getHmsInfo, and compare message codes and
 * payloads, converted with TextUtil, against what the test cloud holds.
 */
package com.huawei.belnevex.videocallshare.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;
import com.huawei.usp.UspCloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videocall.VideoCallSignIn;

@RunWith(RobolectricTestRunner.class)
public class HiCallLoginManagerTest {
    private static final String PHONE = "+8613800000031";

    private Application app;

    private final List<Message> answers = new ArrayList<>();

    private HiCallLoginManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoCallSignIn.setUp(app);
        // The callback returns the result of add, which is true, so the message counts as handled.
        manager = new HiCallLoginManager(new Handler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg))));
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    /**
     * The count is taken before waiting so only a message that arrives after this call counts; if
     * several arrive together, the last one is returned, not the first.
     */
    private Message next() {
        int before = answers.size();
        VideoCallSignIn.idleUntil(() -> answers.size() > before);
        return answers.get(answers.size() - 1);
    }

    // The service API answers through Handler messages: the signed-in account's own devices
    // (768, this device on its number) and which numbers can take a video call (262, only the registered one)
    @Test
    public void ownDevicesAndCallableNumbersComeBackAsMessages() {
        VideoCallSignIn.signIn(app, "20031", PHONE);
        // Drops any messages delivered so far so they can't be mistaken for the device answer.
        answers.clear();
        manager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(app));
        Message own = next();
        assertEquals(768, own.what);
        // obj carries the device list; exactly one device is expected, the one signed in on PHONE
        // with the comId stored for this device.
        List<CallDevice> devices = TextUtil.convertObjToList(own.obj, CallDevice.class);
        assertEquals(1, devices.size());
        assertEquals(PHONE, devices.get(0).getPhoneNumber());
        assertEquals(SharedPreferencesUtil.getDeviceComId(app), devices.get(0).getDeviceComId());

        // Registers a second account's TV on ...32, so exactly one of the two numbers asked about
        // is callable; nothing in this test registers ...33.
        UspCloud.registerDevice(EncryptUtil.encrypt("20032"), "+8613800000032", InitManager.TV_TYPE, "TV");
        manager.getRemoteCapability(SharedPreferencesUtil.getHmsInfo(app),
                new ArrayList<>(Arrays.asList("+8613800000032", "+8613800000033")));
        Message capable = next();
        assertEquals(262, capable.what);
        assertEquals(List.of("+8613800000032"), TextUtil.convertObjToList(capable.obj, String.class));
    }

    @Test
    public void requestsWithoutAccountOrWithBadInputAnswerFailure() {
        // no numbers to ask about, or no account: the capability answer is the failure 263
        manager.getRemoteCapability(null, new ArrayList<>());
        // A null account with an empty number list fails with 263.
        assertEquals(263, next().what);
        VideoCallSignIn.signIn(app, "20033", "+8613800000034");
        // A signed-in account with a null list fails the same way.
        manager.getRemoteCapability(SharedPreferencesUtil.getHmsInfo(app), null);
        assertEquals(263, next().what);
        // an SMS code for no number: the cloud refuses, the answer is 519
        manager.requestSmsCode(SharedPreferencesUtil.getHmsInfo(app), "");
        assertEquals(519, next().what);
        // Null from smsSentTo confirms the cloud sent no code for the empty number.
        assertTrue(UspCloud.smsSentTo("") == null);
    }
}
