/*
 * Relays keyed bus events to the about screen. Each event whose key names authorize success,
 * authorize failure or a sign-in result failure calls the matching handler on the held activity,
 * and other keys are only logged.
 */
package app.about.listener;

import android.text.TextUtils;

import app.bus.KeyedEventBus;

import com.huawei.smarthome.about.AboutActivity;

import app.log2.Logger;

/**
 * 根据授权服务事件进行处理
 */

public class AuthEventListener implements KeyedEventBus.Subscriber {
    public final AboutActivity activity;

    public AuthEventListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // Events are dropped once the activity is destroyed, so no handler runs on a torn-down
        // screen.
        if (activity.isDestroyed() || event == null) {
            return;
        }
        String key = event.key; 
        Logger.info(true, AboutActivity.TAG, " onEvent event = ", key);
        if (TextUtils.equals(key, "authorize_service_success")) {
            activity.handleAuthorizeSuccess();
        } else if (TextUtils.equals(key, "authorize_service_fail")) {
            activity.handleAuthorizeFail();
        } else if (TextUtils.equals(key, "hms_get_sign_in_result_fail")) {
            activity.handleAuthorizeLoginError();
        }
    }
}
