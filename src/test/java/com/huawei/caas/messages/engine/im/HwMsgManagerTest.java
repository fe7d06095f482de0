package com.huawei.caas.messages.engine.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.hms.HmsInfo;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendMsgParam;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.caas.AndroidKeyStoreStandIn;
import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.login.HwLoginApi;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/** CAAS-MESSAGES-2: message board messages between the signed-in phone and a TV of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwMsgManagerTest {
    @Before
    @After
    public void resetSdk() {
        if (HwLoginApi.loginService != null) {
            HwLoginApi.destroy();
        }
        if (HwCaasEngine.sInstance != null) {
            HwCaasEngine.sInstance.destroy();
        }
        InitManager.sInitManager = null;
        LoginCommIdManager.sLoginCommIdManager = null;
        VoipCallManager.sVoipCallManager = null;
    }

    // CAAS-MESSAGES-2: a text sent to the TV's number is sent, read by the TV, and the TV's answer arrives
    @Test
    public void textToTheTvIsReadAndItsAnswerArrives() {
        signIn("+8613800000051", "50001");
        String tvAccount = EncryptUtil.encrypt("50010");
        String tv = UspCloud.registerDevice(tvAccount, "+8613800000052",
            DeviceTypeEnum.TV.value(), "Living room");
        Context context = BaseApplication.getAppContext();
        InstantMessageManager messages = InstantMessageManager.getInstance();
        messages.registerSenderAndObserver();
        long threadId = messages.getOrCreateThreadId(context, tv, "+8613800000052", tvAccount,
            DeviceTypeEnum.TV.value());
        assertTrue(threadId > 0);
        ThreadInfo thread = messages.queryThreadInfo(threadId).get();
        SendMsgParam param = new SendMsgParam(thread).setContent("Dinner at 7");
        assertEquals(InstantMessageManager.MESSAGE_OPERATION_SUCCESS, messages.sendMessage(param));
        idleUntil(() -> find(threadId, "Dinner at 7") != null && find(threadId, "Dinner at 7").getStatus() != 32);
        MessageInfo sent = find(threadId, "Dinner at 7");
        assertEquals(MessageInfo.MESSAGE_TYPE_SENT, sent.getType());
        assertEquals(1, UspCloud.readMessages(tv));
        idleUntil(() -> find(threadId, "Dinner at 7").getDisplayAckStatus() == MessageInfo.DISPLAY_ACK_STATUS_ACKED);
        assertEquals(MessageInfo.DISPLAY_ACK_STATUS_ACKED, find(threadId, "Dinner at 7").getDisplayAckStatus());

        assertNotNull(UspCloud.sendText(tv, "+8613800000051", "See you"));
        // the board lists what the phone left; the TV's message is counted in the thread as unread
        idleUntil(() -> messages.queryThreadInfo(threadId).get().getUnreadMessageCount() == 1);
        assertEquals(1, messages.queryThreadInfo(threadId).get().getUnreadMessageCount());
        assertEquals(2, messages.queryThreadInfo(threadId).get().getMessageCount());

        // an empty recipient is refused before sending; a number the cloud does not know fails to send
        SendMsgParam empty = new SendMsgParam(thread).setContent("Hi");
        empty.setRecipientId("");
        assertEquals(InstantMessageManager.MESSAGE_OPERATION_INVALID_PARAM, messages.sendMessage(empty));
        long unknownThread = messages.getOrCreateThreadId(context, "000000000059", "+8613800000059",
            EncryptUtil.encrypt("50090"), DeviceTypeEnum.TV.value());
        assertEquals(InstantMessageManager.MESSAGE_OPERATION_SUCCESS, messages.sendMessage(
            new SendMsgParam(messages.queryThreadInfo(unknownThread).get()).setContent("Anyone there")));
        idleUntil(() -> find(unknownThread, "Anyone there") != null
            && find(unknownThread, "Anyone there").getStatus() != 32);
        assertEquals(MessageInfo.MESSAGE_TYPE_SENT_FAILED, find(unknownThread, "Anyone there").getType());
    }

    private static MessageInfo find(long threadId, String text) {
        List<MessageInfo> list = InstantMessageManager.getInstance().queryMessagesByThreadId(threadId, 1);
        for (MessageInfo info : list) {
            if (text.equals(info.getMsgContent())) {
                return info;
            }
        }
        return null;
    }

    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The app's login flow after the HUAWEI ID sign-in, with the number registered by the SMS code sent. */
    private static void signIn(String phone, String uid) {
        AndroidKeyStoreStandIn.install();
        BaseApplication.initBase(RuntimeEnvironment.getApplication());
        InitManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).initTools();
        InitManager.getInstance().initHiCall(InitManager.TV_APP_TYPE_STRING, "device-" + uid);
        LoginCommIdManager manager = LoginCommIdManager.getInstance();
        HmsInfo hmsInfo = new HmsInfo.Builder().setAccessToken("at-" + uid).setUid(uid)
            .setAccountId(EncryptUtil.encrypt(uid)).setNickName("Bo").setAuthCode("auth-" + uid).builder();
        Context context = BaseApplication.getAppContext();
        new HiCallLoginManager(new Handler(Looper.getMainLooper())).requestSmsCode(hmsInfo, phone);
        ShadowLooper.idleMainLooper();
        SharedPreferencesUtil.savePhoneNumber(context, phone);
        SharedPreferencesUtil.saveSmsCode(context, UspCloud.smsSentTo(phone));
        manager.mHmsInfo = hmsInfo;
        manager.mIsConnecting.set(true);
        manager.getLoginMsgHandle().sendEmptyMessage(256);
        ShadowLooper.idleMainLooper();
        assertEquals(HwLoginApi.STATUS_CONNECTED, HwLoginApi.getLoginState());
    }
}
