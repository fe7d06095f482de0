/*
 * Broadcast receiver that handles the system's close-dialogs broadcast when its "reason" extra is
 * "homekey". It resets the main fragment to its pages and navigates the main activity home. If the
 * floating service is showing, it sets pendingStart on the FloatServiceController singleton and
 * then stops FloatService.
 */
package app.launcher.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.FloatServiceController;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

public class HomeKeyReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public HomeKeyReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored; the rest reads the intent through SafeIntent.
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String action = safeIntent.getAction();
        // Comparing with action on the left needs the null check first; any other action, or a
        // missing one, is ignored.
        if (action != null && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = safeIntent.getStringExtra("reason");
            // Other reasons for closing system dialogs are ignored, so only the home key triggers
            // the reset.
            if ("homekey".equals(stringExtra)) {
                MainActivity.accessMainFragment(activity).resetToPagesFragment();
                MainActivity.accessNavigateHome(activity);
                if (FloatService.sIsShow) {
                    FloatServiceController fsc = FloatServiceController.INSTANCE;
                    // The flag is set before the service is stopped, so it is already in place
                    // when the service goes down.
                    fsc.pendingStart = true;
                    activity.stopService(new Intent(activity.getApplicationContext(), FloatService.class));
                }
            }
        }
    }
}
