package app.blur;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Forwards every non-null message to MessageSender.handleRetransmit on the given looper.
 */
public final class MessageHandler extends Handler {
    public MessageHandler(Looper looper) {
        super(looper);
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        MessageSender.handleRetransmit(msg);
    }
}
