/*
 * Wraps account.login.HmsLoginManager behind a lazily created singleton. It checks the network,
 * whether the environment is available and whether a Huawei ID is logged in before delegating
 * sign-in, silent login, logout and activity results. Bus events arrive through eventListener, and
 * the only one acted on clears the session.
 */
package hms.login.session;

import android.app.Activity;
import android.content.Intent;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.bus.KeyedEventBus.Event;
import app.bus.KeyedEventBus.Subscriber;
import app.res.HomeUtils;
import account.login.HmsLoginStateManager;
import account.login.HwAccountHelper;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

public class HmsLoginManager {
    public static final String TAG = "c";

    /**
     * Built with this instance, so handleHmsAction runs on the singleton once the listener is
     * registered on the bus.
     */
    public Subscriber eventListener = new HmsEventListener(this);

    private HmsLoginManager() {}

    public static HmsLoginManager getInstance() {
        return HmsLoginManagerHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first call to getInstance, so the instance is created lazily
     * and exactly once.
     */
    private static final class HmsLoginManagerHolder {
        public static final HmsLoginManager INSTANCE = new HmsLoginManager();
    }

    /**
     * GET_HMS_SIGN_IN_RESULT
     */
    public void querySignInResult() {
        Logger.info(true, TAG, "getSignInResultFromHms");
        // Without a network, the sign-in result is never queried, not even from local state.
        if (!NetworkUtil.isNetworkAvailable(AppEnvironment.appContext)) {
            Logger.info(true, TAG, "no network return!");
            return;
        }

        if (AppEnvironment.isAvailable()) {
            if (HwAccountHelper.hasHuaweiIdLogin()) {
                account.login.HmsLoginManager.getInstance().querySignInResult();
            } else {
                Logger.error(true, TAG, "getSignInResultFromHms, hms not login");
            }
        } else {
            Logger.info(false, TAG, "mBinder is null");
        }
    }

    /**
     * LOGIN
     */
    public void loginAccount() {
        Logger.info(true, TAG, " loginAccount()");
        if (AppEnvironment.isAvailable()) {
            // State 2 is set only when a Huawei ID exists and HMS is not yet logged in. Silent
            // sign-in starts either way.
            if (HwAccountHelper.hasHuaweiIdLogin() && !HwAccountHelper.isHmsLoggedIn()) {
                Logger.info(true, TAG, "login state changed, is logging in...");
                DataBaseApiBase.setHmsLoginState(2);
                KeyedEventBus.post(new Event("hw_account_state_changed"));
            }

            account.login.HmsLoginManager.getInstance().startSilentSignIn();
        } else {
            Logger.info(false, TAG, "mBinder is null");
        }
    }

    /**
     * LOGOUT
     */
    public void logout() {
        if (AppEnvironment.isAvailable()) {
            Logger.info(true, TAG, "logout");
            account.login.HmsLoginManager.getInstance().disconnect();
            // Disconnects first, then runs the shared logout with reason -7, the same code
            // handleLoginInfo uses on a user change.
            HmsLoginStateManager.getInstance().logout(-7);
        } else {
            Logger.info(false, TAG, "mBinder is null");
        }
    }


    public void clearActivity() {
        account.login.HmsLoginManager.getInstance().activity = null;
    }


    public void init(Activity activity) {
        Logger.info(true, TAG, " init()");

        // Binds the activity before checking state, so a later logout or sign-in can use it.
        account.login.HmsLoginManager.getInstance().bindActivity(activity);

        // Clears stale HMS data when HMS still reports a login but no Huawei ID is present.
        if (!HwAccountHelper.hasHuaweiIdLogin() && HwAccountHelper.isHmsLoggedIn()) {
            Logger.warn(true, TAG, "huawei id not login, logout clear data");
            HmsLoginStateManager.getInstance().logout(-7);
        }

    }

    public void loginAccess(boolean isForce) {
        if (isForce) {
            Logger.info(true, TAG, "login access, isForce true");
        } else {
            Logger.info(true, TAG, "login access, isForce false");
        }

        // isForce skips the Huawei ID check, but loginAccount still does nothing without a
        // connection.
        if (isForce || HwAccountHelper.hasHuaweiIdLogin()) {
            loginAccount();
        } else {
            Logger.info(true, TAG, "login return");
        }
    }

    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        account.login.HmsLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    public static void dispatchEvent(HmsLoginManager manager, String action) {
        manager.handleHmsAction(action);
    }
    public final void handleHmsAction(String action) {

        if (action == null) {
            Logger.error(true, TAG, "onEvent action is null");
            return;
        }
        Logger.info(true, TAG, "onEvent: ", action);
        // Only "hms_get_sign_in_result" does anything, and it clears the session only when the
        // Huawei ID app is installed.
        switch (action) {
            case "hms_get_sign_in_result":
                if (HwAccountHelper.isHwIdInstalled(AppEnvironment.appContext)) {
                    HomeUtils.clearSession();
                }
                break;
            default:
                break;
        }
    }

    public Activity getActivity() {
        return account.login.HmsLoginManager.getInstance().activity;
    }

}
