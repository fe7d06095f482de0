/*
 * Broadcast receiver that refreshes the play activity's volume when either of two custom actions
 * arrives. A null intent or any other action is only logged.
 */
package cast.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;

public class VoiceStatusReceiver extends BroadcastReceiver {

    public final AsyncPlayActivity activity;

    public VoiceStatusReceiver(AsyncPlayActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logInfo(AsyncPlayActivity.TAG, "intent is null");
            return;
        }
        String action = intent.getAction();
        LogUtil.logTrace(AsyncPlayActivity.TAG, "action is " + action);
        // Both actions lead to the same refresh, and only the volume action adds a warning log.
        // Calling equals on the constant makes a null action fall through to the last branch.
        if ("send_voice_status_intent".equals(action)) {
            activity.refreshVolume();
        } else if ("video_volume_intent".equals(action)) {
            LogUtil.logWarning(AsyncPlayActivity.TAG, "volume changed");
            activity.refreshVolume();
        } else {
            LogUtil.logDebug(AsyncPlayActivity.TAG, "action is illegal");
        }
    }
}
