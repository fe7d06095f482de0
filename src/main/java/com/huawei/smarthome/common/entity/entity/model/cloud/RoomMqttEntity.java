/*
 * Carries a home's id and name, its rooms with their member devices as RoomMemberInfo entries, and
 * an error code, as fastjson maps them from JSON. toString masks the home id and name through
 * AppUtils.maskSensitive and relies on RoomMemberInfo.toString for the room entries.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RoomMqttEntity implements Serializable {
    public static final long serialVersionUID = -5039038088053599479L;

    @JSONField(name = "homeId")
    public String mHomeId;

    @JSONField(name = "homeName")
    public String mHomeName;

    /**
     * The field name is plural, but the JSON key and the accessors use the singular
     * "roomMemberInfo".
     */
    @JSONField(name = "roomMemberInfo")
    public List<RoomMemberInfo> mRoomMemberInfos;

    /**
     * The key is "errcode", not the "errorCode" used by PrivacySignResult. It is a primitive int,
     * so it reads 0 when the key is absent.
     */
    @JSONField(name = "errcode")
    public int mErrorCode;

    @JSONField(name = "errcode")
    public int getErrorCode() {
        return mErrorCode;
    }

    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    @JSONField(name = "homeName")
    public String getHomeName() {
        return mHomeName;
    }

    @JSONField(name = "roomMemberInfo")
    public List<RoomMemberInfo> getRoomMemberInfo() {
        return mRoomMemberInfos;
    }

    @JSONField(name = "errcode")
    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    @JSONField(name = "homeId")
    public void setHomeId(String mHomeId) {
        this.mHomeId = mHomeId;
    }

    @JSONField(name = "homeName")
    public void setHomeName(String mHomeName) {
        this.mHomeName = mHomeName;
    }

    @JSONField(name = "roomMemberInfo")
    public void setRoomMemberInfo(List<RoomMemberInfo> mRoomMemberInfos) {
        this.mRoomMemberInfos = mRoomMemberInfos;
    }

    @Override
    public String toString() {
        // The nested rooms print through RoomMemberInfo.toString, which applies its own masking.
        // As a result, every id and name in this output is either passed through maskSensitive or
        // replaced by "*".
        return new StringBuffer("RoomMqttEntity{").append("homeId=")
                .append(AppUtils.maskSensitive(mHomeId))
                .append(", homeName='")
                .append(AppUtils.maskSensitive(mHomeName))
                .append("', roomMemberInfo='")
                .append(mRoomMemberInfos)
                .append("', errcode='")
                .append(mErrorCode)
                .append("}")
                .toString();
    }
}
