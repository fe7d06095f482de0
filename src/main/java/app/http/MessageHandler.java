/*
 * Handler on the supplied looper that passes every non-null message through the default handling
 * and then on to RestfulRequestHandler.handleMainMessage; null messages are dropped.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends Handler {
    public MessageHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msgobj) {
        if (msgobj != null) {
            super.handleMessage(msgobj);
            RestfulRequestHandler.handleMainMessage(msgobj);
        }
    }
}
