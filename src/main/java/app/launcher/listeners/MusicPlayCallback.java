package app.launcher.listeners;

import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * Response callback for music playback that ignores the success code and passes the returned data
 * string to the activity to report as the start URL.
 */
public class MusicPlayCallback implements ResponseCallback {
    private final MusicPlayActivity activity;

    public MusicPlayCallback(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int errorCode) {
        // do nothing
    }

    @Override
    public void onData(String result) {
        activity.reportStartUrl(result);
    }
}
