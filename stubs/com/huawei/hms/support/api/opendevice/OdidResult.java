// Stand-in for the HMS core SDK's ODID result (com.huawei.hms.support.api.opendevice.OdidResult, a vendor
// SDK with no served package): the open device id HMS Core answers.
package com.huawei.hms.support.api.opendevice;

public class OdidResult {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
