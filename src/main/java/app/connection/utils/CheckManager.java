/*
 * Tracks pending connection checks. commitCheck gives each check a new index, stores its callback
 * under that index and asks ConnectionCheckHandler to start it. onCheckResult later looks the
 * callback up by index, runs it and removes it. Commits are refused on a TV device.
 */
package app.connection.utils;

import android.util.Log;

import app.connection.config.ConnectionSettings;
import app.connection.p2p.handler.ConnectionCheckHandler;
import app.log.Helpers;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CheckManager {
    /**
     * Holds a callback from commit until its result arrives or the commit fails.
     */
    public Map<Integer, CheckCallback> callbacks = new ConcurrentHashMap<>(5);
    public AtomicInteger indexCounter = new AtomicInteger(0);

    private CheckManager() {}

    public boolean commitCheck(String hdId,
                               int timeout,
                               int useHttp,
                               CheckCallback callback, ConnectionType type) {
        // On a TV device the callback is neither stored nor called; the caller only sees false.
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            Helpers.appendMaskedInt(hdId,
                            Helpers.newBuilderOf("[Connection Check] commit failed, it's hd, remoteId: "),
                            5);
            return false;
        }
        // Each commit gets a distinct index; after Integer.MAX_VALUE the counter wraps to negative
        // values.
        int index = indexCounter.getAndIncrement();
        // The callback is stored before startCheck so that an early result for this index finds it;
        // it is removed again if the commit fails.
        callbacks.put(index, callback);
        boolean committed = ConnectionCheckHandler.getInstance().startCheck(hdId, timeout, useHttp, index, type);
        if (committed) {
            ConnectionLog.log(Log.INFO,
                    String.format(Locale.ENGLISH, "[Connection Check] commit success, hdId: %s, index: %d",
                            LogMasker.maskId(hdId),
                            index));
        } else {
            // A failed commit never calls the callback; the false return is the only signal.
            callbacks.remove(index);
            Helpers.appendMaskedInt(hdId,
                            Helpers.newBuilderOf("[Connection Check] commit failed, hdId: "),
                            5);
        }
        return committed;
    }

    public void onCheckResult(int index, boolean result) {
        CheckCallback callback = callbacks.get(index);
        // An unknown index, or a second result for the same index, only logs a warning.
        if (callback == null) {
            ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH,
                    "[Connection Check] got result, but can't find callback. index: %d, result: %b.",
                    index,
                    result));
        } else {
            ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH,
                    "[Connection Check] got result, Index: %d, result: %b.",
                    index,
                    result));
            callback.onResult(result);
        }
        // Removed after the callback runs, so a later result for this index finds nothing.
        callbacks.remove(index);
    }

    public interface CheckCallback {
        void onResult(boolean result);
    }

    public static final class SingletonHolder {
        public static final CheckManager instance = new CheckManager();
    }
}
