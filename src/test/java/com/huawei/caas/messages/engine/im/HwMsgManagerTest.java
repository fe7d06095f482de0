package com.huawei.caas.messages.engine.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendMsgParam;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import videocall.VideoCallSignIn;

/** Message board messages between the signed-in phone and a TV of the calling-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HwMsgManagerTest {
    @Before
    public void setUp() {
        VideoCallSignIn.setUp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        VideoCallSignIn.tearDown();
    }

    // A text sent to the TV's number is sent, read by the TV, and the TV's answer arrives
    @Test
    public void textToTheTvIsReadAndItsAnswerArrives() {
        VideoCallSignIn.signIn(RuntimeEnvironment.getApplication(), "50001", "+8613800000051");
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
        VideoCallSignIn.idleUntil(() -> find(threadId, "Dinner at 7") != null && find(threadId, "Dinner at 7").getStatus() != 32);
        MessageInfo sent = find(threadId, "Dinner at 7");
        assertEquals(MessageInfo.MESSAGE_TYPE_SENT, sent.getType());
        assertEquals(1, UspCloud.readMessages(tv));
        VideoCallSignIn.idleUntil(() -> find(threadId, "Dinner at 7").getDisplayAckStatus() == MessageInfo.DISPLAY_ACK_STATUS_ACKED);
        assertEquals(MessageInfo.DISPLAY_ACK_STATUS_ACKED, find(threadId, "Dinner at 7").getDisplayAckStatus());

        assertNotNull(UspCloud.sendText(tv, "+8613800000051", "See you"));
        // the board lists what the phone left; the TV's message is counted in the thread as unread
        VideoCallSignIn.idleUntil(() -> messages.queryThreadInfo(threadId).get().getUnreadMessageCount() == 1);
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
        VideoCallSignIn.idleUntil(() -> find(unknownThread, "Anyone there") != null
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
}
