/*
 * Holds one device's identity, version, resource-usage and csrf values, plus three nested
 * sub-objects, as fastjson maps them from and to JSON keys. Each field is public and also has a
 * getter and setter that carry the same JSONField key as the field, so the key mapping is the same
 * whichever route is used. The TR069ActiveData date is the one value copied on the way in and on
 * the way out; every other accessor stores or returns the value or reference as given. toString
 * builds one labelled line from most top-level fields and then relies on the OtherInfo and
 * SmartDeviceInfo objects' own toString methods.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import app.common.util.AppUtils;
import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.util.Date;
import java.util.Map;

/**
 * The name, serial number, OUI, hardware and software version, manufacturer, csrf and icon-type
 * strings have initializers and start as empty strings on a new instance, while every other object
 * field starts as null. A parse that omits a key leaves that starting value in place.
 */
public class DeviceInfoEntityModel extends BaseEntityModel {

    public static final long serialVersionUID = 9077384547756030938L;

    /**
     * DeviceName
     */
    @JSONField(name = "DeviceName")
    public String mDeviceName = "";

    /**
     * SerialNumber
     */
    @JSONField(name = "SerialNumber")
    public String mSerialNumber = "";

    /**
     * ManufacturerOUI
     */
    @JSONField(name = "ManufacturerOUI")
    public String mManufacturerOui = "";

    /**
     * HardwareVersion
     */
    @JSONField(name = "HardwareVersion")
    public String mHardwareVersion = "";

    /**
     * SoftwareVersion
     */
    @JSONField(name = "SoftwareVersion")
    public String mSoftwareVersion = "";

    /**
     * UpTime
     */
    @JSONField(name = "UpTime")
    public int mUpTime = 0;

    /**
     * FriendlyName
     */
    @JSONField(name = "FriendlyName")
    public String mFriendlyName;

    /**
     * CPUUsage
     */
    @JSONField(name = "CPUUsage")
    public int mCpuUsage;

    /**
     * MemFree
     */
    @JSONField(name = "MemFree")
    public int mMemFree;

    /**
     * MemTotal
     */
    @JSONField(name = "MemTotal")
    public int mMemTotal;

    /**
     * PppoeUpTime
     */
    @JSONField(name = "PppoeUpTime")
    public int mPppoeUpTime;

    /**
     * ModemSVersion
     */
    @JSONField(name = "ModemSVersion")
    public String mModemSoftVersion;

    /**
     * ModemHVersion
     */
    @JSONField(name = "ModemHVersion")
    public String mModemHardVersion;

    /**
     * Manufacturer
     */
    @JSONField(name = "Manufacturer")
    public String mManufacturer = "";

    /**
     * TR069ActiveData
     */
    @JSONField(name = "TR069ActiveData")
    public Date mTr069ActiveData;

    /**
     * BootloaderVersion
     */
    @JSONField(name = "BootloaderVersion")
    public String mBootloaderVersion;

    /**
     * FirmwareVersion
     */
    @JSONField(name = "FirmwareVersion")
    public String mFirmwareVersion;

    /**
     * ChipModel
     */
    @JSONField(name = "ChipModel")
    public String mChipModel;

    /**
     * ReleaseDate
     */
    @JSONField(name = "ReleaseDate")
    public String mReleaseDate;

    /**
     * BatchNumber
     */
    @JSONField(name = "BatchNumber")
    public String mBatchNumber;

    /**
     * multiMode
     */
    @JSONField(name = "multiMode")
    public int mMultiMode = 0;

    /**
     * csrf_param
     */
    @JSONField(name = "csrf_param")
    public String mCsrfParam = "";

    /**
     * csrf_token
     */
    @JSONField(name = "csrf_token")
    public String mCsrfToken = "";

    /**
     * isSupportSamllSystem
     */
    @JSONField(name = "isSupportSamllSystem")
    public int mIsSupportSmallSystem = 0;

    /**
     * UpgradeTime
     */
    @JSONField(name = "UpgradeTime")
    public int mUpgradeTime;

    /**
     * DeviceIconType
     */
    @JSONField(name = "DeviceIconType")
    public String mDeviceIconType = "";

    /**
     * SmartDeviceInfo
     */
    @JSONField(name = "SmartDeviceInfo")
    public SmartDeviceInfo mSmartDeviceInfo;

    /**
     * devcap
     */
    @JSONField(name = "devcap")
    public Devcap mDevcap;

    /**
     * other
     */
    @JSONField(name = "other")
    public OtherInfo mOther;

