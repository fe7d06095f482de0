/*
 * Base for websocket open listeners that hold their target only weakly, so a registered listener
 * does not keep the target reachable.
 */
package base.ref;

import java.lang.ref.WeakReference;

import remote.websocket.RemoteWebSocket;

/**
 * ref holder
 */
public abstract class WeakRefHolder<T> implements RemoteWebSocket.OpenListener {
    public static final String kind = "a";

    public WeakReference<T> ref;

    public WeakRefHolder(T ref) {
        this.ref = new WeakReference<>(ref);
    }
}
