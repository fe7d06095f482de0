/*
 * Request data for obtaining an Rtx token for one channel and a list of user ids, with integer
 * codes for generate type, rtx type and value type. isValid requires the base checks, a channel
 * name and at least one user id. The type codes are not checked.
 */
package com.huawei.caas.voipmgr.common;

import android.text.TextUtils;

import java.util.List;

public class GetRtxTokenEntity extends BaseEntity {
    public String channelName;

    public int generateType;

    public List<String> userIdList;

    public int rtxType;

    public int valueType;

    public String getChannelName() {
        return channelName;
    }

    public int getGenerateType() {
        return generateType;
    }

    public int getRtxType() {
        return rtxType;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }

    public int getValueType() {
        return valueType;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty rejects both a null and an empty channel name; the user id list must
        // be non-null and hold at least one entry.
        return super.isValid()
                && !TextUtils.isEmpty(channelName)
                && userIdList != null
                && !userIdList.isEmpty();
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Writes the inherited deviceType field directly from an int.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The Integer argument is unboxed into the int field, so a null argument throws
     * NullPointerException.
     */
    public void setGenerateType(Integer generateType) {
        this.generateType = generateType;
    }

    public void setRtxType(int rtxType) {
        this.rtxType = rtxType;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }

    /**
     * Unboxed into the int field like setGenerateType; a null argument throws
     * NullPointerException.
     */
    public void setValueType(Integer valueType) {
        this.valueType = valueType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GetRtxTokenEntity{");
        sb.append(super.toString());
        sb.append("channelName = ").append(channelName);
        sb.append("generateType = ").append(generateType);
        sb.append("userIdList = ").append((userIdList == null) ? null : userIdList.toString());
        sb.append("rtxType = ").append(rtxType);
        sb.append("valueType = ").append(valueType).append('}');
        return sb.toString();
    }
}
