/*
 * Wraps a StringCallback so that, when a result arrives, the pending timeout task is removed from
 * the client's main handler before the result is passed on. Cancelling first stops the timeout
 * from firing after a real result has already been delivered.
 */
package app.home.controller.link;

import app.connection.StringCallback;

public class TimeoutCallbackWrapper implements StringCallback {
    public final RemoteControlClient client;
    public final RemoteControlClient.TimeoutTask timeoutTask;
    public final StringCallback callback;

    public TimeoutCallbackWrapper(RemoteControlClient remoteControlClient, RemoteControlClient.TimeoutTask timeoutTask, StringCallback stringCallback) {
        this.client = remoteControlClient;
        this.timeoutTask = timeoutTask;
        this.callback = stringCallback;
    }

    @Override // app.connection.StringCallback
    public void onResult(String result) {
        RemoteControlClient.getMainHandler(this.client).removeCallbacks(this.timeoutTask);
        this.callback.onResult(result);
    }
}
