/*
 * On a click of the music player's secret listen button, toggles voice sending in
 * SendVoiceController and then refreshes the button and the volume bar in the activity.
 */
package app.launcher.listeners;

import android.view.View;

import app.blur.LogUtil;
import app.blur.SendVoiceController;
import app.blur.TimeUtils;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * Handles click events for the secret listen button in the music player.
 */
public class MusicListenClickListener implements View.OnClickListener {

    public final MusicPlayActivity activity;

    public MusicListenClickListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logs and returns when the button is not set yet or the view is null, before the click
        // gate is checked.
        if (activity.secretListenButton == null || view == null) {
            LogUtil.logInfo(MusicPlayActivity.TAG, "mSecretListenButton or view is null");
            return;
        }
        if (!TimeUtils.isClickAllowed()) {
            return;
        }
        // Toggled first, so the two refresh calls that follow run after the state change.
        SendVoiceController.INSTANCE.toggleSendVoice();
        activity.updateSecretButton();
        activity.syncVolumeBar();
    }
}
