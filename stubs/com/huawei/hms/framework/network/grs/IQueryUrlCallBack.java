// Stand-in for the HMS GRS SDK's single-URL callback (a vendor SDK with no served package).
package com.huawei.hms.framework.network.grs;

public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errorCode);
}
