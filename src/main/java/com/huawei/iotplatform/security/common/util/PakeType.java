/*
 * Enumerates two PAKE variants, PAKE_256 and PAKE_384, which carry no other data.
 */
package com.huawei.iotplatform.security.common.util;

public enum PakeType {
    PAKE_256,

    PAKE_384
}
