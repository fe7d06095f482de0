// Stand-in for the HMS kit framework's KitFwkCallback (a vendor SDK piece absent from the tree): told
// when the kit manager service is connected or lost.
package com.huawei.hms.kitframework.kitmanager;

public interface KitFwkCallback {
    void onKitFwkConnected();

    void onKitFwkDisconnected();
}
