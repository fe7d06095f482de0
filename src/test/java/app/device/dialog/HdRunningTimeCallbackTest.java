/*
 * Sends replies through HdRunningTimeCallback and records, in arrival order, what reaches a
 * ResponseCallback. The tests show that the reply is posted to the given Handler instead of being
 * delivered inline, and that an empty reply adds a success call.
 */
package app.device.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.voice.play.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Running time: the TV's reply reaches the home page's callback on the handler's thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HdRunningTimeCallbackTest {
    /**
     * Keeps each call as "kind:value" in the order it arrived, so a test can check the sequence as
     * well as the content.
     */
    private final List<String> heard = new ArrayList<>();

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onData(String data) {
            heard.add("data:" + data);
        }

        @Override
        public void onSuccess(int code) {
            heard.add("success:" + code);
        }
    };

    @Test
    public void replyIsPassedOnOnTheHandlerThread() {
        new HdRunningTimeCallback(new Handler(Looper.getMainLooper()), callback).onResult("5430000");
        // Nothing has been heard before the main looper runs, which shows the reply was posted to
        // the handler and not called straight through.
        assertEquals(0, heard.size());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("data:5430000"), heard);
    }

    @Test
    public void emptyReplyReportsSuccessFirst() {
        new HdRunningTimeCallback(new Handler(Looper.getMainLooper()), callback).onResult("");
        ShadowLooper.idleMainLooper();
        // An empty reply gives onSuccess(-1) first and then onData with the empty string.
        assertEquals(List.of("success:-1", "data:"), heard);
    }
}
