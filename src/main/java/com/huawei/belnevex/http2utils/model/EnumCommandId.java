/*
 * Names three command ID kinds: TRANSFORM, EVENT and COMMAND.
 */
package com.huawei.belnevex.http2utils.model;

public enum EnumCommandId {
    TRANSFORM,

    EVENT,

    COMMAND
}
