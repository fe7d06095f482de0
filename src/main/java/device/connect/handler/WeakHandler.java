/*
 * Handler bound to a given Looper that forwards each message to a MessageListener held only
 * through a WeakReference. Once the listener has been collected, messages are dropped silently
 * instead of keeping it alive.
 */
package device.connect.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WeakHandler
 */
public class WeakHandler extends Handler {

    public final WeakReference<MessageListener> listener;

    /**
     * constructor
     *
     * @param listener listener
     * @param looper looper
     */
    public WeakHandler(MessageListener listener, Looper looper) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener l = this.listener.get();
        if (l != null) {
            l.onMessage(msg);
        }
    }
}
