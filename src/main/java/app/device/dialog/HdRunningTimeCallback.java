package app.device.dialog;

import android.os.Handler;
import android.text.TextUtils;

import app.connection.StringCallback;
import app.voice.play.ResponseCallback;

/**
 * Passes the running time received from HD to the callback on the handler's thread.
 */
public final class HdRunningTimeCallback implements StringCallback {
    public final ResponseCallback callback;

    public final Handler handler;

    public HdRunningTimeCallback(Handler handler, ResponseCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Results reach the callback on the handler's thread. An empty value also posts a
     * SuccessRunnable ahead of onData.
     */
    @Override
    public void onResult(final String runningTime) {
        if (TextUtils.isEmpty(runningTime)) {
            handler.post(new SuccessRunnable(callback));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onData(runningTime);
            }
        });
    }
}
