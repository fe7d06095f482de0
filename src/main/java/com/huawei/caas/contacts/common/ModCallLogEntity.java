/*
 * Request entity that collects call log entries in a list that starts empty, on top of the
 * inherited request fields.
 */
package com.huawei.caas.contacts.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改呼叫记录实体
 *
 */
public class ModCallLogEntity extends BaseRequestEntity {
    public List<CallLogModEntry> callLogList = new ArrayList<>();

    /**
     * Appends without checking for null or duplicates.
     */
    public void addCallLogId(CallLogModEntry id) {
        callLogList.add(id);
    }

    public List<CallLogModEntry> getCallLogIds() {
        return callLogList;
    }

    @Override
    public String toString() {
        return "ModCallLogEntity{" + super.toString() + ", callLogList = " + callLogList.toString() + "}";
    }
}
