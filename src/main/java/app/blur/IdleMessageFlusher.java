/*
 * Idle-queue callback that hands its Handler to WeakHandler.keepAlive whenever the queue goes
 * idle, staying registered by returning true.
 */
package app.blur;

import android.os.Handler;
import android.os.MessageQueue;

public final class IdleMessageFlusher implements MessageQueue.IdleHandler {
    private final Handler handler;

    public IdleMessageFlusher(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean queueIdle() {
        WeakHandler.keepAlive(this.handler);
        return true;
    }
}
