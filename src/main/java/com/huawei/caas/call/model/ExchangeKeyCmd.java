/*
 * Adds key-exchange fields to BaseCmd: an encryption type, a callee key version, a caller public
 * key and an encryption key. AlertingCmd, AnswerCmd and CallTransferCmd extend it and append its
 * toString to their own, so its output, including the embedded BaseCmd text, closes their log
 * lines.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class ExchangeKeyCmd extends BaseCmd {

    /**
     * Read and written through getCalleePubKeyVer and setCalleePubKeyVer, whose names differ from
     * the field's.
     */
    public int calleeKeyVer;

    public String callerPubKey;

    public String encryptKey;

    public int encryptType;

    public int getCalleePubKeyVer() {
        return calleeKeyVer;
    }

    public String getCallerPubKey() {
        return callerPubKey;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setCalleePubKeyVer(int calleeKeyVer) {
        this.calleeKeyVer = calleeKeyVer;
    }

    public void setCallerPubKey(String callerPubKey) {
        this.callerPubKey = callerPubKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("ExchangeKeyCmd { ");
        b.append(super.toString());
        b.append(", encryptType=");
        b.append(encryptType);
        b.append(", calleeKeyVer=");
        b.append(calleeKeyVer);
        b.append(", callerPubKey=");
        // Both key strings go through the same helpers as the phone ids instead of being appended
        // directly.
        Helpers.appendMaskedPhone(callerPubKey, b, ", encryptKey=");
        b.append(MoreStrings.maskPhoneNumber(encryptKey));
        b.append(" }");
        return b.toString();
    }
}
