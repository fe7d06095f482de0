// Stand-in for the HMS GRS SDK's GrsClient (a vendor SDK with no served package): the lookups of
// GrsApi for one app/device description.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Map;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo grsBaseInfo) {
        GrsApi.grsSdkInit(context, grsBaseInfo);
    }

    public Map<String, String> synGetGrsUrls(String serviceName) {
        return GrsApi.synGetGrsUrls(serviceName);
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return GrsApi.synGetGrsUrl(serviceName, key);
    }
}
