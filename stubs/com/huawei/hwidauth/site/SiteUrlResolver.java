// Stand-in for the HUAWEI ID lite SDK's site table (com.huawei.hwidauth.site.SiteUrlResolver, a vendor SDK
// with no served package): the account server host of a site comes from the setting hwid.site.<siteId>;
// an unknown site gives "https://" alone.
package com.huawei.hwidauth.site;

import android.content.Context;

public class SiteUrlResolver {
    private static final SiteUrlResolver INSTANCE = new SiteUrlResolver();

    public static SiteUrlResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(Context context, int siteId) {
        return "https://" + System.getProperty("hwid.site." + siteId, "");
    }
}
