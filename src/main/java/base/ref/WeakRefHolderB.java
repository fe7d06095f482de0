/*
 * Base for websocket message listeners that hold their target only weakly, so a registered
 * listener does not keep the target reachable.
 */
package base.ref;

import java.lang.ref.WeakReference;

import remote.websocket.RemoteWebSocket;

/**
 * ref holder
 */
public abstract class WeakRefHolderB<T> implements RemoteWebSocket.MessageListener {
    public static final String kind = "b";

    public WeakReference<T> ref;

    public WeakRefHolderB(T ref) {
        this.ref = new WeakReference<>(ref);
    }
}