    /**
     * 获取 批次号
     *
     * @return String
     */
    @JSONField(name = "BatchNumber")
    public String getBatchNumber() {
        // Null when BatchNumber was absent from the parsed JSON and never set, because the field
        // has no initializer, so callers must handle null as well as empty text.
        return mBatchNumber;
    }

    /**
     * 获取 BootloaderVersion
     *
     * @return String
     */
    @JSONField(name = "BootloaderVersion")
    public String getBootloaderVersion() {
        // Returned as stored; like the other version strings without an initializer it can be
        // null, whereas getSoftwareVersion starts from an empty string.
        return mBootloaderVersion;
    }

    /**
     * 获取 芯片型号
     *
     * @return String
     */
    @JSONField(name = "ChipModel")
    public String getChipModel() {
        // No defaulting or trimming is applied, so the text the ChipModel key carried is returned
        // unchanged, or null if the key was missing.
        return mChipModel;
    }

    /**
     * 获取 CPUUsage
     *
     * @return int
     */
    @JSONField(name = "CPUUsage")
    public int getCpuUsage() {
        // Primitive int, so a missing CPUUsage key reads as 0 and cannot be told apart from a
        // reported value of zero.
        return mCpuUsage;
    }

    /**
     * 获取 csrf_param
     *
     * @return String
     */
    @JSONField(name = "csrf_param")
    public String getCsrfParam() {
        // Starts as an empty string, so this returns empty text rather than null unless null was
        // explicitly set.
        return mCsrfParam;
    }

    /**
     * 获取 csrf_token
     *
     * @return String
     */
    @JSONField(name = "csrf_token")
    public String getCsrfToken() {
        // Returned exactly as parsed; like csrf_param it starts empty, so an instance that never
        // received a csrf_token key yields an empty string.
        return mCsrfToken;
    }

    /**
     * 获取 devcap
     *
     * @return Devcap
     */
    @JSONField(name = "devcap")
    public Devcap getDevcap() {
        // Returns the nested Devcap instance itself, not a copy, so changes made through the
        // result are visible in this model; null when the devcap key was absent.
        return mDevcap;
    }

    /**
     * 获取 DeviceIconType
     *
     * @return String
     */
    @JSONField(name = "DeviceIconType")
    public String getDeviceIconType() {
        // Empty string by default; the icon type text is passed through without being checked
        // against any set of values.
        return mDeviceIconType;
    }

    /**
     * 获取 DeviceName
     *
     * @return String
     */
    @JSONField(name = "DeviceName")
    public String getDeviceName() {
        // Starts as an empty string and is the first value written by toString.
        return mDeviceName;
    }

    /**
     * 获取 FirmwareVersion
     *
     * @return String
     */
    @JSONField(name = "FirmwareVersion")
    public String getFirmwareVersion() {
        // Null when unset, since FirmwareVersion has no initializer, unlike SoftwareVersion and
        // HardwareVersion.
        return mFirmwareVersion;
    }

    /**
     * 获取 FriendlyName
     *
     * @return String
     */
    @JSONField(name = "FriendlyName")
    public String getFriendlyName() {
        // FriendlyName has no initializer, so this can be null even when getDeviceName returns an
        // empty string.
        return mFriendlyName;
    }

    /**
     * 获取 HardwareVersion
     *
     * @return String
     */
    @JSONField(name = "HardwareVersion")
    public String getHardwareVersion() {
        // Empty string by default, matching SoftwareVersion, so a fresh instance yields empty text
        // here rather than null.
        return mHardwareVersion;
    }

    /**
     * 获取 isSupportSamllSystem
     *
     * @return int
     */
    @JSONField(name = "isSupportSamllSystem")
    public int getIsSupportSmallSystem() {
        // The JSON key keeps its own spelling in the annotation; changing that string would make
        // the parser stop matching incoming data for this flag.
        return mIsSupportSmallSystem;
    }

    /**
     * 获取 Manufacturer
     *
     * @return String
     */
    @JSONField(name = "Manufacturer")
    public String getManufacturer() {
        // Empty string by default; separate from getManufacturerOui, which holds the
        // ManufacturerOUI key.
        return mManufacturer;
    }

    /**
     * 获取 ManufacturerOUI
     *
     * @return String
     */
    @JSONField(name = "ManufacturerOUI")
    public String getManufacturerOui() {
        return mManufacturerOui;
    }

    /**
     * 获取 MemFree
     *
     * @return int
     */
    @JSONField(name = "MemFree")
    public int getMemFree() {
        // Primitive int read as given, 0 when MemFree is absent; the model never relates it to
        // getMemTotal.
        return mMemFree;
    }

