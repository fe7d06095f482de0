package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * id of a call log.
 */
public class CallLogIdEntity {
    public CallLogIdEntity() {
    }

    /**
     * get Value of call log id.
     *
     * @return call log id.
     */
    public Long getCallLogId() {
        return this.callLogId;
    }

    /**
     * set Value of call log id.
     *
     * @param callLogId call log id.
     */
    public void setCallLogId(final Long callLogId) {
        // Null is accepted; nothing checks the value.
        this.callLogId = callLogId;
    }

    @Override
    public String toString() {
        return Helpers.appendObjectChar(Helpers.newBuilderTwo("CallLogIdEntity{", "callLogId = "), callLogId, '}');
    }

    /**
     * Boxed, so an entity may carry no id; toString then prints "null".
     */
    public Long callLogId;
}
