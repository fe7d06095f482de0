/*
 * Handler on the async executor's looper that runs its SeqCache's expiry sweep when message 1
 * arrives.
 */
package app.core.link.connection.channel.local.socket.seq;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CacheClearHandler extends Handler {
    public final SeqCache owner;

    public CacheClearHandler(SeqCache cache, Looper looper) {
        super(looper);
        this.owner = cache;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Drops any other queued sweep first; clearExpired then posts exactly one new sweep.
            this.owner.handler.removeMessages(1);
            this.owner.clearExpired();
        }
    }
}