    /**
     * 获取 MemTotal
     *
     * @return int
     */
    @JSONField(name = "MemTotal")
    public int getMemTotal() {
        // 0 when MemTotal is absent, so any ratio a caller forms with getMemFree needs a zero
        // check before dividing.
        return mMemTotal;
    }

    /**
     * 获取 ModemHVersion
     *
     * @return String
     */
    @JSONField(name = "ModemHVersion")
    public String getModemHardVersion() {
        // Maps the JSON key ModemHVersion, whose name differs from the field; toString labels this
        // value modemHVersion.
        return mModemHardVersion;
    }

    /**
     * 获取 ModemSVersion
     *
     * @return String
     */
    @JSONField(name = "ModemSVersion")
    public String getModemSoftVersion() {
        // Maps ModemSVersion; null when absent because the field has no initializer.
        return mModemSoftVersion;
    }

    /**
     * 获取 multiMode
     *
     * @return int
     */
    @JSONField(name = "multiMode")
    public int getMultiMode() {
        // 0 by default; this is the only int field that toString does not print.
        return mMultiMode;
    }

    /**
     * 获取 other
     *
     * @return OtherInfo
     */
    @JSONField(name = "other")
    public OtherInfo getOther() {
        // Returns the nested OtherInfo instance itself; toString appends it through its own
        // toString, so a null here appears as the text null in that output.
        return mOther;
    }

    /**
     * 获取 PppoeUpTime
     *
     * @return int
     */
    @JSONField(name = "PppoeUpTime")
    public int getPppoeUpTime() {
        // Int value as parsed, 0 when PppoeUpTime is absent; kept apart from getUpTime, which
        // reads the UpTime key.
        return mPppoeUpTime;
    }

    /**
     * 获取 ReleaseDate
     *
     * @return String
     */
    @JSONField(name = "ReleaseDate")
    public String getReleaseDate() {
        // ReleaseDate is kept as raw text, not parsed into a Date like TR069ActiveData, so its
        // format is whatever the JSON carried.
        return mReleaseDate;
    }

    /**
     * 获取 SerialNumber
     *
     * @return String
     */
    @JSONField(name = "SerialNumber")
    public String getSerialNumber() {
        // Empty string by default; returned exactly as stored.
        return mSerialNumber;
    }

    /**
     * 获取 SmartDeviceInfo
     *
     * @return SmartDeviceInfo
     */
    @JSONField(name = "SmartDeviceInfo")
    public SmartDeviceInfo getSmartDeviceInfo() {
        // Returns the nested SmartDeviceInfo itself; toString prints it last, through its own
        // toString, which masks the device id and account.
        return mSmartDeviceInfo;
    }

    /**
     * 获取 SoftwareVersion
     *
     * @return String
     */
    @JSONField(name = "SoftwareVersion")
    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    /**
     * 获取 TR069ActiveData
     *
     * @return Date
     */
    @JSONField(name = "TR069ActiveData")
    public Date getTr069ActiveData() {
        // A null field is returned as null instead of being cloned, which would throw
        // NullPointerException.
        if (mTr069ActiveData == null) {
            return null;
        }
        // Hands out a copy, so a caller that mutates the returned Date, for example with setTime,
        // leaves the stored value unchanged.
        Object cloneObj = mTr069ActiveData.clone();
        // clone is declared to return Object, so the result is checked before the cast; if the
        // check fails the method returns null rather than throwing ClassCastException.
        if (cloneObj instanceof Date) {
            return (Date) cloneObj;
        }
        return null;
    }

    /**
     * 获取 UpTime
     *
     * @return int
     */
    @JSONField(name = "UpTime")
    public int getUpTime() {
        // 0 when UpTime is absent; the field initializer sets the same 0 an int field gets anyway.
        return mUpTime;
    }

    /**
     * 获取 UpgradeTime
     *
     * @return int
     */
    @JSONField(name = "UpgradeTime")
    public int getUpgradeTime() {
        // UpgradeTime has no initializer but, as an int, still reads 0 when unset.
        return mUpgradeTime;
    }

    /**
     * 设置 批次号
     *
     * @param batchNumber batchNumber
     */
    @JSONField(name = "BatchNumber")
    public void setBatchNumber(String batchNumber) {
        // Stores the reference as given, null included, with no copy or trimming.
        mBatchNumber = batchNumber;
    }

    /**
     * 设置BootloaderVersion
     *
     * @param bootloaderVersion bootloaderVersion
     */
    @JSONField(name = "BootloaderVersion")
    public void setBootloaderVersion(String bootloaderVersion) {
        mBootloaderVersion = bootloaderVersion;
    }

