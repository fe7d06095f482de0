/*
 * Same result path as TimeoutCallbackWrapper: on a result it cancels the given timeout task on the
 * client's main handler, then forwards the string to the wrapped callback.
 */
package app.home.controller.link;

import app.connection.StringCallback;

public class TimeoutCallbackWrapperAlt implements StringCallback {
    public final RemoteControlClient client;
    public final RemoteControlClient.TimeoutTask timeoutTask;
    public final StringCallback callback;

    public TimeoutCallbackWrapperAlt(RemoteControlClient remoteControlClient, RemoteControlClient.TimeoutTask timeoutTask, StringCallback stringCallback) {
        this.client = remoteControlClient;
        this.timeoutTask = timeoutTask;
        this.callback = stringCallback;
    }

    @Override
    public void onResult(String result) {
        // removeCallbacks matches this exact task instance, so the task given here must be the one
        // that was posted.
        RemoteControlClient.getMainHandler(this.client).removeCallbacks(this.timeoutTask);
        this.callback.onResult(result);
    }
}
