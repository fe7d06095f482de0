/*
 * Wraps a ResponseCallback in a Runnable whose run reports success with the fixed value -1, so a
 * thread or handler can invoke the callback later.
 */
package app.device.dialog;

import app.voice.play.ResponseCallback;

public final class DelayedSuccessRunnable implements Runnable {
    private final ResponseCallback callback;

    public DelayedSuccessRunnable(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        callback.onSuccess(-1);
    }
}
