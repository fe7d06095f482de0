package app.rtsp;

/**
 * Stored in pendingRequests under the CSeq of its TEARDOWN.
 */
public class PendingTeardown implements RequestTask2 {

    public PendingTeardown(RtspClient client, Runnable task) {
    }
}
