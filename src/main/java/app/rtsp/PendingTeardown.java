/*
 * Pending-request entry that RtspClient registers for each TEARDOWN it sends.
 */
package app.rtsp;

public class PendingTeardown implements PendingRequest {

    public PendingTeardown(RtspClient client, Runnable task) {
    }
}
