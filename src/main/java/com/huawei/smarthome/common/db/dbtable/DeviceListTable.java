/*
 * Holds one catalogue entry for a smart device as a flat Serializable record of mostly String
 * fields, a few ints and one list of product ids. Every field is public, so code may read or write
 * it directly or through the matching getter and setter, which only return or assign. There is no
 * constructor logic, no validation and no equals or hashCode. A new instance therefore has null
 * Strings, a null list and zero ints, and two instances are equal only when they are the same
 * object. toString builds a one-line dump, sending the product id list through fastjson and the
 * SSID and PIN through AppUtils.maskSensitive.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.common.util.AppUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 智能设备列表对象
 */
public class DeviceListTable implements Serializable {
    /**
     * Set explicitly so that adding or removing fields keeps already serialized instances
     * readable; changing this number makes Java serialization reject them with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 2516025508627699944L;

    /**
     * Reads 0 until setStatus or a direct write changes it; toString prints it as a raw int.
     */
    public int mStatus;
    /**
     * Follows the same default-to-0 rule as mStatus and is printed unmasked in toString.
     */
    public int mRssi;
    // 厂商ID
    public String mManufacturerId;
    // 厂商名称
    public String mManufacturerName;
    // 厂商名称英文
    public String mManufacturerNameEn;
    // 厂商全名称
    public String mManufacturerFullName;
    // 厂商全名称英文
    public String mManufacturerFullNameEn;
    // 设备型号
    public String mDeviceModel;
    // 设备名称
    public String mDeviceName;
    // 设备名称英文
    public String mDeviceNameEn;
    // 统一设备名称
    public String mDeviceNameSpreading;
    // 统一设备名称英文
    public String mDeviceNameSpreadingEn;
    // 设备id
    public String mDeviceId;
    // 设备类型ID
    public String mDeviceTypeId;
    // 设备类型名称
    public String mDeviceTypeName;
    // 设备类型名称英文
    public String mDeviceTypeNameEn;
    // 设备描述
    public String mDesc;
    // 设备图标
    public String mDeviceIcon;
    // 设备关闭图标
    public String mDeviceCloseIcon;
    // 设备配网帮助提示语
    public String mHelpDesc;
    // 设备mac
    public String mMac;
    // sn
    public String mDeviceSn;
    // 设备版本号
    public String mDeviceVersionCode;
    // PIN码
    public int mDevicePin;
    /**
     * 设备所在区域
     */
    public String mDeviceLocationName;

    /**
     * Stored and printed by toString as-is; nothing in this class parses or checks it.
     */
    public String mProfile;

    // 智能家居icon
    public String mIconNew;

    /**
     * One of several icon fields (mIcon, mIconNew, mDeviceIcon, mDeviceCloseIcon and the three
     * below); each is independent, and nothing here falls back from one to another when a field is
     * null.
     */
    public String mIcon;

    /**
     * The online, offline and online-off icons are printed by toString without surrounding quotes,
     * unlike the earlier icon fields.
     */
    public String mOnlineIcon;

    public String mOfflineIcon;

    public String mOnlineOffIcon;

    // 设备所属智能品类
    public String mCategory;
    // 设备的prodid列表
    public List<String> mProdIdList;
    // 设备语言
    public String mLanguage;

    // 标识设备是否支持热点配网
    public int mIsSupportSoftAp;
    // 设备ssid
    public String mDeviceSsid;

    // 路由器角色
    public int mRouterScore;

    // 支持多版本标志
    public int mSupportMultipleVersion;

    // 主设备
    public String mMasterDevice;
    // 从设备
    public String mSlaveDevice;

