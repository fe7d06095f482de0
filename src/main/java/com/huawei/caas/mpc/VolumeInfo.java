/*
 * Carries one volume sample for a call: the call id, a strength value and a timestamp, with
 * getters and setters.
 */
package com.huawei.caas.mpc;

public class VolumeInfo {
    /**
     * call id
     */
    public String mCallId;

    /**
     * power strength
     */
    public int mStrength;

    /**
     * timestamp
     */
    public long mTimeStamp;

    public String getCallId() {
        return mCallId;
    }

    public int getStrength() {
        return mStrength;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setCallId(String callId) {
        this.mCallId = callId;
    }

    public void setStrength(int strength) {
        this.mStrength = strength;
    }

    public void setTimeStamp(long ts) {
        this.mTimeStamp = ts;
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer("VolumeInfo: ");
        // The call id is printed under the label mUserId, so that label in logs corresponds to
        // getCallId().
        info.append("mUserId = ").append(mCallId).append(", ");
        info.append("mStrength = ").append(mStrength).append(", ");
        info.append("mTimeStamp = ").append(mTimeStamp);
        return info.toString();
    }
}
