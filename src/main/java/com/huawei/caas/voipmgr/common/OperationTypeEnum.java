/*
 * Other code compares plain ints with these ordinals (ADD 0, MODIFY 1, DELETE 2), so reordering
 * the constants changes their meaning.
 */
package com.huawei.caas.voipmgr.common;

public enum OperationTypeEnum {
    ADD,
    MODIFY,
    DELETE
}
