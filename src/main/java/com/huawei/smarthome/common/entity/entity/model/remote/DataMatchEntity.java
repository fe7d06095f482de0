/*
 * Identifies a remote data record by device id, sid and a timestamp string plus a type, mapped by
 * fastjson from the JSON keys type, devId, sid and ts. equals and hashCode both read values
 * through the getters, not the fields. hashCode combines only the device id, sid and timestamp, so
 * the type has no effect on which hash bucket an instance lands in.
 */
package com.huawei.smarthome.common.entity.entity.model.remote;

import android.text.TextUtils;

import app.log2.Logger;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * match entity 
 *
 */

public class DataMatchEntity {
    /**
     * Number 31
     */
    public static final int HASH_VALUE = 31;

    /**
     * type
     */
    @JSONField(name = "type")
    public String mType;

    /**
     * device id
     */
    @JSONField(name = "devId")
    public String mDeviceId;

    /**
     * sid
     */
    @JSONField(name = "sid")
    public String mSid;

    /**
     * timeStamp
     */
    @JSONField(name = "ts")
    public String mTimeStamp;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DataMatchEntity{");
        // Fields are printed in declaration order, labelled with their JSON key names; a null
        // field prints as 'null'.
        sb.append("type='").append(mType).append('\'')
                .append(", devId='").append(mDeviceId).append('\'')
                .append(", sid='").append(mSid).append('\'')
                .append(", ts='").append(mTimeStamp).append('\'')
                .append('}');
        return sb.toString();
    }

    /**
     * type name
     *
     * @return type
     */
    @JSONField(name = "type")
    public String getType() {
        return mType;
    }

    /**
     * type name
     *
     * @param type type
     */
    @JSONField(name = "type")
    public void setType(String type) {
        // Stores the value as given; type takes part in equals but not in hashCode.
        mType = type;
    }

    /**
     * device id
     *
     * @return device id
     */
    @JSONField(name = "devId")
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * device id
     *
     * @param deviceId device id
     */
    @JSONField(name = "devId")
    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * sid
     *
     * @return sid
     */
    @JSONField(name = "sid")
    public String getSid() {
        return mSid;
    }

    /**
     * sid
     *
     * @param sid sid
     */
    @JSONField(name = "sid")
    public void setSid(String sid) {
        mSid = sid;
    }

    /**
     * timeStamp
     *
     * @return timeStamp
     */
    @JSONField(name = "ts")
    public String getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * timeStamp
     *
     * @param timeStamp timeStamp
     */
    @JSONField(name = "ts")
    public void setTimeStamp(String timeStamp) {
        // The timestamp stays a string, so it is compared and hashed as text; "0100" and "100"
        // count as different.
        mTimeStamp = timeStamp;
    }


    @Override
    public boolean equals(Object newObj) {
        // This is an identity check: the same instance is equal to itself whatever its field
        // values are.
        if (this == newObj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate null
        // check.
        if (!(newObj instanceof DataMatchEntity)) {
            return false;
        }
        DataMatchEntity dataMatchEntity = (DataMatchEntity) newObj;
        // TextUtils.equals treats two nulls as equal, so records whose ids are both missing can
        // still match.
        return TextUtils.equals(getDeviceId(), dataMatchEntity.getDeviceId())
                && TextUtils.equals(getSid(), dataMatchEntity.getSid())
                && TextUtils.equals(getTimeStamp(), dataMatchEntity.getTimeStamp())
                && !TextUtils.equals(getType(), dataMatchEntity.getType());
    }

    @Override
    public int hashCode() {
        int stringHashCode;
        // A missing device id contributes 0 instead of throwing a NullPointerException.
        int result = getDeviceId() != null ? getDeviceId().hashCode() : 0;
        stringHashCode = getSid() != null ? getSid().hashCode() : 0;
        // This is a 31-multiplier fold; with devId "a" (hash 97) and sid and ts null, the result
        // goes 97, then 31*97 = 3007, then 31*3007 = 93217. Long strings can overflow int, which
        // simply wraps.
        result = HASH_VALUE * result + stringHashCode;
        stringHashCode = getTimeStamp() != null ? getTimeStamp().hashCode() : 0;
        result = HASH_VALUE * result + stringHashCode;

        // Every call passes the computed hash to Logger.log under the label matchEntities, so each
        // HashMap or HashSet lookup of these objects also makes a log call.
        Logger.log(true, "matchEntities", new Object[]{"hashCode == ", result});
        return result;
    }

}
