/*
 * Refreshes the play screen's volume when the system volume-changed broadcast reports the music
 * stream. Any other intent is logged at debug level and dropped.
 */
package app.launcher.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

/**
 * Listens for changes on media volume.
 */
public class PlayVolumeChangeReceiver extends BroadcastReceiver {

    public final PlayActivity activity;

    public PlayVolumeChangeReceiver(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logInfo(PlayActivity.TAG, "intent is null");
            return;
        }
        final String action = intent.getAction();
        SafeIntent safeIntent = new SafeIntent(intent);
        // Both checks are needed: the broadcast is sent for other audio streams too, and a missing
        // stream-type extra reads as -1, which never equals STREAM_MUSIC, so such intents are
        // dropped.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)
                && (safeIntent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC)) {
            activity.updateVolume();
            return;
        }
        LogUtil.logDebug(PlayActivity.TAG, "action is illegal");
    }
}
