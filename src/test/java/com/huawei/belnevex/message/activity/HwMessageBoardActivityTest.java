/*
 * Robolectric tests of the family message board screen. Helpers build the board for a device id,
 * make text items, and lay out the message list at a fixed 1080x1920 so its rows get bound. They
 * also search a view tree for a text and read the stored messages of a thread. One test runs end
 * to end through the calling-service sign-in helper and two registered TVs, from the launcher to
 * the TV's read and display acknowledgement. The other tests push lists straight into the view
 * model's live data and idle the main looper so observers run. They then check counts, visibility,
 * voice playback and edits of the input field.
 */
package com.huawei.belnevex.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.adapter.item.ChatAudioViewHolder;
import app.videocall.messageboard.MessageBoardLauncher;
import chat.media.util.AudioPlayerManager;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.util.EncryptUtil;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.usp.UspCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import videocall.VideoCallSignIn;

/** The family message board shows the thread's messages. */
@RunWith(RobolectricTestRunner.class)
public class HwMessageBoardActivityTest {
    /**
     * setup() takes the activity through create, start and resume and its first layout, so the
     * returned board already observes its view model.
     */
    private static HwMessageBoardActivity open() {
        return Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
    }

    /**
     * type and status pass through unchanged; the tests below treat status 3 as a row the board
     * leaves out. Each date is one minute back plus the id, so id 2 is one millisecond after id 1
     * and later ids sort later.
     */
    private static MessageItem text(long id, int type, int status, String body) {
        MessageItem item = new MessageItem();
        item.setId(id);
        item.setThreadId(1L);
        item.setType(type);
        // Content type 1 is the text case; the voice test overrides it with 2 after building the
        // item.
        item.setContentType(1);
        item.setStatus(status);
        item.setBody(body);
        item.setDate(System.currentTimeMillis() - 60000L + id);
        return item;
    }

