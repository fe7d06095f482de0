/*
 * Records a logout through a lazily created shared instance. It logs and reports the event, then
 * stores the flag as the HMS login state. For six specific negative flags it also clears local
 * account data and posts a disconnect event. Every call ends by broadcasting an account-state
 * change.
 */
package account.login;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.log.Helpers;
import app.log2.EventReporter;

import com.huawei.smarthome.common.db.DataBaseApiBase;

public class HmsLoginStateManager {
    public static final String TAG = HmsLoginStateManager.class.getSimpleName();
    public static final Object lock = new Object();
    public static HmsLoginStateManager instance;

    /**
     * Creation and return both happen while holding lock, so callers arriving together on first
     * use all receive the same instance.
     */
    public static HmsLoginStateManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new HmsLoginStateManager();
            }
            return instance;
        }
    }

    public void logout(int flag) {
        Logger.logDebug(true, TAG, "logout, flag = ", Integer.valueOf(flag));
        app.log2.Logger.logInfo(true, TAG, new Object[]{"msgno=", Long.valueOf(7002L), "|  logout success flag=", Integer.valueOf(flag)});
        EventReporter.reportCount(7002L, 0L);
        DataBaseApiBase.setHmsLoginState(flag);
        // These flags wipe the local account data and signal an HMS disconnect
        if (flag == -7 || flag == -6 || flag == -5) {
            HwAccountHelper.clearAllLocalData();
            KeyedEventBus.post(new KeyedEventBus.Event("msg_hms_disconnect"));
        }
        if (flag == -2 || flag == -4 || flag == -8) {
            HwAccountHelper.clearAllLocalData();
            KeyedEventBus.post(new KeyedEventBus.Event("msg_hms_disconnect"));
        }
        // Sent for every flag, including the ones that clear no data.
        Helpers.sendEventString("hw_account_state_changed");
    }
}
