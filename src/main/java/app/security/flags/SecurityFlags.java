package app.security.flags;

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
     * SecurityFlags.isActive
     *
     * @return whether the active flag is set
     */
    public static boolean isActive() {
        return activeFlag.get();
    }
}
