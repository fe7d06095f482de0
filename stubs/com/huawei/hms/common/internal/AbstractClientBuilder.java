// Stand-in for the HMS core SDK's client builder base (com.huawei.hms.common.internal.AbstractClientBuilder,
// a vendor SDK with no served package): builds the connection to HMS Core for a kit client.
package com.huawei.hms.common.internal;

public abstract class AbstractClientBuilder {
}
