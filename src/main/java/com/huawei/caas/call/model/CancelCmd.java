/*
 * Records why a call attempt was cancelled as an int code taken from CancelReason, and prints that
 * code together with the remote id.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class CancelCmd extends BaseCmd {
    public enum CancelReason {
        CALLER_CANCEL(0),
        CALLEE_ANSWERED(1),
        CALLEE_REJECT(2),
        TRANSFER_CANCEL(3);

        public final int value;

        CancelReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Holds a CancelReason code, for example 2 for CALLEE_REJECT; the setter accepts any int.
     */
    public int cancelReason;

    public int getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("CancelCmd { remoteComId=");
        b.append(MoreStrings.maskPhoneNumber(getRemoteDeviceComId()));
        b.append(", cancelReason=");
        // The helper appends the int and the closing text and returns the string; the BaseCmd text
        // is not included.
        return Helpers.appendIntAndBuild(b, cancelReason, " }");
    }
}
