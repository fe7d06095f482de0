/*
 * Runs CallbackCache's periodic sweep on the executor looper: message 1 removes expired callbacks
 * and reposts itself 10 s later.
 */
package app.p2p.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackCacheHandler extends Handler {
    public final CallbackCache owner;

    public CallbackCacheHandler(CallbackCache owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                // After stop the tick returns without reposting, ending the loop.
                if (!owner.started) {
                    return;
                }
                owner.removeExpired();
                // Keeps a single 10 s cycle even if start posted twice.
                owner.handler.removeMessages(1);
                owner.handler.sendEmptyMessageDelayed(1, 10000L);
                break;
            }
            default:
                break;
        }
    }
}