    /**
     * 设置芯片型号
     *
     * @param chipModel chipModel
     */
    @JSONField(name = "ChipModel")
    public void setChipModel(String chipModel) {
        mChipModel = chipModel;
    }

    /**
     * 设置CPUUsage
     *
     * @param cpuUsage cpuUsage
     */
    @JSONField(name = "CPUUsage")
    public void setCpuUsage(int cpuUsage) {
        // No range check is applied, so any int, negative values included, is stored.
        mCpuUsage = cpuUsage;
    }

    /**
     * 设置csrf_param
     *
     * @param csrfParam csrfParam
     */
    @JSONField(name = "csrf_param")
    public void setCsrfParam(String csrfParam) {
        // Accepts null, replacing the empty-string default, so getCsrfParam can then return null.
        mCsrfParam = csrfParam;
    }

    /**
     * 设置csrf_token
     *
     * @param csrfToken csrfToken
     */
    @JSONField(name = "csrf_token")
    public void setCsrfToken(String csrfToken) {
        // As with setCsrfParam, null is stored and replaces the empty starting value.
        mCsrfToken = csrfToken;
    }

    /**
     * 设置devcap
     *
     * @param devcap devcap
     */
    @JSONField(name = "devcap")
    public void setDevcap(Devcap devcap) {
        // Keeps the caller's Devcap instance, so later changes to it through either reference are
        // shared.
        mDevcap = devcap;
    }

    /**
     * 设置DeviceIconType
     *
     * @param deviceIconType deviceIconType
     */
    @JSONField(name = "DeviceIconType")
    public void setDeviceIconType(String deviceIconType) {
        mDeviceIconType = deviceIconType;
    }

    /**
     * 设置DeviceName
     *
     * @param deviceName deviceName
     */
    @JSONField(name = "DeviceName")
    public void setDeviceName(String deviceName) {
        // Null is stored as given and replaces the empty default.
        mDeviceName = deviceName;
    }

