// Stand-in for AppGallery Connect's AGCRoutePolicy (com.huawei.agconnect, a vendor SDK with no
// served package): the data centre a service is routed to.
package com.huawei.agconnect;

public enum AGCRoutePolicy {
    UNKNOWN,
    CHINA,
    GERMANY,
    RUSSIA,
    SINGAPORE
}
