/*
 * Broadcast receiver that, on a system volume change for the music stream, has the play activity
 * sync its volume from the system. Other actions, other streams and null inputs are only logged.
 */
package app.launcher.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

/**
 * volume change broadcast receiver
 */
public class VolumeChangeReceiver extends BroadcastReceiver {

    private final MusicPlayActivity activity;

    public VolumeChangeReceiver(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.logInfo(MusicPlayActivity.TAG, "context or intent is null");
            return;
        }
        String action = intent.getAction();
        SafeIntent safeIntent = new SafeIntent(intent);
        LogUtil.logTrace(MusicPlayActivity.TAG, "action is " + action);
        // Both the action and the stream type must match. A change on the ring stream, or a
        // missing stream extra read as -1, goes to the else branch and is logged as illegal.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)
                && safeIntent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE",
                -1) == AudioManager.STREAM_MUSIC) {
            MusicPlayActivity.syncVolumeFromSystem(activity);
        } else {
            LogUtil.logDebug(MusicPlayActivity.TAG, "action is illegal");
        }
    }
}
