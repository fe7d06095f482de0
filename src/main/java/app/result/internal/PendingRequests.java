/*
 * Process-wide table of pending request objects keyed by long ids, reached through the static
 * instance.
 */
package app.result.internal;

import android.util.LongSparseArray;

import java.util.concurrent.atomic.AtomicLong;

public class PendingRequests {
    public static final PendingRequests instance = new PendingRequests();
    public final LongSparseArray<Object> pending = new LongSparseArray<>();

    static {
        new AtomicLong(0L);
    }
}
