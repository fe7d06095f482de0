/*
 * A broadcast receiver that passes the send_voice_status value from send_voice_status_intent
 * broadcasts to PlayActivity.updateSecretListenStatus. Other actions and null intents are only
 * logged.
 */
package app.launcher.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

/**
 * Listens for voice status broadcasts (send_voice_status_intent).
 */
public class PlayVoiceStatusReceiver extends BroadcastReceiver {

    public final PlayActivity activity;

    public PlayVoiceStatusReceiver(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtil.logInfo(PlayActivity.TAG, "intent is null");
            return;
        }
        String action = intent.getAction();
        // The action comes from the raw intent, but the extra is read through the SafeIntent
        // wrapper.
        SafeIntent safeIntent = new SafeIntent(intent);
        LogUtil.logTrace(PlayActivity.TAG, "action is " + action);
        if ("send_voice_status_intent".equals(action)) {
            // A broadcast without the extra passes -1, so updateSecretListenStatus receives that
            // default rather than a missing value.
            int status = safeIntent.getIntExtra("send_voice_status", -1);
            activity.updateSecretListenStatus(status);
            return;
        }
        LogUtil.logDebug(PlayActivity.TAG, "action is illegal");
    }
}
