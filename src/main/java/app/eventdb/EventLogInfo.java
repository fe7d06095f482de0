/*
 * Mutable record for one EventLogInfoTable row, filled by EventLogManager from a cursor and cached
 * in its map. toString prints every field for logging, and clone makes the copies getEvent hands
 * out so callers cannot alter the cached entry.
 */
package app.eventdb;

import app.log.Helpers;
import app.log2.Logger;

public class EventLogInfo implements Cloneable {

    public static final String logTag = "e";

    /**
     * id
     */
    public int id;

    /**
     * 事件发生时间
     */
    public String happenTime;

    /**
     * 事件message_number
     */
    public String messageNumber;

    /** 
     * 设备类型id
     */
    public String deviceTypeId;

    /**
     * 网络类型
     */
    public String deviceNet;

    /**
     * 成功次数
     */
    public long successTimes;

    /**
     * 超时次数
     */
    public long timeoutTimes;

    /**
     * 错误码
     */
    public String errorCode;


    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilderTwo("EventLogInfoTable{", "mId=");
        sb.append(id);

        sb.append(", mHappenTime=\'");
        Helpers.appendStrCharStr(sb, happenTime, '\'', ", mMessageNumber=\'");

        Helpers.appendStrCharStr(sb, messageNumber, '\'', ", mDeviceTypeId=\'");

        Helpers.appendStrCharStr(sb, deviceTypeId, '\'', ", mDeviceNet=\'");

        Helpers.appendStrCharStr(sb, deviceNet, '\'', ", mSuccessTimes=\'");

        sb.append(successTimes).append('\'');
        sb.append(", mTimeoutTimes=\'").append(timeoutTimes).append('\'');

        sb.append(", mErrorCode=\'");
        return Helpers.appendStringTwoChars(sb, errorCode, '\'', '}');
    }


    @Override
    public EventLogInfo clone() {
        EventLogInfo res = new EventLogInfo();
        try {
            Object clone = super.clone();
            if (clone instanceof EventLogInfo) {
                res = (EventLogInfo) clone;
            }
        } catch (CloneNotSupportedException e) {
            Logger.logError(true, logTag, "clone fail");
        }
        return res;
    }

}
