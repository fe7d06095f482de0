/*
 * A Handler that forwards each message it receives to FeedbackSubmitTask.dispatchMessage. Each
 * message comes with a fresh Handler bound to the main looper, so the dispatcher can post work to
 * the UI thread.
 */
package app.logupload.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UiMessageHandler class.
 */

public class UiMessageHandler extends Handler {
    public final FeedbackSubmitTask owner;

    public UiMessageHandler(FeedbackSubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        Handler handler = new Handler(Looper.getMainLooper());
        FeedbackSubmitTask.dispatchMessage(owner, handler, message);
    }
}
