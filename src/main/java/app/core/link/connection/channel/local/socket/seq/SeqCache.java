/*
 * Sequence-number deduplication cache: checkSeq accepts a non-negative seq once and rejects
 * repeats. It tracks the last and highest seq seen and a list of recent seqs with their arrival
 * times, guarded by lock. A handler sweep every 60 seconds drops entries at least 60 seconds old,
 * and a cap of 1000 entries drops the oldest 100. release stops the sweeps and discards the list.
 */
package app.core.link.connection.channel.local.socket.seq;

import android.os.Handler;

import app.log.Helpers;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;

import java.util.ArrayList;
import java.util.List;

public class SeqCache {
    /**
     * Starts at -1; a seq equal to the immediately previous one is rejected without touching the
     * list.
     */
    public long lastSeq;
    public int cacheId;
    public final Object lock = new Object();
    public Handler handler;
    public List<SeqEntry> entries = new ArrayList(0x64);
    /**
     * Starts at -1 so the first non-negative seq always counts as a new maximum.
     */
    public long maxSeq = -1;

    /**
     * Trace with no prior input: 3 is accepted as a new max, and 5 is accepted as a new max. Then
     * 4 is below the max and not in the list, so it is recorded and accepted. A second 4 equals
     * lastSeq and is rejected. A later 3 is found in the list and rejected.
     */
    public boolean checkSeq(long seq) {
        if (seq < 0) {
            return false;
        }

        if (seq == this.lastSeq) {
            Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] seq check, same seq with lcs. ID: "), this.cacheId, 5);
            return false;
        }
        // Updated even for seqs rejected below, so it always holds the latest input.
        this.lastSeq = seq;

        if (seq > this.maxSeq) {
            this.maxSeq = seq;
            synchronized (this.lock) {
                addSeq(seq);
            }
            return true;
        }
        if (seq == this.maxSeq) {
            Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] seq check, same seq with rmq. ID: "),
                    this.cacheId, 5);
            return false;
        }
        // containsSeq also records the seq when it is absent, so the next arrival of the same seq
        // is rejected here.
        if (containsSeq(seq)) {
            Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] seq check, already handled seqs. ID: "),
                    this.cacheId, 5);
            return false;
        }
        Helpers.appendIntAndLog(Helpers.newBuilderOf("[LocalConnection] seq check succeed, will update cache. ID: "),
                this.cacheId, 4);
        return true;
    }

    /**
     * Afterwards handler and entries are null, so the cache cannot be used again.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler = null;
        }
        synchronized (this.lock) {
            if (this.entries != null) {
                this.entries.clear();
                this.entries = null;
            }
        }
    }

    private static class SeqEntry {
        public long seq;
        public long time;

        public SeqEntry(long seq, long time) {
            this.seq = seq;
            this.time = time;
        }
    }

    public SeqCache(int cacheId) {
        this.maxSeq = -1;
        this.lastSeq = -1;
        // Schedules the first expiry sweep 60 seconds after construction.
        this.handler = new CacheClearHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());
        this.cacheId = cacheId;
        this.handler.sendEmptyMessageDelayed(1, 60000);
    }

    /**
     * Callers hold lock. Entries are appended in arrival order, so at 1000 entries the first 100
     * are the oldest; 1000 becomes 900, and after the add the list holds 901.
     */
    public final void addSeq(long seq) {
        if (this.entries.size() >= 1000) {
            ConnectionLog.log(5, "[LocalConnection] batch clear cache...");
            // copy instead of keeping a view, so the dropped entries are released
            this.entries = new ArrayList<>(this.entries.subList(100, this.entries.size()));
        }
        this.entries.add(new SeqEntry(seq, System.currentTimeMillis()));
    }

    /**
     * Removes entries whose age is 60000 ms or more, then reschedules itself, which keeps the
     * sweep running until release.
     */
    public final void clearExpired() {
        ConnectionLog.log(4, "[LocalConnection] start interval clear cache.");
        synchronized (this.lock) {
            int before = this.entries.size();
            long now = System.currentTimeMillis();
            this.entries.removeIf(entry -> (now - entry.time) >= 60000);
            int cleared = before - this.entries.size();
            ConnectionLog.log(4, "[LocalConnection] after interval clear cache, clear count: " + cleared);
        }
        // Removing first ensures only one sweep is ever queued.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 60000);
    }

    /**
     * Linear scan under lock; an absent seq is added before returning false.
     */
    public final boolean containsSeq(long seq) {
        synchronized (this.lock) {
            for (SeqEntry entry : this.entries) {
                if (entry.seq == seq) {
                    return true;
                }
            }
            addSeq(seq);
            return false;
        }
    }
}