    /**
     * The search is depth-first. contentEquals compares against any CharSequence, so a TextView
     * holding spanned text still matches the plain string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A RecyclerView binds rows only during layout; without this exact measure and layout,
     * findViewHolderForAdapterPosition returns null and showsText finds no row text.
     */
    private static void layOut(HwMessageBoardActivity board) {
        board.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        board.messageList.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads the stored messages, not the screen, and returns the first one whose content is
     * exactly the text, or null. This lets idleUntil poll until a sent message appears.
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

    /** Opens the board the way the function grid's entry does for the TV of udid, from a host screen. */
    private static HwMessageBoardActivity boardFor(String udid) {
        // A plain host activity plays the screen that launches the board, so the launcher's
        // startActivity is recorded on its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MessageBoardLauncher.startMessageBoard(home, udid);
        Intent board = shadowOf(home).getNextStartedActivity();
        // Null means the launcher started nothing, as it does below for a TV without message
        // support.
        if (board == null) {
            return null;
        }
        assertEquals(HwMessageBoardActivity.class.getName(), board.getComponent().getClassName());
        // The board is built from the launcher's own intent, so it gets exactly the extras the
        // launcher set.
        return Robolectric.buildActivity(HwMessageBoardActivity.class, board).setup().get();
    }

    // Signed in to the calling service, the board of the account's TV sends a typed text; the TV reads it
    @Test
    public void textTypedOnTheBoardReachesTheTv() {
        Application app = RuntimeEnvironment.getApplication();
        // Paired with tearDown in the finally block, so the signed-in state does not carry into
        // later tests even when an assertion fails.
        VideoCallSignIn.setUp(app);
        try {
            String uid = "60001";
            String phone = "+8613800000061";
            // The first TV lists message send and receive support. The second, under the same
            // account, lists only audio and video, and that is what makes the launcher refuse it
            // below.
            String tv = UspCloud.registerDevice(EncryptUtil.encrypt(uid), phone, DeviceTypeEnum.TV.value(),
                "Living room", "tv-udid-61", "{\"supportAudio\":true,\"supportVideo\":true,"
                    + "\"supportSendMessage\":true,\"supportRecvMessage\":true}");
            UspCloud.registerDevice(EncryptUtil.encrypt(uid), phone, DeviceTypeEnum.TV.value(), "Bedroom",
                "tv-udid-62", "{\"supportAudio\":true,\"supportVideo\":true}");
            VideoCallSignIn.signIn(app, uid, phone);
            // Sign-in finishes asynchronously; waiting until the TV's row is stored lets the
            // launcher find the device.
            VideoCallSignIn.idleUntil(() -> DbCallDevice.queryByDeviceId("tv-udid-61") != null);
            // The permission is granted both on the test application and on the application
            // reached through the requester's stored context, so its check passes whichever of the
            // two it consults.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf((Application) PermissionRequester.getInstance().mContext.getApplicationContext())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);

            // a TV that takes no messages: the board does not open, the user is told why
            assertEquals(null, boardFor("tv-udid-62"));
            assertEquals(app.getString(com.huawei.belderel.R.string.error_launch_message_board_failed_when_unsupported_message),
                ShadowToast.getTextOfLatestToast());

            HwMessageBoardActivity board = boardFor("tv-udid-61");
            // The thread id is assigned asynchronously, and the wait also covers the message view
            // becoming visible before the input is used.
            VideoCallSignIn.idleUntil(() -> board.mChatViewModel.getThreadId() > 0
                && board.messageView.getVisibility() == View.VISIBLE);
            long threadId = board.mChatViewModel.getThreadId();
            assertTrue(threadId > 0);

            // an empty text is refused with the board's notice
            EditText input = board.findViewById(R.id.chat_message_edit_text);
            // Whitespace only, so the board must trim before its emptiness check; the assertion
            // after the click shows it also clears the field.
            input.setText("   ");
            // the send button takes no second tap within 500 ms; a user's taps are further apart
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            board.findViewById(R.id.chat_message_send_bt).performClick();
            assertEquals(app.getString(com.huawei.belderel.R.string.message_cannot_empty),
                ShadowToast.getTextOfLatestToast());
            assertEquals("", input.getText().toString());

            input.setText("Dinner is ready");
            // The same one-second gap keeps this send from falling inside the debounce window
            // after the refused tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            board.findViewById(R.id.chat_message_send_bt).performClick();
            // The message can be stored before its type becomes sent, so the wait polls for both
            // its presence and its type.
            VideoCallSignIn.idleUntil(() -> find(threadId, "Dinner is ready") != null
                && find(threadId, "Dinner is ready").getType() == MessageInfo.MESSAGE_TYPE_SENT);
            assertEquals(MessageInfo.MESSAGE_TYPE_SENT, find(threadId, "Dinner is ready").getType());
            // Exactly one message read by the TV shows the blank text never left the phone.
            assertEquals(1, UspCloud.readMessages(tv));
            // The display acknowledgement comes back after the TV has read the message, so it is
            // awaited on its own.
            VideoCallSignIn.idleUntil(() -> find(threadId, "Dinner is ready").getDisplayAckStatus()
                == MessageInfo.DISPLAY_ACK_STATUS_ACKED);
            assertEquals(MessageInfo.DISPLAY_ACK_STATUS_ACKED, find(threadId, "Dinner is ready").getDisplayAckStatus());
            VideoCallSignIn.idleUntil(() -> showsText(board.messageList, "Dinner is ready"));
            // One stored message in the thread also shows that the blank text was never stored.
            assertEquals(1, InstantMessageManager.getInstance().queryMessagesByThreadId(threadId, 1).size());
        } finally {
            VideoCallSignIn.tearDown();
        }
    }

    // The thread's messages are listed and counted, deleted ones left out, the last one sent marked
    // Sent; an empty thread shows the empty board.
    @Test
    public void boardListsAndCountsTheThreadsMessages() {
        HwMessageBoardActivity board = open();
        // Three items, the third with status 3, so the header below counts 2 rather than 3.
        board.mChatViewModel.getDataList().setValue(new ArrayList<>(Arrays.asList(
            text(1L, 1, 0, "Dinner is ready"), text(2L, 2, 0, "Coming down"), text(3L, 2, 3, "deleted"))));
        // LiveData delivers to its observers through the main looper; idling runs them before the
        // list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        board.messageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        board.messageList.layout(0, 0, 1080, 1920);

        assertEquals("2 messages", board.messageNumbers.getText().toString());
        assertEquals(View.VISIBLE, board.messageList.getVisibility());
        assertEquals(View.GONE, board.emptyBackground.getVisibility());
        assertTrue(showsText(board.messageList, "Dinner is ready"));
        assertTrue(showsText(board.messageList, "Coming down"));
        // Only that the sent label is shown somewhere in the list is checked, not which row
        // carries it.
        assertTrue(showsText(board.messageList, board.getString(com.huawei.belderel.R.string.im_chat_message_sent)));

        // An empty list replaces the message list with the empty background and sets the count to
        // zero.
        board.mChatViewModel.getDataList().setValue(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 messages", board.messageNumbers.getText().toString());
        assertEquals(View.VISIBLE, board.emptyBackground.getVisibility());
        assertEquals(View.GONE, board.messageList.getVisibility());
    }

    // A clip playing in one row keeps playing when another voice row is bound.
    @Test
    public void bindingAnotherVoiceRowKeepsTheClipPlaying() {
        HwMessageBoardActivity board = open();
        List<MessageItem> voices = new ArrayList<>();
        // Two voice rows, ids 1 and 2, each a three-second clip. Each path is registered with
        // ShadowMediaPlayer so preparing it succeeds instead of failing on an unknown data source.
        for (long id = 1L; id <= 2L; id++) {
            MessageItem voice = text(id, 1, 0, "");
            voice.setContentType(2);
            MessageFileItem file = new MessageFileItem();
            file.setFileLocalPath("/sdcard/voice" + id + ".amr");
            file.setFileDuration(3000L);
            voice.addMessageFileItem(file);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getFileLocalPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
            voices.add(voice);
        }
        board.mChatViewModel.getDataList().setValue(voices);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(board);
        ((ChatAudioViewHolder) board.messageList.findViewHolderForAdapterPosition(0)).backgroundWaveView.performClick();
        assertEquals(1L, board.adapter.playingMessageId);

        // Rebinding row 1 binds another voice row while the clip plays; the layout after it
        // performs that bind. Neither the playing id nor the player may be reset by it.
        board.adapter.notifyItemChanged(1);
        layOut(board);
        assertEquals(1L, board.adapter.playingMessageId);
        assertTrue(AudioPlayerManager.getInstance(board).mediaPlayer.isPlaying());
    }

    // A text selected from right to left is removed by the emoji panel's delete key.
    @Test
    public void deleteKeyRemovesATextSelectedBackwards() {
        HwMessageBoardActivity board = open();
        // the thread is known: the input bar shows
        board.mChatViewModel.getRefreshState().setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = board.findViewById(R.id.chat_message_edit_text);
        input.setText("Dinner is ready");
        // The anchor comes first, so the selection's start 10 is greater than its end 3, and the
        // delete key must order the two. Removing indices 3 to 10 of "Dinner is ready" leaves
        // "Din" plus "ready", that is "Dinready".
        input.setSelection(10, 3);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no up event, so the key acts on press.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        board.findViewById(com.huawei.belderel.R.id.em_del_layout).dispatchTouchEvent(down);
        assertEquals("Dinready", input.getText().toString());
    }

    // A backspace on a sticker key's ']' removes the whole key and keeps the text after it.
    @Test
    public void backspaceOnAStickerKeyRemovesOnlyTheKey() {
        HwMessageBoardActivity board = open();
        board.mChatViewModel.getRefreshState().setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = board.findViewById(R.id.chat_message_edit_text);
        // Index 13 is the ']' of "[Smile]" (7 to 13). Deleting it makes the field remove the whole
        // key, leaving "Dinner " and " ok" with both spaces kept.
        input.setText("Dinner [Smile] ok");
        input.getText().delete(13, 14);
        assertEquals("Dinner  ok", input.getText().toString());
        // The same case with the key followed directly by "!": deleting ']' at 13 leaves "Dinner
        // !".
        input.setText("Dinner [Smile]!");
        input.getText().delete(13, 14);
        assertEquals("Dinner !", input.getText().toString());
    }
}
