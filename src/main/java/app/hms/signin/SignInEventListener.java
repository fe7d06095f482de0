/*
 * Reacts to account events from KeyedEventBus. A null event or key is logged and dropped, and keys
 * other than hms_get_sign_in_result are ignored. For that key, the home state is refreshed only
 * when HwAccountHelper.isHwIdInstalled reports false for the app context.
 */
package app.hms.signin;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import account.login.HwAccountHelper;
import app.bus.KeyedEventBus;
import app.res.HomeUtils;

/**
 * HomeStateManager 的事件监听
 */
public class SignInEventListener implements KeyedEventBus.Subscriber {

    public SignInEventListener(HomeStateManager owner) {
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.warn(true, HomeStateManager.LOG_TAG, "onEvent event is null");
            return;
        }
        String action = event.key;
        if (action == null) {
            Logger.warn(true, HomeStateManager.LOG_TAG, "onEvent action is null");
            return;
        }
        Logger.i(true, HomeStateManager.LOG_TAG, "onEvent: ", action);
        if (!TextUtils.equals(action, "hms_get_sign_in_result")) {
            return;
        }
        if (!HwAccountHelper.isHwIdInstalled(AppEnvironment.appContext)) {
            HomeUtils.refreshHomeState();
        }
    }
}
