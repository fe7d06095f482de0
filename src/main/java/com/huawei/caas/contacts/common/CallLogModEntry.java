/*
 * Pairs a call log ID with a log state value, and prints both in toString.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

/**
 * define call log mod entry.
 */
public class CallLogModEntry {
    public CallLogModEntry() {
    }

    public Long getCallLogId() {
        return this.callLogId;
    }

    public Integer getLogState() {
        return this.logState;
    }

    public void setCallLogId(final Long callLogId) {
        this.callLogId = callLogId;
    }

    public void setLogState(final Integer logState) {
        this.logState = logState;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("CallLogModEntry{", "callLogId = ");
        // String.valueOf renders a null callLogId as "null" instead of throwing.
        builder.append(String.valueOf(this.callLogId));
        builder.append(", logState = ");
        // The helper appends logState, then the closing brace, and returns the finished string.
        return Helpers.appendObjectChar(builder, logState, '}');
    }

    /**
     * define call log id.
     */
    public Long callLogId;

    /**
     * define log state.
     */
    public Integer logState;
}
