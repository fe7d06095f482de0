/*
 * Bus subscriber that passes the sign-in success event to GdprManager.handleHwIdSignResult, which
 * then decides whether to query or sign.
 */
package account.privacy;

import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;

/**
 * description ： 登录事件
 *
 */
public class SignInEventListener implements KeyedEventBus.Subscriber {
    public final GdprManager manager;

    public SignInEventListener(GdprManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        if (event == null) {
            return;
        }

        String eventKey = event.key;
        if(eventKey == null) {
            return;
        }

        Logger.info(true, GdprManager.TAG, new Object[]{" onEvent event = ", eventKey});
        if (TextUtils.equals(eventKey, "hms_get_sign_in_result_suc")) {
            Logger.info(true, GdprManager.TAG, new Object[]{" mIsAuthorize = ", Boolean.valueOf(GdprManager.isAuthorized(manager))});
            GdprManager.callHandleHwIdSignResult(manager);
        }
    }
}
