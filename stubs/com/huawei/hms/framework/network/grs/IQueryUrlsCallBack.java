// Stand-in for the HMS GRS SDK's service-URLs callback (a vendor SDK with no served package).
package com.huawei.hms.framework.network.grs;

import java.util.Map;

public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int errorCode);
}