    /**
     * 设置FirmwareVersion
     *
     * @param firmwareVersion firmwareVersion
     */
    @JSONField(name = "FirmwareVersion")
    public void setFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }

    /**
     * 设置FriendlyName
     *
     * @param friendlyName friendlyName
     */
    @JSONField(name = "FriendlyName")
    public void setFriendlyName(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    /**
     * 设置HardwareVersion
     *
     * @param hardwareVersion hardwareVersion
     */
    @JSONField(name = "HardwareVersion")
    public void setHardwareVersion(String hardwareVersion) {
        mHardwareVersion = hardwareVersion;
    }

    /**
     * 设置isSupportSamllSystem
     *
     * @param isSupportSamllSystem isSupportSamllSystem
     */
    @JSONField(name = "isSupportSamllSystem")
    public void setIsSupportSmallSystem(int isSupportSamllSystem) {
        mIsSupportSmallSystem = isSupportSamllSystem;
    }

    /**
     * 设置Manufacturer
     *
     * @param manufacturer manufacturer
     */
    @JSONField(name = "Manufacturer")
    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    /**
     * 设置ManufacturerOUI
     *
     * @param manufacturerOui manufacturerOui
     */
    @JSONField(name = "ManufacturerOUI")
    public void setManufacturerOui(String manufacturerOui) {
        mManufacturerOui = manufacturerOui;
    }

    /**
     * 设置MemFree
     *
     * @param memFree memFree
     */
    @JSONField(name = "MemFree")
    public void setMemFree(int memFree) {
        // No check against MemTotal is made, so a free value larger than the total is accepted.
        mMemFree = memFree;
    }

    /**
     * 设置MemTotal
     *
     * @param memTotal memTotal
     */
    @JSONField(name = "MemTotal")
    public void setMemTotal(int memTotal) {
        mMemTotal = memTotal;
    }

    /**
     * 设置ModemHVersion
     *
     * @param modemHardVersion modemHardVersion
     */
    @JSONField(name = "ModemHVersion")
    public void setModemHardVersion(String modemHardVersion) {
        mModemHardVersion = modemHardVersion;
    }

    /**
     * 设置ModemSVersion
     *
     * @param modemSoftVersion modemSoftVersion
     */
    @JSONField(name = "ModemSVersion")
    public void setModemSoftVersion(String modemSoftVersion) {
        mModemSoftVersion = modemSoftVersion;
    }

    /**
     * 设置multiMode
     *
     * @param multiMode multiMode
     */
    @JSONField(name = "multiMode")
    public void setMultiMode(int multiMode) {
        // Any int is stored; the model never tests multiMode against particular values.
        mMultiMode = multiMode;
    }

    /**
     * 设置other
     *
     * @param other other
     */
    @JSONField(name = "other")
    public void setOther(OtherInfo other) {
        // Keeps the given OtherInfo reference without copying it.
        mOther = other;
    }

    /**
     * 设置PppoeUpTime
     *
     * @param pppoeUpTime pppoeUpTime
     */
    @JSONField(name = "PppoeUpTime")
    public void setPppoeUpTime(int pppoeUpTime) {
        mPppoeUpTime = pppoeUpTime;
    }

    /**
     * 设置ReleaseDate
     *
     * @param releaseDate releaseDate
     */
    @JSONField(name = "ReleaseDate")
    public void setReleaseDate(String releaseDate) {
        mReleaseDate = releaseDate;
    }

    /**
     * 设置SerialNumber
     *
     * @param serialNumber serialNumber
     */
    @JSONField(name = "SerialNumber")
    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    /**
     * 设置SmartDeviceInfo
     *
     * @param smartDeviceInfo smartDeviceInfo
     */
    @JSONField(name = "SmartDeviceInfo")
    public void setSmartDeviceInfo(SmartDeviceInfo smartDeviceInfo) {
        // Keeps the given SmartDeviceInfo reference; passing null removes it, and toString then
        // has null to print for it.
        mSmartDeviceInfo = smartDeviceInfo;
    }

    /**
     * 设置SoftwareVersion
     *
     * @param softwareVersion softwareVersion
     */
    @JSONField(name = "SoftwareVersion")
    public void setSoftwareVersion(String softwareVersion) {
        mSoftwareVersion = softwareVersion;
    }

    /**
     * 设置TR069ActiveData
     *
     * @param tr069ActiveData tr069ActiveData
     */
    @JSONField(name = "TR069ActiveData")
    public void setTr069ActiveData(Date tr069ActiveData) {
        // A null argument returns early and leaves any earlier date in place, so this setter
        // cannot clear the value: after setTr069ActiveData(d) and then setTr069ActiveData(null),
        // the getter still returns a copy of d.
        if (tr069ActiveData == null) {
            return;
        }
        // Stores a copy, so the caller changing its own Date afterwards does not alter this model.
        Object cloneDate = tr069ActiveData.clone();
        // Guards the cast from clone's Object result; if the check fails the field keeps its
        // previous value.
        if (cloneDate instanceof Date) {
            mTr069ActiveData = (Date) cloneDate;
        }
    }

    /**
     * 设置 UpTime
     *
     * @param upTime upTime
     */
    @JSONField(name = "UpTime")
    public void setUpTime(int upTime) {
        mUpTime = upTime;
    }

    /**
     * 设置UpgradeTime
     *
     * @param upgradeTime upgradeTime
     */
    @JSONField(name = "UpgradeTime")
    public void setUpgradeTime(int upgradeTime) {
        mUpgradeTime = upgradeTime;
    }

    /**
     * Each Helpers.appendStrCharStr call is passed a field value, a quote character and the next
     * field's label text, so reordering fields means moving the label strings along with them.
     */
    @Override
    public String toString() {
        // Seeds the builder with the class label and the first field's label; the matching value
        // comes from the next call.
        StringBuilder builder = Helpers.newBuilderTwo("DeviceInfoEntityModel{", "DeviceName='");

        Helpers.appendStrCharStr(builder, mDeviceName, '\'', ", serialNumber='");
        Helpers.appendStrCharStr(builder, mSerialNumber, '\'', ", manufacturerOUI='");
        Helpers.appendStrCharStr(builder, mManufacturerOui, '\'', ", hardwareVersion='");
        Helpers.appendStrCharStr(builder, mHardwareVersion, '\'', ", softwareVersion='");
        // The label passed here has no opening quote because the next value, mUpTime, is an int
        // appended directly.
        Helpers.appendStrCharStr(builder, mSoftwareVersion, '\'', ", upTime=");

        builder.append(mUpTime);
        builder.append(", friendlyName='");
        // The label for cPUUsage is passed here, before the int itself is appended on the next
        // line.
        Helpers.appendStrCharStr(builder, mFriendlyName, '\'', ", cPUUsage=");

        builder.append(mCpuUsage);
        builder.append(", memFree=");
        builder.append(mMemFree);
        builder.append(", memTotal=");
        builder.append(mMemTotal);
        builder.append(", pppoeUpTime=");
        builder.append(mPppoeUpTime);
        // The opening quote is part of this label; the helper call below supplies the value and
        // the closing quote.
        builder.append(", modemSVersion='");
        Helpers.appendStrCharStr(builder, mModemSoftVersion, '\'', ", modemHVersion='");

        Helpers.appendStrCharStr(builder, mModemHardVersion, '\'', ", manufacturer='");
        // The TR069 label ends without a quote because the Date is appended as an object rather
        // than through the quoting helper.
        Helpers.appendStrCharStr(builder, mManufacturer, '\'', ", tR069ActiveData=");
        // Appends the stored field itself, not the getter's copy; StringBuilder.append(Object)
        // writes null when the date was never set.
        builder.append(mTr069ActiveData);
        builder.append(", bootloaderVersion='");
        Helpers.appendStrCharStr(builder, mBootloaderVersion, '\'', ", firmwareVersion='");

        Helpers.appendStrCharStr(builder, mFirmwareVersion, '\'', ", chipModel='");
        Helpers.appendStrCharStr(builder, mChipModel, '\'', ", releaseDate='");
        Helpers.appendStrCharStr(builder, mReleaseDate, '\'', ", batchNumber='");
        Helpers.appendStrCharStr(builder, mBatchNumber, '\'', ", csrf_param='");
        Helpers.appendStrCharStr(builder, mCsrfParam, '\'', ", csrf_token='");

        // Closes the quoted csrf_token and writes the unquoted label for the int small-system
        // flag.
        Helpers.appendStrCharStr(builder, mCsrfToken, '\'', ", isSupportSamllSystem=");
        builder.append(mIsSupportSmallSystem);
        builder.append(", upgradeTime=");
        builder.append(mUpgradeTime);
        builder.append(", deviceIconType='");
        // Writes the other= label after the icon type; the nested OtherInfo then prints through
        // its own toString.
        Helpers.appendStrCharStr(builder, mDeviceIconType, '\'', ", other=");

        // A null OtherInfo appears as the text null through StringBuilder.append(Object).
        builder.append(mOther);
        builder.append(", smartDevInfo=");
        // The last helper call is given the SmartDeviceInfo object and the closing brace, and its
        // String result is returned directly.
        return Helpers.appendObjectChar(builder, mSmartDeviceInfo, '}');
    }

    /**
     * Devcap内部类
     */
    public static class Devcap extends BaseEntityModel {
        public static final long serialVersionUID = 1105550224128912580L;
        /**
         * HardwareCapability
         */
        @JSONField(name = "HardwareCapability")
        public Map<String, Integer> mHardwareCapability;

        /**
         * SoftwareCapability
         */
        @JSONField(name = "SoftwareCapability")
        public Map<String, Integer> mSoftwareCapability;

        /**
         * Version
         */
        @JSONField(name = "Version")
        public String mVersion;

        /**
         * Vendor
         */
        @JSONField(name = "Vendor")
        public String mVendor;

        /**
         * GuestNetwork
         */
        @JSONField(name = "GuestNetwork")
        public int mGuestNetwork;

        /**
         * USB
         */
        @JSONField(name = "USB")
        public int mUsb;

        /**
         * RebootTime
         */
        @JSONField(name = "RebootTime")
        public int mRebootTime;

        /**
         * WifiAreaCode
         */
        @JSONField(name = "WifiAreaCode")
        public String mWifiAreaCode;

        /**
         * SupportAPP
         */
        @JSONField(name = "SupportAPP")
        public boolean mIsSupportApp;

        /**
         * PowerSave
         */
        @JSONField(name = "PowerSave")
        public int mPowerSave;

        /**
         * Area
         */
        @JSONField(name = "Area")
        public int mArea;

        /**
         * WIFI
         */
        @JSONField(name = "WIFI")
        public int mWifi;

        /**
         * Each getter and setter below repeats its field's JSON key, so Area maps to mArea through
         * the field, getArea and setArea alike.
         */
        @JSONField(name = "Area")
        public int getArea() {
            return mArea;
        }

        @JSONField(name = "GuestNetwork")
        public int getGuestNetwork() {
            return mGuestNetwork;
        }

        @JSONField(name = "HardwareCapability")
        public Map<String, Integer> getHardwareCapability() {
            // Returns the map instance itself, not a copy, so changes by the caller alter this
            // model; null when HardwareCapability was absent.
            return mHardwareCapability;
        }

        @JSONField(name = "PowerSave")
        public int getPowerSave() {
            return mPowerSave;
        }

        @JSONField(name = "RebootTime")
        public int getRebootTime() {
            return mRebootTime;
        }

        @JSONField(name = "SoftwareCapability")
        public Map<String, Integer> getSoftwareCapability() {
            // Returns the map instance itself; values are Integer, so get on a missing key gives
            // null, and unboxing that to int throws NullPointerException.
            return mSoftwareCapability;
        }

        @JSONField(name = "USB")
        public int getUsb() {
            return mUsb;
        }

        @JSONField(name = "Vendor")
        public String getVendor() {
            return mVendor;
        }

        @JSONField(name = "Version")
        public String getVersion() {
            return mVersion;
        }

        @JSONField(name = "WIFI")
        public int getWifi() {
            return mWifi;
        }

        @JSONField(name = "WifiAreaCode")
        public String getWifiAreaCode() {
            return mWifiAreaCode;
        }

        /**
         * The method name differs from the key, and the annotation keeps the key as SupportAPP
         * rather than a name derived from the method.
         */
        @JSONField(name = "SupportAPP")
        public boolean isSupportApp() {
            return mIsSupportApp;
        }

        @JSONField(name = "Area")
        public void setArea(int area) {
            mArea = area;
        }

        @JSONField(name = "GuestNetwork")
        public void setGuestNetwork(int guestNetwork) {
            mGuestNetwork = guestNetwork;
        }

        @JSONField(name = "HardwareCapability")
        public void setHardwareCapability(Map<String, Integer> hardwareCapability) {
            // Stores the caller's map reference, so later edits to that map show through
            // getHardwareCapability.
            mHardwareCapability = hardwareCapability;
        }

        @JSONField(name = "PowerSave")
        public void setPowerSave(int powerSave) {
            mPowerSave = powerSave;
        }

        @JSONField(name = "RebootTime")
        public void setRebootTime(int rebootTime) {
            mRebootTime = rebootTime;
        }

        @JSONField(name = "SoftwareCapability")
        public void setSoftwareCapability(Map<String, Integer> softwareCapability) {
            mSoftwareCapability = softwareCapability;
        }

        /**
         * The setter name differs from the field name; the annotation ties it to the SupportAPP
         * key.
         */
        @JSONField(name = "SupportAPP")
        public void setSupportApp(boolean supportApp) {
            mIsSupportApp = supportApp;
        }

        @JSONField(name = "USB")
        public void setUsb(int usb) {
            mUsb = usb;
        }

        @JSONField(name = "Vendor")
        public void setVendor(String vendor) {
            mVendor = vendor;
        }

        @JSONField(name = "Version")
        public void setVersion(String version) {
            mVersion = version;
        }

        @JSONField(name = "WIFI")
        public void setWifi(int wifi) {
            mWifi = wifi;
        }

        @JSONField(name = "WifiAreaCode")
        public void setWifiAreaCode(String wifiAreaCode) {
            mWifiAreaCode = wifiAreaCode;
        }

        /**
         * Prints Version first, then both capability maps through their own toString, then the
         * scalar values, ending with Area and the closing brace passed to appendIntChar.
         */
        @Override
        public String toString() {
            StringBuilder builder = Helpers.newBuilderTwo("devcap{", "Version=");

            builder.append(mVersion);
            builder.append(", HardwareCapability=");
            // Map.toString renders the entries in braces, for example {key=1}, and append writes
            // null when the map is unset.
            builder.append(mHardwareCapability);
            builder.append(", SoftwareCapability=");
            builder.append(mSoftwareCapability);
            builder.append(", Vendor=");
            builder.append(mVendor);
            builder.append(", GuestNetwork=");
            builder.append(mGuestNetwork);
            builder.append(", USB=");
            builder.append(mUsb);
            builder.append(", RebootTime=");
            builder.append(mRebootTime);
            builder.append(", WifiAreaCode=");
            builder.append(mWifiAreaCode);
            builder.append(", SupportAPP=");
            builder.append(mIsSupportApp);
            builder.append(", PowerSave=");
            builder.append(mPowerSave);
            builder.append(", Area=");
            return Helpers.appendIntChar(builder, mArea, '}');
        }
    }

    /**
     * SmartDeviceInfo内部类
     */
    public static class SmartDeviceInfo extends BaseEntityModel {
        public static final long serialVersionUID = 5738470773669644375L;

        /**
         * prodId
         */
        @JSONField(name = "prodId")
        public String mProductId = "";

        /**
         * hwAccount
         */
        @JSONField(name = "hwAccount")
        public String mHwAccount = "";

        /**
         * HilinkVersion
         */
        @JSONField(name = "HilinkVersion")
        public String mHilinkVersion = "";

        /**
         * DevId
         */
        @JSONField(name = "DevId")
        public String mDeviceId = "";

        /**
         * 获取DevId
         *
         * @return String
         */
        @JSONField(name = "DevId")
        public String getDeviceId() {
            // Empty string by default; the raw value is returned here, while toString prints only
            // the masked form.
            return mDeviceId;
        }

        /**
         * 获取 HilinkVersion
         *
         * @return String
         */
        @JSONField(name = "HilinkVersion")
        public String getHilinkVersion() {
            return mHilinkVersion;
        }

        /**
         * 获取 hwAccount
         *
         * @return String
         */
        @JSONField(name = "hwAccount")
        public String getHwAccount() {
            // Returns the raw account text; masking is applied only inside toString.
            return mHwAccount;
        }

        /**
         * 获取 prodId
         *
         * @return String
         */
        @JSONField(name = "prodId")
        public String getProductId() {
            // Read from the prodId key; empty string by default.
            return mProductId;
        }

        /**
         * 设置DevId
         *
         * @param deviceId deviceId
         */
        @JSONField(name = "DevId")
        public void setDeviceId(String deviceId) {
            // Stores null as given; toString then passes that null to AppUtils.maskSensitive.
            mDeviceId = deviceId;
        }

        /**
         * 设置HilinkVersion
         *
         * @param hilinkVersion hilinkVersion
         */
        @JSONField(name = "HilinkVersion")
        public void setHilinkVersion(String hilinkVersion) {
            mHilinkVersion = hilinkVersion;
        }

        /**
         * 设置hwAccount
         *
         * @param hwAccount hwAccount
         */
        @JSONField(name = "hwAccount")
        public void setHwAccount(String hwAccount) {
            mHwAccount = hwAccount;
        }

        /**
         * 设置prodId
         *
         * @param productId productId
         */
        @JSONField(name = "prodId")
        public void setProductId(String productId) {
            mProductId = productId;
        }

        /**
         * Uses a StringBuffer with chained appends; devId and hwAccount go through AppUtils
         * masking helpers, while hilinkVersion and prodId are appended as stored.
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer("smartDevInfo{");
            // The device id passes through AppUtils.maskSensitive before being quoted, so the
            // printed text is that helper's output rather than mDeviceId.
            buffer.append("devId='").append(AppUtils.maskSensitive(mDeviceId)).append('\'');
            buffer.append(", hilinkVersion='").append(mHilinkVersion).append('\'');
            buffer.append(", prodId='").append(mProductId).append('\'');
            // The account goes through AppUtils.maskAccountName, a different helper from the one
            // used for devId.
            buffer.append(", hwAccount='").append(AppUtils.maskAccountName(mHwAccount)).append('\'');
            return buffer.append('}').toString();
        }
    }

    /**
     * OtherInfo内部类
     */
    public static class OtherInfo extends BaseEntityModel {
        public static final long serialVersionUID = 3300775332087879129L;
        /**
         * guide
         */
        @JSONField(name = "guide")
        public boolean mIsGuide;

        /**
         * FirstLogin
         */
        @JSONField(name = "FirstLogin")
        public int mFirstLogin;

        /**
         * IsNeedSalt
         */
        @JSONField(name = "IsNeedSalt")
        public boolean mIsNeedSalt;

        /**
         * The boolean keys guide and IsNeedSalt are read through is-prefixed getters; FirstLogin
         * has a setter but is read only through its public field.
         */
        @JSONField(name = "guide")
        public boolean isGuide() {
            return mIsGuide;
        }

        @JSONField(name = "IsNeedSalt")
        public boolean isNeedSalt() {
            return mIsNeedSalt;
        }

        @JSONField(name = "FirstLogin")
        public void setFirstLogin(int firstLogin) {
            mFirstLogin = firstLogin;
        }

        @JSONField(name = "guide")
        public void setGuide(boolean guide) {
            mIsGuide = guide;
        }

        @JSONField(name = "IsNeedSalt")
        public void setIsNeedSalt(boolean isNeedSalt) {
            mIsNeedSalt = isNeedSalt;
        }

        /**
         * Prints the three values in declaration order, unquoted; a fresh instance gives
         * OtherInfo{guide=false, firstLogin=0, isNeedSalt=false}.
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer("OtherInfo{");
            buffer.append("guide=").append(mIsGuide);
            buffer.append(", firstLogin=").append(mFirstLogin);
            buffer.append(", isNeedSalt=").append(mIsNeedSalt).append('}');
            return buffer.toString();
        }
    }

}
