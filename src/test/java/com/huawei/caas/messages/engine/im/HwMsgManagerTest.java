/*
 * Tests two ends: the app's message board sending to and receiving from a TV registered with the
 * cloud, and the SDK's sender handler when the IM service throws. The first test sends through
 * InstantMessageManager and polls the board with find until each asynchronous step appears: the
 * sent status, the TV's read receipt and its reply. The second routes the store to the FailedText
 * provider and the service to a throwing proxy, then calls the handler directly, so each effect
 * can be read from FailedText.status right after each call.
 */
package com.huawei.caas.messages.engine.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendMsgParam;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.message.engine.HwMessageData;
import com.huawei.caas.message.engine.MessageSenderHandler;
import com.huawei.caas.message.provider.HiImTables;
import com.huawei.caas.messages.aidl.im.ICaasImService;
import com.huawei.usp.UspCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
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
        // A positive id shows the thread exists; its info is read back to build the send
        // parameters.
        assertTrue(threadId > 0);
        ThreadInfo thread = messages.queryThreadInfo(threadId).get();
        SendMsgParam param = new SendMsgParam(thread).setContent("Dinner at 7");
        assertEquals(InstantMessageManager.MESSAGE_OPERATION_SUCCESS, messages.sendMessage(param));
        // The null check comes first because find returns null until the message is stored;
        // waiting stops once its status is no longer 32.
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
        // For a device the cloud does not know, sendMessage still returns success: that result
        // covers only the local request, and the failure appears later as the message type
        // SENT_FAILED.
        assertEquals(InstantMessageManager.MESSAGE_OPERATION_SUCCESS, messages.sendMessage(
            new SendMsgParam(messages.queryThreadInfo(unknownThread).get()).setContent("Anyone there")));
        VideoCallSignIn.idleUntil(() -> find(unknownThread, "Anyone there") != null
            && find(unknownThread, "Anyone there").getStatus() != 32);
        assertEquals(MessageInfo.MESSAGE_TYPE_SENT_FAILED, find(unknownThread, "Anyone there").getType());
    }

    // a resent or new text that the IM service refuses with a remote error is left failed, so it can be resent
    @Test
    public void textRefusedByTheServiceIsLeftFailed() {
        Robolectric.setupContentProvider(FailedText.class, HiImTables.getAuthority());
        // The row starts at 64. The first check passes whether the handler leaves it or writes 64
        // again; since insert resets it to -1, the second check needs an update writing 64 after
        // any insert.
        FailedText.status = 64;
        // Proxy for the IM service: sendMessage throws RemoteException, and every other method
        // returns null, which a method with a primitive return type cannot take without a
        // NullPointerException.
        ICaasImService refusing = (ICaasImService) Proxy.newProxyInstance(ICaasImService.class.getClassLoader(),
            new Class<?>[] {ICaasImService.class}, (proxy, method, args) -> {
                if (method.getName().equals("sendMessage")) {
                    throw new RemoteException("service died");
                }
                return null;
            });
        // Built on the main looper but driven by direct handleMessage calls, so each command runs
        // synchronously on the test thread before its assertion.
        MessageSenderHandler handler = new MessageSenderHandler(RuntimeEnvironment.getApplication(),
            Looper.getMainLooper(), refusing);
        Message resend = handler.obtainMessage(MessageSenderHandler.CMD_RESEND_MESSAGE);
        Bundle data = new Bundle();
        // Id 7 matches the id FailedText.insert appends, and query returns the same row for any
        // id.
        data.putLong("message_id", 7);
        resend.setData(data);
        handler.handleMessage(resend);
        assertEquals(64, FailedText.status);

        HwMessageData text = new HwMessageData("Hi again");
        text.setRecipient("000000000052");
        handler.handleMessage(handler.obtainMessage(MessageSenderHandler.CMD_SEND_MESSAGE, text));
        assertEquals(64, FailedText.status);
    }

    /** The message board's store (absent from the tree): one outbox text to the TV, row 7, and the status last written. */
    public static class FailedText extends ContentProvider {
        /**
         * Static so the test reads what the registered provider instance last wrote; it carries
         * over between tests, which is why the test sets it first.
         */
        static int status;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns the same single row for any uri or selection; its 13 values must match the
            // number of columns in the projection, or addRow throws.
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[] {1L, "000000000052", 0, 4, 1, "g-7", 0L, status, "Hi", null, 0, null, null});
            return row;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Keeps only the status column of the last update and reports one row changed.
            status = values.getAsInteger("status");
            return 1;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            status = -1;
            return ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Scans the messages that queryMessagesByThreadId returns for the thread with argument 1 and
     * returns the first whose content equals text, or null when none does; text.equals tolerates a
     * null content.
     */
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
