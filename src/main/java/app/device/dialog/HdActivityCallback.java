package app.device.dialog;

import android.os.Handler;
import android.text.TextUtils;

import app.connection.StringCallback;
import app.voice.play.ResponseCallback;

/**
 * The class implements the interface StringCallback and is used to get the activity name.
 */
public final class HdActivityCallback implements StringCallback {
    public final ResponseCallback callback;

    public final Handler handler;

    public HdActivityCallback(Handler handler, ResponseCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Results reach the callback on the handler's thread. An empty name also posts a
     * DelayedSuccessRunnable ahead of onData.
     */
    @Override
    public void onResult(final String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            handler.post(new DelayedSuccessRunnable(callback));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onData(activityName);
            }
        });
    }
}
