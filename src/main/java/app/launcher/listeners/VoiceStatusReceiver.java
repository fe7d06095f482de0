/*
 * Broadcast receiver that reads the send_voice_status int from send_voice_status_intent broadcasts
 * and passes it to the play activity's secret status update. Other actions and null inputs are
 * only logged.
 */
package app.launcher.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

/**
 * voice status receiver
 */
public class VoiceStatusReceiver extends BroadcastReceiver {

    private final MusicPlayActivity activity;

    public VoiceStatusReceiver(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logMessage(true, MusicPlayActivity.TAG, "receive broadcast successfully");
        // The arrival log comes before this check, so it is written even for null inputs.
        if (context == null || intent == null) {
            LogUtil.logInfo(MusicPlayActivity.TAG, "context or intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = intent.getAction();
        LogUtil.logTrace(MusicPlayActivity.TAG, "action is " + action);
        if ("send_voice_status_intent".equals(action)) {
            // A missing extra gives -1, which is passed to the activity unchanged.
            int sendVoiceStatus = safeIntent.getIntExtra("send_voice_status", -1);
            activity.updateSecretStatus(sendVoiceStatus);
        } else {
            LogUtil.logDebug(MusicPlayActivity.TAG, "action is illegal");
        }
    }
}
