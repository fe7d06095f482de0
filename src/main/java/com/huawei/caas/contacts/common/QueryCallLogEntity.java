/*
 * Call-log query request that adds time bounds, a record limit and reason filters to the inherited
 * request fields. Time bounds are held twice, as strings and as UTC longs, and this class neither
 * relates nor checks them.
 */
package com.huawei.caas.contacts.common;

import app.log.Helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼叫记录查询实体
 *
 */
public class QueryCallLogEntity extends BaseRequestEntity {
    // 默认最大记录数
    public static final int DEFAULT_MAXIMUM_RECORD = 10;

    // 通话开始时间
    public String startTime;

    // 通话结束时间
    public String endTime;

    // 查询最大记录数，默认10条
    public int maximumRecord = DEFAULT_MAXIMUM_RECORD;

    // 查询呼叫原因
    public List<Integer> callReasonList = new ArrayList<>();

    // 通话开始时间(0时区)
    public long callStartTimeUtc;

    // 通话结束时间(0时区)
    public long callEndTimeUtc;

    /**
     * Returns the live list, so a caller's changes affect this request.
     */
    public List<Integer> getCallReasons() {
        return callReasonList;
    }

    public long getCallEndTimeUtc() {
        return callEndTimeUtc;
    }

    public long getCallStartTimeUtc() {
        return callStartTimeUtc;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getMaximumRecord() {
        return maximumRecord;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCallEndTimeUtc(long callEndTimeUtc) {
        this.callEndTimeUtc = callEndTimeUtc;
    }

    public void setCallStartTimeUtc(long callStartTimeUtc) {
        this.callStartTimeUtc = callStartTimeUtc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * No bounds check: zero or negative limits are stored as given and replace the default of 10.
     */
    public void setMaximumRecord(int maximumRecord) {
        this.maximumRecord = maximumRecord;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // callReasonList is appended through its own toString, so reasons 1 and 2 print as [1, 2];
        // the last field, callEndTimeUtc, goes to finish with the brace.
        return Helpers.finish(new StringBuilder("QueryCallLogEntity{").append(super.toString())
                .append(", startTime = ").append(startTime).append(", endTime = ").append(endTime)
                .append(", maximumRecord = ").append(maximumRecord).append(", callReasonList = ")
                .append(callReasonList).append(", callStartTimeUtc = ").append(callStartTimeUtc)
                .append(", callEndTimeUtc = "), callEndTimeUtc, '}');
    }

    /**
     * Null and duplicate reasons are appended without checks; the list has no setter, so this is
     * the only way to add reasons.
     */
    public void addCallReason(Integer callReason) {
        callReasonList.add(callReason);
    }
}
