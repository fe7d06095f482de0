/*
 * Receives a volume value as text. Unless the text is empty or MainActivity reports voice
 * listening, it posts a PlayProgressUpdater with the parsed value to the activity's handler.
 */
package app.launcher.listeners;

import android.text.TextUtils;

import app.connection.StringCallback;
import app.common.util.ValueUtil;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.PlayActivity;

/**
 * Receives the volume value and posts an update of the volume UI.
 */
public class PlayHashCallback implements StringCallback {
    public final PlayActivity activity;

    public PlayHashCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result) || MainActivity.isVoiceListening()) {
            return;
        }
        // ValueUtil.toIntObject converts the text before posting; the seek bar work happens later,
        // in PlayProgressUpdater.run, on the handler's thread.
        activity.handler.post(
                new PlayProgressUpdater(this, ValueUtil.toIntObject(result)));
    }
}