    public String getCategory() {
        return mCategory;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getDeviceCloseIcon() {
        return mDeviceCloseIcon;
    }

    public String getDeviceIcon() {
        return mDeviceIcon;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceLocationName() {
        return mDeviceLocationName;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getDeviceNameEn() {
        return mDeviceNameEn;
    }

    public String getDeviceNameSpreading() {
        return mDeviceNameSpreading;
    }

    public String getDeviceNameSpreadingEn() {
        return mDeviceNameSpreadingEn;
    }

    /**
     * An unset PIN reads as 0, which cannot be told apart from a PIN explicitly set to 0.
     */
    public int getDevicePin() {
        return mDevicePin;
    }

    public String getDeviceSn() {
        return mDeviceSn;
    }

    public String getDeviceSsid() {
        return mDeviceSsid;
    }

    public String getDeviceTypeId() {
        return mDeviceTypeId;
    }

    public String getDeviceTypeName() {
        return mDeviceTypeName;
    }

    public String getDeviceTypeNameEn() {
        return mDeviceTypeNameEn;
    }

    public String getDeviceVersionCode() {
        return mDeviceVersionCode;
    }

    public String getHelpDesc() {
        return mHelpDesc;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getIconNew() {
        return mIconNew;
    }

    /**
     * Kept as an int, so the setter stores any value it receives; nothing here limits it to 0 and
     * 1.
     */
    public int getIsSupportSoftAp() {
        return mIsSupportSoftAp;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getMac() {
        return mMac;
    }

    public String getManufacturerFullName() {
        return mManufacturerFullName;
    }

    public String getManufacturerFullNameEn() {
        return mManufacturerFullNameEn;
    }

    public String getManufacturerId() {
        return mManufacturerId;
    }

    public String getManufacturerName() {
        return mManufacturerName;
    }

    public String getManufacturerNameEn() {
        return mManufacturerNameEn;
    }

    public String getMasterDevice() {
        return mMasterDevice;
    }

    public String getOfflineIcon() {
        return mOfflineIcon;
    }

    public String getOnlineIcon() {
        return mOnlineIcon;
    }

    public String getOnlineOffIcon() {
        return mOnlineOffIcon;
    }

    /**
     * Returns the stored list object itself, so adding to or clearing the result changes this
     * record; it is null if setProdIdList was never called.
     */
    public List<String> getProdIdList() {
        return mProdIdList;
    }

    public String getProfile() {
        return mProfile;
    }

    public int getRouterScore() {
        return mRouterScore;
    }

    public int getRssi() {
        return mRssi;
    }

    public String getSlaveDevice() {
        return mSlaveDevice;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getSupportMultipleVersion() {
        return mSupportMultipleVersion;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setDeviceCloseIcon(String deviceCloseIcon) {
        this.mDeviceCloseIcon = deviceCloseIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.mDeviceIcon = deviceIcon;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setDeviceLocationName(String deviceLocationName) {
        this.mDeviceLocationName = deviceLocationName;
    }

    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public void setDeviceNameEn(String deviceNameEn) {
        this.mDeviceNameEn = deviceNameEn;
    }

    public void setDeviceNameSpreading(String deviceNameSpreading) {
        this.mDeviceNameSpreading = deviceNameSpreading;
    }

    public void setDeviceNameSpreadingEn(String deviceNameSpreadingEn) {
        this.mDeviceNameSpreadingEn = deviceNameSpreadingEn;
    }

    public void setDevicePin(int devicePin) {
        this.mDevicePin = devicePin;
    }

    public void setDeviceSn(String deviceSn) {
        this.mDeviceSn = deviceSn;
    }

    public void setDeviceSsid(String deviceSsid) {
        this.mDeviceSsid = deviceSsid;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.mDeviceTypeId = deviceTypeId;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.mDeviceTypeName = deviceTypeName;
    }

    public void setDeviceTypeNameEn(String deviceTypeNameEn) {
        this.mDeviceTypeNameEn = deviceTypeNameEn;
    }

    public void setDeviceVersionCode(String deviceVersionCode) {
        this.mDeviceVersionCode = deviceVersionCode;
    }

    public void setHelpDesc(String helpDesc) {
        this.mHelpDesc = helpDesc;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public void setIconNew(String iconNew) {
        this.mIconNew = iconNew;
    }

    public void setIsSupportSoftAp(int isSupportSoftAp) {
        this.mIsSupportSoftAp = isSupportSoftAp;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setMac(String mac) {
        this.mMac = mac;
    }

    public void setManufacturerFullName(String manufacturerFullName) {
        this.mManufacturerFullName = manufacturerFullName;
    }

    public void setManufacturerFullNameEn(String manufacturerFullNameEn) {
        this.mManufacturerFullNameEn = manufacturerFullNameEn;
    }

    public void setManufacturerId(String manufacturerId) {
        this.mManufacturerId = manufacturerId;
    }

    public void setManufacturerName(String manufacturerName) {
        this.mManufacturerName = manufacturerName;
    }

    public void setManufacturerNameEn(String manufacturerNameEn) {
        this.mManufacturerNameEn = manufacturerNameEn;
    }

    public void setMasterDevice(String masterDevice) {
        this.mMasterDevice = masterDevice;
    }

    public void setOfflineIcon(String offlineIcon) {
        this.mOfflineIcon = offlineIcon;
    }

    public void setOnlineIcon(String onlineIcon) {
        this.mOnlineIcon = onlineIcon;
    }

    public void setOnlineOffIcon(String onlineOffIcon) {
        this.mOnlineOffIcon = onlineOffIcon;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through getProdIdList and toString.
     */
    public void setProdIdList(List<String> prodIdList) {
        this.mProdIdList = prodIdList;
    }

    public void setProfile(String profile) {
        this.mProfile = profile;
    }

    /**
     * Stored but never printed by toString, so log lines built from this record do not show the
     * router score.
     */
    public void setRouterScore(int routerScore) {
        this.mRouterScore = routerScore;
    }

    public void setRssi(int rssi) {
        this.mRssi = rssi;
    }

    public void setSlaveDevice(String slaveDevice) {
        this.mSlaveDevice = slaveDevice;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setSupportMultipleVersion(int supportMultipleVersion) {
        this.mSupportMultipleVersion = supportMultipleVersion;
    }

    /**
     * Concatenates fields in a fixed order, so a new field appears only if it is added here by
     * hand; mMac, mDeviceSn, mRouterScore and mSupportMultipleVersion are left out. The String
     * fields from mDeviceId through mDeviceLocationName are wrapped in single quotes, so a null
     * one prints as mDesc='null', while the fields after them print bare.
     */
    @Override
    public String toString() {
        // mProdIdList goes through fastjson JSON.toJSONString, so a list holding a and b appears
        // as ["a","b"]. mDevicePin is first turned into text with String.valueOf, so 1234 becomes
        // "1234", and is then passed to AppUtils.maskSensitive, as is mDeviceSsid.
        return "DeviceListTable{" + "mDeviceId='" + mDeviceId + '\'' + ", mDeviceModel='" + mDeviceModel + '\''
                + ", mDeviceName='" + mDeviceName + '\'' + ", mDeviceNameEn='" + mDeviceNameEn + '\''
                + ", mDeviceNameSpreading='" + mDeviceNameSpreading + '\'' + ", mDeviceNameSpreadingEn='"
                + mDeviceNameSpreadingEn + '\'' + ", mDeviceTypeId='" + mDeviceTypeId + '\'' + ", mDeviceTypeName='"
                + mDeviceTypeName + '\'' + ", mDeviceTypeNameEn='" + mDeviceTypeNameEn + '\'' + ", mManufacturerId='"
                + mManufacturerId + '\'' + ", mManufacturerName='" + mManufacturerName + '\'' + ", mManufacturerNameEn='"
                + mManufacturerNameEn + '\'' + ", mManufacturerFullName='" + mManufacturerFullName + '\''
                + ", mManufacturerFullNameEn='" + mManufacturerFullNameEn + '\'' + ", mDesc='" + mDesc + '\''
                + ", mDeviceIcon='" + mDeviceIcon + '\'' + ", mDeviceCloseIcon='" + mDeviceCloseIcon + '\''
                + ", mHelpDesc='" + mHelpDesc + '\'' + ", mIcon='" + mIcon + '\'' + ", mIconNew='" + mIconNew + '\''
                + ", mDeviceVersionCode='" + mDeviceVersionCode + '\'' + ", mDeviceLocationName='" + mDeviceLocationName
                + '\'' + ", mStatus=" + mStatus + ", mRssi=" + mRssi + ", mProfile=" + mProfile + ", mOnlineIcon="
                + mOnlineIcon + ", mOfflineIcon=" + mOfflineIcon + ", mOnlineOffIcon=" + mOnlineOffIcon + ", mCategory="
                + mCategory + ", mProdIdList=" + JSON.toJSONString(mProdIdList) + ", mMasterDevice=" + mMasterDevice
                + ", mSlaveDevice=" + mSlaveDevice + ", mIsSupportSoftAp=" + mIsSupportSoftAp + ", mDeviceSsid="
                + AppUtils.maskSensitive(mDeviceSsid) + ", mDevicePin="
                + AppUtils.maskSensitive(String.valueOf(mDevicePin)) + ", mLanguage=" + mLanguage + '}';
    }
}
