/*
 * Drives RouterCache's expiry sweep on the executor looper: message 1 removes expired routes
 * through RouterCache's static accessors and reposts itself 10 s later.
 */
package app.p2p.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.connection.utils.ConnectionLog;

public class RouterCacheHandler extends Handler {
    public final RouterCache owner;

    public RouterCacheHandler(RouterCache owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // After stop the tick logs and returns without reposting, ending the loop until
                // start posts a new one.
                if (!RouterCache.isStarted(owner)) {
                    ConnectionLog.log(Log.INFO, "[Router Cache] already close, will not clear.");
                    return;
                }
                RouterCache.expireRoutes(owner);
                // Keeps a single 10 s cycle even if start posted more than one tick.
                RouterCache.getHandler(owner).removeMessages(1);
                RouterCache.getHandler(owner).sendEmptyMessageDelayed(1, 10000L);
                break;
            default:
                boolean debug = ConnectionLog.DEBUG;
                break;
        }
    }
}
