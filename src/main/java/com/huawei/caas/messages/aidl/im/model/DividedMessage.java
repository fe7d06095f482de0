/*
 * Collects the state of one message that arrives in fragments: the fragment Bundles, the set of
 * offsets already seen, the time of the latest fragment and a counter that savedInDbNumIncrease
 * raises by one. Nothing here is Parcelable; it is plain in-process state.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DividedMessage {
    public List<Bundle> frgList;
    public long lastFragTimestamp;
    /**
     * A HashSet, so adding an offset twice keeps one entry; getOffsets returns this live set, not
     * a copy.
     */
    public Set<Integer> offsets = new HashSet<>();
    public int savedInDbNum = 0;
    public String sourceMsgId;

    public DividedMessage() {
        this.frgList = new ArrayList<>();
    }

    public List<Bundle> getFrgList() {
        return this.frgList;
    }

    public long getLastFragTimestamp() {
        return this.lastFragTimestamp;
    }

    public Set<Integer> getOffsets() {
        return this.offsets;
    }

    public int getSavedInDbNum() {
        return this.savedInDbNum;
    }

    public String getSourceMsgId() {
        return this.sourceMsgId;
    }

    public void savedInDbNumIncrease() {
        this.savedInDbNum++;
    }

    public void setLastFragTimestamp(long lastFragTimestamp) {
        this.lastFragTimestamp = lastFragTimestamp;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }
}
