/*
 * Runnable that sends a client's TEARDOWN request on an executor thread.
 */
package app.rtsp;

public class TeardownSender implements Runnable {
    public final RtspClient client;

    public TeardownSender(RtspClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.sendTeardownRequest();
    }
}
