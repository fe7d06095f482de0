// Stand-in for the HMS core SDK's API descriptor (com.huawei.hms.api.Api, a vendor SDK with no served
// package): names a kit API a client is built for.
package com.huawei.hms.api;

public class Api<O> {
    private final String apiName;

    public Api(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }
}
