/*
 * RtspClient posts this on its timeout handler 1500 ms after sending a TEARDOWN; when it runs, it
 * removes that CSeq's pending entry and clears running, which ends the read loop and watchdog.
 */
package app.rtsp;

import app.log3.Logger;

public class TeardownTimeoutTask implements Runnable {
    public final RtspClient client;
    public final String sequence;

    public TeardownTimeoutTask(RtspClient client, String sequence) {
        this.client = client;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        Logger.warn("onTeardownTimeout");
        client.pendingRequests.remove(sequence);
        client.running.set(false);
    }
}
