/*
 * Root of the call command models: every *Cmd class here extends it, either directly or through
 * ExchangeKeyCmd, and so shares a remote device id, a session id and a long supportCallService
 * value. Its toString prints only the remote id. Subclasses that call super.toString append that
 * text after their own fields.
 */
package com.huawei.caas.call.model;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;

public class BaseCmd {
    /**
     * AUDIO is 0 and VIDEO is 1, and there is no reverse lookup from int.
     */
    public enum ProfileType {
        AUDIO(0), VIDEO(1);

        public final int value;

        ProfileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String remoteDeviceComId;

    public int sessionId;

    /**
     * Stays 0 when no setter is called.
     */
    public long supportCallService = 0;

    public String getRemoteDeviceComId() {
        return remoteDeviceComId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public long getSupportCallService() {
        return supportCallService;
    }

    public void setRemoteDeviceComId(String remoteDeviceComId) {
        this.remoteDeviceComId = remoteDeviceComId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSupportCallService(long supportCallService) {
        this.supportCallService = supportCallService;
    }

    @Override
    public String toString() {
        StringBuilder b = Helpers.newBuilderOf("BaseCmd { remoteDeviceComId=");
        b.append(MoreStrings.maskPhoneNumber(remoteDeviceComId));
        b.append(" }");
        return b.toString();
    }
}
