/*
 * Asks PushTokenManager for a fresh push token using the sign-in manager's activity.
 */
package app.hms.signin;

import app.log2.Logger;
import app.hms.push.PushTokenManager;

/**
 * 获取认证中心的PushToken
 */
public class PushTokenConnectTask implements Runnable {

    public final HmsSignInManager process;

    public PushTokenConnectTask(HmsSignInManager process) {
        this.process = process;
    }

    @Override
    public void run() {
        // Both the auth service and the activity must be set, otherwise the request is only
        // logged.
        if (process.authService != null && process.activity != null) {
            PushTokenManager.resetAndRequestToken(process.activity);
        } else {
            Logger.info(true, HmsSignInManager.TAG, "connectPushToken authService is null");
        }
    }
}
