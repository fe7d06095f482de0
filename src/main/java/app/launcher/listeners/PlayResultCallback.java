/*
 * A ResponseCallback that ignores the result code and passes each data text to
 * PlayActivity.handleTopActivity, in the same way as PlayFailureCallback.
 */
package app.launcher.listeners;

import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.PlayActivity;

/**
 * Passes the response text on to PlayActivity.
 */
public class PlayResultCallback implements ResponseCallback {
    public final PlayActivity activity;

    public PlayResultCallback(PlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: the result code plays no part; only onData acts.
     */
    @Override
    public void onSuccess(int resultCode) {
    }

    @Override
    public void onData(String voiceText) {
        activity.handleTopActivity(voiceText);
    }
}
