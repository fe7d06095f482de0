/*
 * Carries a device-sharing invitation as fastjson maps it: a share code, a member id, nickname and
 * account name, plus a list of nested Devices records that each hold a device id, device name and
 * product id. Every field is public and also has a getter and setter that repeat the field's JSON
 * key, so the key decides the wire name rather than the Java name; for example mDeviceId reads and
 * writes as "devId". Both classes are Serializable with fixed version ids. No method checks, trims
 * or copies its input, so nulls and caller-owned lists are stored exactly as handed in.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 设备被共享信息实体类
 *
 */
public class MemberInviteMqttEntity implements Serializable
{
    /**
     * Fixed so that Java serialization keeps matching earlier stored instances; changing the value
     * makes previously serialized objects fail to deserialize.
     */
    public static final long serialVersionUID = -7783260028077724916L;

    /**
     * The key "shareCode" is repeated on the getter and setter below, so renaming the key means
     * changing all three places or reading and writing can end up using different names.
     */
    @JSONField(name = "shareCode")
    public String mShareCode;

    @JSONField(name = "memberId")
    public String mMemberId;

    @JSONField(name = "nickName")
    public String mNickName;

    @JSONField(name = "accountName")
    public String mAccountName;

    // 共享设备列表
    @JSONField(name = "devices")
    public List<Devices> mDevices;

    /**
     * apk收到设备被共享信息的实体类
     */
    public static class Devices implements Serializable
    {
        /**
         * The nested class has its own version id because it is serialized as a separate type
         * inside the outer list.
         */
        public static final long serialVersionUID = -5141116502872970766L;

        /**
         * The short key "devId" differs from the Java name; the getter and setter carry the same
         * key so the id maps to "devId" in both directions.
         */
        @JSONField(name = "devId")
        public String mDeviceId;

        @JSONField(name = "devName")
        public String mDeviceName;

        @JSONField(name = "prodId")
        public String mProdId;

        /**
         * 获取设备Id
         *
         * @return 设备Id
         */
        @JSONField(name = "devId")
        public String getDeviceId()
        {
            return mDeviceId;
        }

        /**
         * Undocumented accessor that only returns the field; its key "devName" matches the field
         * annotation so both sides agree on the name.
         */
        @JSONField(name = "devName")
        public String getDeviceName()
        {
            return mDeviceName;
        }

        @JSONField(name = "prodId")
        public String getProdId()
        {
            return mProdId;
        }

        /**
         * 设置设备id
         *
         * @param deviceId 设备id
         */
        @JSONField(name = "devId")
        public void setDeviceId(String deviceId)
        {
            mDeviceId = deviceId;
        }

        /**
         * 设置设备名
         *
         * @param deviceName 设备名
         */
        @JSONField(name = "devName")
        public void setDeviceName(String deviceName)
        {
            mDeviceName = deviceName;
        }

        /**
         * 设置产品id
         *
         * @param prodId 产品id
         */
        @JSONField(name = "prodId")
        public void setProdId(String prodId)
        {
            mProdId = prodId;
        }
    }

    /**
     * 获取共享设备列表
     *
     * @return 共享设备列表
     */
    @JSONField(name = "devices")
    public List<Devices> getDevices()
    {
        // Returns the stored reference, not a copy, so a caller that edits this list changes the
        // entity's device list; it is null when nothing was parsed or set.
        return mDevices;
    }

    /**
     * 获取家庭成员ID
     *
     * @return 家庭成员ID
     */
    @JSONField(name = "memberId")
    public String getMemberId()
    {
        return mMemberId;
    }

    /**
     * 获取邀请码
     *
     * @return 邀请码
     */
    @JSONField(name = "shareCode")
    public String getShareCode()
    {
        return mShareCode;
    }

    /**
     * 获取成员昵称
     *
     * @return 成员昵称
     */
    @JSONField(name = "nickName")
    public String getNickName()
    {
        return mNickName;
    }

    /**
     * 获取账号名
     *
     * @return 账号名
     */
    @JSONField(name = "accountName")
    public String getAccountName()
    {
        return mAccountName;
    }

    /**
     * 设置共享设备列表
     *
     * @param devices 共享设备列表
     */
    @JSONField(name = "devices")
    public void setDevices(List<Devices> devices)
    {
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up here.
        mDevices = devices;
    }

    /**
     * 设置家庭成员ID
     *
     * @param memberId   家庭成员ID
     */
    @JSONField(name = "memberId")
    public void setMemberId(String memberId)
    {
        mMemberId = memberId;
    }

    /**
     * 设置邀请码
     *
     * @param   shareCode  邀请码
     */
    @JSONField(name = "shareCode")
    public void setShareCode(String shareCode)
    {
        mShareCode = shareCode;
    }

    /**
     * 设置成员昵称
     *
     * @param   nickName   成员昵称
     */
    @JSONField(name = "nickName")
    public void setNickName(String nickName)
    {
        mNickName = nickName;
    }

    /**
     * 设置账号名
     *
     * @param   accountName 账号名
     */
    @JSONField(name = "accountName")
    public void setAccountName(String accountName)
    {
        mAccountName = accountName;
    }
}
