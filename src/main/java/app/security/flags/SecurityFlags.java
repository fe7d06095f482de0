package app.security.flags;

import android.content.Context;
import android.os.PowerManager;

import app.common.ui.util.AppEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能描述：安全相关的全局标志
 */
public class SecurityFlags {
    /**
     * Plain static fields with no synchronization; updates from one thread need not be visible to
     * others.
     */
    public static boolean enabled = false;

    /**
     * Atomic, so reads and writes through isActive are safe across threads.
     */
    public static AtomicBoolean activeFlag = new AtomicBoolean(false);

    public static boolean debugMode = false;

    /**
     * Set while the phone rings or is off hook (IncomingCallReceiver), cleared when it is idle.
     */
    public static boolean isIncomingCall = false;

    /**
     * SecurityFlags.isActive
     *
     * @return whether the active flag is set
     */
    public static boolean isActive() {
        return activeFlag.get();
    }

    /**
     * SecurityFlags.isDeviceScreenOn
     *
     * @return whether this phone's screen is on (interactive); false without an application context
     */
    public static boolean isDeviceScreenOn() {
        Context context = AppEnvironment.appContext;
        if (context == null) {
            return false;
        }
        Object powerService = context.getSystemService(Context.POWER_SERVICE);
        if (powerService instanceof PowerManager) {
            return ((PowerManager) powerService).isInteractive();
        }
        return false;
    }
}
