/*
 * Pairs a global message id with a split file count as extra log detail for MediaLogEntity, which
 * keeps it in a transient field.
 */
package com.huawei.caas.messages.aidl.mts.model;

import app.log.Helpers;

/**
 * Media log ext info.
 *
 */
public class MediaLogExtEntity {
    public String globalMsgId;

    public int splitFileNum;

    /**
     * This is the only constructor, so both values are needed to create an instance.
     */
    public MediaLogExtEntity(String globalMsgId, int splitFileNum) {
        this.globalMsgId = globalMsgId;
        this.splitFileNum = splitFileNum;
    }

    public String getGlobalMsgId() {
        return globalMsgId;
    }

    public int getSplitFileNum() {
        return splitFileNum;
    }

    public void setGlobalMsgId(String globalMsgId) {
        this.globalMsgId = globalMsgId;
    }

    public void setSplitFileNum(int splitFileNum) {
        this.splitFileNum = splitFileNum;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilderTwo("MediaLogExtEntity{", ", globalMsgId = ");
        // globalMsgId is appended as it is, then the count, and appendIntString adds the closing
        // brace.
        sb.append(globalMsgId).append(", splitFileNum = ");
        return Helpers.appendIntString(sb, splitFileNum, "}");
    }
}
