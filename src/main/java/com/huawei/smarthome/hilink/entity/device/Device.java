package com.huawei.smarthome.hilink.entity.device;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.hilink.entity.entity.model.BaseDeviceInfoEntity;
import com.huawei.smarthome.hilink.entity.entity.model.GlobalModuleSwitchEntityModel;
import com.huawei.smarthome.hilink.entity.entity.model.LoginStatusEntityModel;
import com.huawei.smarthome.hilink.entity.entity.model.WlanModeCapEntityModel;

import java.io.Serializable;

public class Device implements Comparable<Device>, Serializable {

    /**
     * Java serialization stays compatible with stored data only while this value is left
     * unchanged.
     */
    public static final long serialVersionUID = -904615993274830467L;

    @JSONField(name = "user")
    public LoginStatusEntityModel.UserInfo mUser;

    @JSONField(name = "info")
    public BaseDeviceInfoEntity mInfo;

    @JSONField(name = "cap")
    public GlobalModuleSwitchEntityModel mCap;

    @JSONField(name = "secondCap")
    public WlanModeCapEntityModel mSecondCap;

    @JSONField(name = "hasLogin")
    public boolean mHasLogin = false;

    /**
     * These defaults hold when a key is missing from the JSON: guided true, local true, and the
     * state an empty string.
     */
    @JSONField(name = "hasGuided")
    public boolean mHasGuided = true;

    // 设备状态
    @JSONField(name = "deviceState")
    public String mDeviceState = "";

    // 当前设备是否本地设备
    @JSONField(name = "isLocal")
    public boolean mIsLocal = true;

    // 当前设备的IP地址
    @JSONField(name = "ip")
    public String mIp;

    /**
     * 设置 mInfo 的参数值为 paramInfo
     *
     * @param paramInfo BaseDeviceInfoEntity
     */
    @JSONField(name = "info")
    public void setDeviceInfo(BaseDeviceInfoEntity paramInfo) {
        this.mInfo = paramInfo;
    }

    /**
     * 返回设备信息 mInfo
     *
     * @return BaseDeviceInfoEntity
     */
    @JSONField(name = "info")
    public BaseDeviceInfoEntity getDeviceInfo() {
        return this.mInfo;
    }

    /**
     * 返回 mCap
     *
     * @return GlobalModuleSwitchEntityModel
     */
    @JSONField(name = "cap")
    public GlobalModuleSwitchEntityModel getDeviceCapability() {
        return mCap;
    }

    /**
     * 设置 mCap
     *
     * @param cap 要设置的 GlobalModuleSwitchEntityModel
     */
    @JSONField(name = "cap")
    public void setDeviceCapability(GlobalModuleSwitchEntityModel cap) {
        mCap = cap;
    }

    /**
     * 返回 mSecondCap
     *
     * @return WlanModeCapEntityModel
     */
    @JSONField(name = "secondCap")
    public WlanModeCapEntityModel getDeviceSecondCapability() {
        return mSecondCap;
    }

    /**
     * 设置 mSecondCap
     *
     * @param secondCap 要设置的 WlanModeCapEntityModel
     */
    @JSONField(name = "secondCap")
    public void setDeviceSecondCapability(WlanModeCapEntityModel secondCap) {
        mSecondCap = secondCap;
    }

    /**
     * 设置 mHasLogin
     *
     * @param hasLogin 要设置的 boolean 值
     */
    @JSONField(name = "hasLogin")
    public void setHasLogin(boolean hasLogin) {
        mHasLogin = hasLogin;
    }

    /**
     * 判断 mHasLogin 是否为真
     *
     * @return 设备是否登录，boolean
     */
    @JSONField(name = "hasLogin")
    public boolean isHasLogin() {
        return mHasLogin;
    }

    /**
     * 设置 mHasGuided
     *
     * @param hasGuided 要设置的 boolean 值,是否引导
     */
    @JSONField(name = "hasGuided")
    public void setHasGuided(boolean hasGuided) {
        mHasGuided = hasGuided;
    }

    /**
     * 判断 mHasGuided 是否为真
     *
     * @return 是否引导，boolean
     */
    @JSONField(name = "hasGuided")
    public boolean isHasGuided() {
        return mHasGuided;
    }

    /**
     * 获取用户帐号
     *
     * @return 用户The account of device, UserInfo
     */
    @JSONField(name = "user")
    public LoginStatusEntityModel.UserInfo getUserAccount() {
        return mUser;
    }

    /**
     * 设置用户帐号
     *
     * @param user 用户账号, UserInfo
     */
    @JSONField(name = "user")
    public void setUserAccount(LoginStatusEntityModel.UserInfo user) {
        mUser = user;
    }

    /**
     * 获取设备状态
     *
     * @return String 返回对应的值
     */
    @JSONField(name = "deviceState")
    public String getDeviceState() {
        return mDeviceState;
    }

    /**
     * 设置设备状态
     *
     * @param param 字符串
     */
    @JSONField(name = "deviceState")
    public void setDeviceState(String param) {
        mDeviceState = param;
    }

    /**
     * 判断 param 参数是否是相同，如设备的序列号相同
     *
     * @param param Object
     * @return 判断 param 参数是否是相同，如设备的序列号相同
     */
    @Override
    public boolean equals(Object param) {
        // Equality is decided by serial number alone. The result is false when either side has no
        // info or this side has no serial.
        if (param == null) {
            return false;
        }
        if (!(param instanceof Device)) {
            return false;
        }
        Device device = (Device) param;
        if (mInfo == null || device.mInfo == null) {
            return false;
        }
        if (mInfo.getSerialNumber() == null) {
            return false;
        }
        return TextUtils.equals(mInfo.getSerialNumber(), device.mInfo.getSerialNumber());
    }

    /**
     * 计算 hashcode 值，如果为空的话，则返回调用 Object 类中的 hashCode 方法
     *
     * @return 哈希值
     */
    @Override
    public int hashCode() {
        // Equal serials give equal hashes, matching equals. Without a serial, the identity hash is
        // used.
        if (mInfo == null || mInfo.getSerialNumber() == null) {
            return super.hashCode();
        }
        return mInfo.getSerialNumber().hashCode();
    }

    /**
     * 比较 object 与 当前对象的大小
     *
     * @param other 其他对象
     * @return 其他对象为空则返回 1，否则返回 0
     */
    @Override
    public int compareTo(Device other) {
        if (other == null) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 构造函数
     *
     * @param ip ip地址
     */
    public Device(String ip) {
        // mIsLocal keeps its default of true.
        this.mIp = ip;
    }

    /**
     * 构造函数
     *
     * @param ip ip地址
     * @param isLocal 是否本地设备
     */
    public Device(String ip, boolean isLocal) {
        this.mIp = ip;
        this.mIsLocal = isLocal;
    }

    /**
     * 构造函数
     */
    public Device() {
    }
}
