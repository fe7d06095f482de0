/*
 * Copies system volume changes for audio stream type 3 onto the menu's volume seek bar. On a
 * VOLUME_CHANGED_ACTION broadcast for that stream, it reads the current and maximum volume from
 * the layout's AudioManager. It applies them to the seek bar only while the bar exists and
 * MainActivity reports voice listening. Other broadcasts and null intents are only logged.
 */
package app.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log2.Logger;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.view.GlobalMenuLayout;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

public class VolumeChangeReceiver extends BroadcastReceiver {

    public final GlobalMenuLayout menuLayout;

    public VolumeChangeReceiver(GlobalMenuLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.log(false, GlobalMenuLayout.TAG, "intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if ("android.media.VOLUME_CHANGED_ACTION".equals(safeIntent.getAction())
                && safeIntent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                == 3) {
            // Holds the stream's current volume level; it is read even when the seek bar is not
            // updated.
            int currentType = GlobalMenuLayout.getAudioManager(menuLayout).getStreamVolume(3);
            int maxVolume = GlobalMenuLayout.getAudioManager(menuLayout).getStreamMaxVolume(3);
            if (GlobalMenuLayout.getVolumeSeekBar(menuLayout) != null
                    && MainActivity.isVoiceListening()) {
                // Max is set before progress because a SeekBar clamps progress to its current max.
                // In the reverse order, a new level could be cut down to the old maximum.
                GlobalMenuLayout.getVolumeSeekBar(menuLayout).setMax(maxVolume);
                GlobalMenuLayout.getVolumeSeekBar(menuLayout).setProgress(currentType);
            }
        } else {
            Logger.log(false, GlobalMenuLayout.TAG, "invalid action");
        }
    }
}
