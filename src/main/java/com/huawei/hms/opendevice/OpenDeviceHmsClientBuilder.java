package com.huawei.hms.opendevice;

import com.huawei.hms.common.internal.AbstractClientBuilder;

/**
 * Builds the open device kit's connection to HMS Core.
 */
public class OpenDeviceHmsClientBuilder extends AbstractClientBuilder {
}
