/*
 * Checks that an account-removal broadcast sent through the application closes the message board,
 * settings and search screens, each started with its own extra, and that AccountRemovedReceiver,
 * called directly, leaves a screen open for another action, an intent without action, a null
 * intent or a null context.
 */
package app.message.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.activity.MessageBoardSearchActivity;
import com.huawei.belnevex.message.activity.MessageBoardSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The board's screens close when the HUAWEI ID is removed. */
@RunWith(RobolectricTestRunner.class)
public class AccountRemovedReceiverTest {
    // The removal broadcast, with no HUAWEI ID signed in any more, closes board, settings and search.
    @Test
    public void accountRemovalClosesTheBoardScreens() {
        Application app = RuntimeEnvironment.getApplication();
        HwMessageBoardActivity board = Robolectric.buildActivity(HwMessageBoardActivity.class,
            new Intent().putExtra("intent_arg_device_id", "tv-1")).setup().get();
        MessageBoardSettingActivity settings = Robolectric.buildActivity(MessageBoardSettingActivity.class,
            new Intent().putExtra("message_thread_id", 3L)).setup().get();
        MessageBoardSearchActivity search = Robolectric.buildActivity(MessageBoardSearchActivity.class,
            new Intent().putExtra("message_thread_id", 3L)).setup().get();

        // The intent goes out as an application-wide broadcast, so the screens can only learn of
        // it through receivers registered with the system.
        app.sendBroadcast(new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
        // Delivery is queued on the main looper; idling it runs the receivers before isFinishing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(board.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void otherBroadcastsAndEmptyDeliveriesLeaveTheScreenOpen() {
        // Built with an empty intent, so this screen has no thread id.
        MessageBoardSettingActivity settings = Robolectric.buildActivity(MessageBoardSettingActivity.class,
            new Intent()).setup().get();
        // Calling onReceive directly tests the receiver's own checks without any broadcast
        // delivery.
        AccountRemovedReceiver receiver = new AccountRemovedReceiver(settings);
        receiver.onReceive(settings, new Intent("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE"));
        receiver.onReceive(settings, new Intent());
        receiver.onReceive(settings, null);
        // The removal action with a null context must not close the screen either.
        receiver.onReceive(null, new Intent("com.huawei.hwid.ACTION_REMOVE_ACCOUNT"));
        assertFalse(settings.isFinishing());
    }
}
