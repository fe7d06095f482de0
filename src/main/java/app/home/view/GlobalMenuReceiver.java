/*
 * Routes two custom broadcast actions to a GlobalMenuLayout. Voice status intents are handed over
 * together with the intent, and volume intents trigger a volume bar refresh. Any other action, or
 * a null intent, is only logged.
 */
package app.home.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log2.Logger;

import com.huawei.belnevex.launcher.view.GlobalMenuLayout;

/**
 * receive voice, volume change intent
 */
public class GlobalMenuReceiver extends BroadcastReceiver {

    public final GlobalMenuLayout menuLayout;

    public GlobalMenuReceiver(GlobalMenuLayout menuLayout) {
        this.menuLayout = menuLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.log(false, GlobalMenuLayout.TAG, "intent is null");
            return;
        }

        if ("send_voice_status_intent".equals(intent.getAction())) {
            GlobalMenuLayout.dispatchVoiceIntent(menuLayout, intent);
        } else if ("video_volume_intent".equals(intent.getAction())) {
            // Only the layout is passed here; none of the intent's data reaches the refresh.
            GlobalMenuLayout.refreshVolumeBar(menuLayout);
        } else {
            Logger.log(false, GlobalMenuLayout.TAG, "invalid action");
        }
    }

}
