/*
 * Process-wide settings holder. SingletonHolder.instance, also exposed as SettingsHolder.INSTANCE,
 * keeps the ConnectionConfig that ConnectionManager.init sets.
 */
package app.connection.config;

import com.huawei.belnevex.http2utils.model.EnumDeviceType;

/**
 * 配置管理类
 */
public class ConnectionSettings {
    public ConnectionConfig config;

    public ConnectionSettings(ReservedConfig config) {
    }

    public static final class SingletonHolder {
        public static final ConnectionSettings instance = new ConnectionSettings(null);
    }

    public static final class SettingsHolder {
        public static final ConnectionSettings INSTANCE = SingletonHolder.instance;
    }

    /**
     * False until a config is set; after that, true only when deviceType equals the TV constant's
     * name exactly.
     */
    public boolean isTv() {
        if (config == null) return false;

        return EnumDeviceType.TV.name().equals(config.deviceType);
    }
}
