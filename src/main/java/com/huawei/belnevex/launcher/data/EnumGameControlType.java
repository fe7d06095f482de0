/*
 * Two game control modes; FINGER has ordinal 0 and POINTER ordinal 1.
 */
package com.huawei.belnevex.launcher.data;

public enum  EnumGameControlType {
    FINGER, POINTER
}
