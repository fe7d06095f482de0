package com.huawei.hms.opendevice;

/**
 * Options of the open device client; the kit takes none.
 */
public class OpenDeviceOptions {
}
