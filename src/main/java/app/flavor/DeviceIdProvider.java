/*
 * Derives one installation id per process from the Android ID, falling back to a random UUID.
 */
package app.flavor;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 *
 * DeviceIdProvider
 */
public final class DeviceIdProvider {
    /**
     * An Android ID equal to this value is treated like a missing one and gets the random
     * fallback.
     */
    private static final String ZERO_ANDROID_ID = "9774d56d682e549c";

    public static final Object LOCK = new Object();

    public static volatile String installationID;

    /**
     * Returns an installation id derived from the Android ID
     *
     * @param context context
     * @return 安装Id
     */
    public static String getInstallationId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        // The lock lets the first caller compute the id and every later caller reuse it; the
        // fallback is only held in memory, so it changes after a restart.
        synchronized (LOCK) {
            if (installationID == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
                if (androidId != null && !ZERO_ANDROID_ID.equals(androidId)) {
                    String deviceId = androidId;
                    // Name-based UUIDs are deterministic, so the same Android ID yields the same
                    // id on every run.
                    UUID uuid = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8));
                    installationID = uuid.toString();
                } else {
                    // 生成随机数兜底
                    installationID = UUID.randomUUID().toString();
                }
            }
            return installationID;
        }
    }
}
