package device.connect.handler;

import android.os.Message;

/**
 * Receives messages forwarded by WeakHandler; usable as a lambda.
 */
@FunctionalInterface
public interface MessageListener {

    /**
     * onMessage
     *
     * @param msg Message
     */
    void onMessage(Message msg);
}
