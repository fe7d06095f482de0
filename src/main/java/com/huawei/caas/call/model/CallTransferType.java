/*
 * Lists three transfer kinds with codes 0, 1 and 2, and getValue returns the code.
 */
package com.huawei.caas.call.model;

public enum CallTransferType {
    TRANSFER_NORMAL(0),
    TRANSFER_COMPLETELY(1),
    TRANSFER_COMPLETELY_MIXED(2);

    public final int value;

    CallTransferType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
