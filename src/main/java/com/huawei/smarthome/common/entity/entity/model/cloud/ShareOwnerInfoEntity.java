/*
 * Carries three string values that fastjson reads and writes under the JSON keys confirm, nickName
 * and shareCode; the field annotations and those on each getter and setter name the same key, so
 * field access and bean access map to one JSON property each.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareOwnerInfoEntity implements Serializable {
    /**
     * Fixed for Java serialization; changing it makes instances serialized earlier fail to load.
     */
    public static final long serialVersionUID = -2421179289687302458L;
    @JSONField(name = "confirm")
    public String mConfirm;

    /**
     * 用户昵称
     */
    @JSONField(name = "nickName")
    public String mNickName;

    /**
     * 授权码
     */
    @JSONField(name = "shareCode")
    public String mShareCode;

    @JSONField(name = "confirm")
    public String getConfirm() {
        return mConfirm;
    }

    @JSONField(name = "nickName")
    public String getNickName() {
        return mNickName;
    }

    @JSONField(name = "shareCode")
    public String getShareCode() {
        return mShareCode;
    }

    @JSONField(name = "confirm")
    public void setConfirm(String confirm) {
        mConfirm = confirm;
    }

    @JSONField(name = "nickName")
    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    @JSONField(name = "shareCode")
    public void setShareCode(String shareCode) {
        mShareCode = shareCode;
    }
}
