/*
 * Broadcast receiver that refreshes the play activity's volume bar when the system volume changes
 * for stream type 3, which is AudioManager.STREAM_MUSIC. Other streams, other actions and a null
 * intent are only logged.
 */
package cast.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

public class VolumeReceiver extends BroadcastReceiver {

    public final AsyncPlayActivity activity;

    public VolumeReceiver(AsyncPlayActivity activity1) {
        activity = activity1;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logInfo(AsyncPlayActivity.TAG, "intent is null");
            return;
        }
        // The stream-type extra is read through SafeIntent, while the action comes from the raw
        // intent.
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = intent.getAction();
        LogUtil.logTrace(AsyncPlayActivity.TAG, "action is " + action);
        // A missing stream-type extra defaults to -1, which fails the check against 3, so such
        // broadcasts are logged as illegal.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)
                && safeIntent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == 3) {
            AsyncPlayActivity.refreshVolumeBar(activity);
        } else {
            LogUtil.logDebug(AsyncPlayActivity.TAG, "action is illegal");
        }
    }
}
