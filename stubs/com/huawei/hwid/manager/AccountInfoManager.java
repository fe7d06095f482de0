// Stand-in for the HUAWEI ID SDK's account configuration holder (com.huawei.hwid.manager.AccountInfoManager,
// a vendor SDK with no served package): keeps the downloaded global configuration and the country and
// site type it was last updated for.
package com.huawei.hwid.manager;

import android.content.Context;

import com.huawei.hwid.core.util.FileUtils2;

public class AccountInfoManager {
    public static final String GLOBAL_CONFIG_FILE = "global_cfg_for_android_mobile.xml";

    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    private String globalConfig;

    private String countryCode;

    private int siteType;

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadConfig(Context context) {
        globalConfig = FileUtils2.readFile(context, GLOBAL_CONFIG_FILE);
    }

    public synchronized void updateConfig(Context context, String countryCode, int siteType) {
        this.countryCode = countryCode;
        this.siteType = siteType;
    }
}
