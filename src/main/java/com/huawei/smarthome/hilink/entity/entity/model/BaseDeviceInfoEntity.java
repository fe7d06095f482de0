/*
 * Holds one device-information record that the fastjson library reads from and writes to JSON.
 * Each public m-prefixed field and its getter/setter pair carry the same @JSONField key, so a key
 * such as wanIPAddress reaches mWanIpAddress whether the library goes through the field or the
 * accessor. The nested classes SmartDevInfo, Custinfo and OtherInfo (with its MacList) hang off
 * the outer keys smartDevInfo, custinfo and other, and they map keys the same way. All state lives
 * in public fields, so any holder of the object can change them without going through a setter. No
 * method depends on another having been called first.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The model entity of device info.
 */
public class BaseDeviceInfoEntity extends BaseEntityModel {
    public static final long serialVersionUID = 9077384547756030938L;

    /**
     * The annotation's name, not the Java member name, sets the JSON key. The same name is
     * repeated on this field's getter and setter, so changing one annotation without the other two
     * would split one value across two keys.
     */
    @JSONField(name = "deviceName")
    public String mDeviceName = "";

    @JSONField(name = "serialNumber")
    public String mSerialNumber = "";

    /**
     * 0xffffffff is the int -1, so an object built from JSON with no snHashType key reports -1
     * here rather than 0. Callers can compare against -1 to see that no value was supplied.
     */
    @JSONField(name = "snHashType")
    public int mSnHashType = 0xffffffff;

    @JSONField(name = "imei")
    public String mImei = "";

    @JSONField(name = "imsi")
    public String mImsi = "";

    @JSONField(name = "iccid")
    public String mIccid = "";

    @JSONField(name = "msisdn")
    public String mMsisdn = "";

    @JSONField(name = "sbmSisdn")
    public String mSbmSisdn = "";

    @JSONField(name = "emmSisdn")
    public String mEmmSisdn = "";

    @JSONField(name = "hardWareVersion")
    public String mHardWareVersion = "";

    @JSONField(name = "softWareVersion")
    public String mSoftWareVersion = "";

    @JSONField(name = "webUIVersion")
    public String mWebUiVersion = "";

    @JSONField(name = "macAddress1")
    public String mMacAddress1 = "";

    @JSONField(name = "macAddress2")
    public String mMacAddress2 = "";

    @JSONField(name = "productFamily")
    public String mProductFamily = "";

    @JSONField(name = "classify")
    public String mClassify = "";

    @JSONField(name = "esn")
    public String mEsn = "";

    @JSONField(name = "meid")
    public String mMeid = "";

    @JSONField(name = "prlVersion")
    public String mPrlVersion = "";

    @JSONField(name = "voltage")
    public String mVoltage = "";

    /**
     * Unlike snHashType, this int starts at 0, so a missing multiMode key cannot be told apart
     * from an explicit 0 in the payload.
     */
    @JSONField(name = "multiMode")
    public int mMultiMode = 0;

    @JSONField(name = "supportMode")
    public String mSupportMode = "";

    @JSONField(name = "workMode")
    public String mWorkMode = "";

    @JSONField(name = "wanIPAddress")
    public String mWanIpAddress = "";

    @JSONField(name = "wanIPv6Address")
    public String mWanIpv6Address = "";

    @JSONField(name = "manufacturerOUI")
    public String mManufacturerOui = "";

    /**
     * Has no initializer, so it is null until a custinfo object arrives. toString then prints the
     * word null in its place, and code reading nested values must null-check first.
     */
    @JSONField(name = "custinfo")
    public Custinfo mCustinfo;

    @JSONField(name = "deviceIconType")
    public String mDeviceIconType = "";

    @JSONField(name = "upTime")
    public int mUpTime = 0;

    /**
     * The key keeps the spelling isSupportSamllSystem exactly as shown. Correcting it on one
     * member only would stop that member from matching the payload key.
     */
    @JSONField(name = "isSupportSamllSystem")
    public int mIsSupportSamllSystem = 0;

    /**
     * Unlike most string fields, which start as "", friendlyNameFromRouter and friendlyName start
     * as null. A device without these keys therefore yields null, and callers must check before
     * using String methods.
     */
    @JSONField(name = "friendlyNameFromRouter")
    public String mFriendlyNameFromRouter = null;

    @JSONField(name = "friendlyName")
    public String mFriendlyName = null;

    /**
     * Declared without an initializer, so deviceIP is also null, not "", until it is set.
     */
    @JSONField(name = "deviceIP")
    public String mDeviceIp;

    /**
     * homeCap and wlanModelCap are nested objects that start as null. toString prints both,
     * falling back to the text null when they are unset.
     */
    @JSONField(name = "homeCap")
    public GlobalModuleSwitchEntityModel mHomeCap;

    @JSONField(name = "wlanModelCap")
    public WlanModeCapEntityModel mWlanModelCap;

    /**
     * SkuType is the only top-level key here that begins with a capital letter. The annotation
     * keeps that spelling regardless of the lower-case Java names, and the value is 0 until set.
     */
    @JSONField(name = "SkuType")
    public int mSkuType;

    /**
     * The key status maps to mIsStatus through isStatus and setStatus. The value is false until a
     * payload or caller sets it.
     */
    @JSONField(name = "status")
    public boolean mIsStatus;

    @JSONField(name = "smartDevInfo")
    public SmartDevInfo mSmartDevInfo;

    @JSONField(name = "weeklyReportUrl")
    public String mWeeklyReportUrl = "";

    @JSONField(name = "routerType")
    public String mRouterType = "";

    @JSONField(name = "manufacturerId")
    public String mManufacturerId = "";

    /**
     * Null until an other object is supplied. The defaults declared inside OtherInfo only apply
     * once an OtherInfo instance exists.
     */
    @JSONField(name = "other")
    public OtherInfo mOther;

    /**
     * Each getter returns the field exactly as stored, with no copying or defaulting. A null
     * written through a setter therefore comes back as null, not as the initial empty string.
     */
    @JSONField(name = "deviceName")
    public String getDeviceName() {
        return mDeviceName;
    }

    @JSONField(name = "serialNumber")
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @JSONField(name = "snHashType")
    public int getSnHashType() {
        return mSnHashType;
    }

    @JSONField(name = "imei")
    public String getImei() {
        return mImei;
    }

    @JSONField(name = "imsi")
    public String getImsi() {
        return mImsi;
    }

    @JSONField(name = "iccid")
    public String getIccid() {
        return mIccid;
    }

    @JSONField(name = "msisdn")
    public String getMsisdn() {
        return mMsisdn;
    }

    @JSONField(name = "sbmSisdn")
    public String getSbmSisdn() {
        return mSbmSisdn;
    }

    @JSONField(name = "emmSisdn")
    public String getEmmSisdn() {
        return mEmmSisdn;
    }

    @JSONField(name = "hardWareVersion")
    public String getHardWareVersion() {
        return mHardWareVersion;
    }

    @JSONField(name = "softWareVersion")
    public String getSoftWareVersion() {
        return mSoftWareVersion;
    }

    @JSONField(name = "webUIVersion")
    public String getWebUiVersion() {
        return mWebUiVersion;
    }

    @JSONField(name = "macAddress1")
    public String getMacAddress1() {
        return mMacAddress1;
    }

    @JSONField(name = "macAddress2")
    public String getMacAddress2() {
        return mMacAddress2;
    }

    @JSONField(name = "productFamily")
    public String getProductFamily() {
        return mProductFamily;
    }

    @JSONField(name = "classify")
    public String getClassify() {
        return mClassify;
    }

    @JSONField(name = "esn")
    public String getEsn() {
        return mEsn;
    }

    @JSONField(name = "meid")
    public String getMeid() {
        return mMeid;
    }

    @JSONField(name = "prlVersion")
    public String getPrlVersion() {
        return mPrlVersion;
    }

    @JSONField(name = "voltage")
    public String getVoltage() {
        return mVoltage;
    }

    @JSONField(name = "multiMode")
    public int getMultiMode() {
        return mMultiMode;
    }

    @JSONField(name = "supportMode")
    public String getSupportMode() {
        return mSupportMode;
    }

    @JSONField(name = "workMode")
    public String getWorkMode() {
        return mWorkMode;
    }

    @JSONField(name = "wanIPAddress")
    public String getWanIpAddress() {
        return mWanIpAddress;
    }

    @JSONField(name = "wanIPv6Address")
    public String getWanIpv6Address() {
        return mWanIpv6Address;
    }

    @JSONField(name = "manufacturerOUI")
    public String getManufacturerOui() {
        return mManufacturerOui;
    }

    @JSONField(name = "custinfo")
    public Custinfo getCustinfo() {
        return mCustinfo;
    }

    @JSONField(name = "deviceIconType")
    public String getDeviceIconType() {
        return mDeviceIconType;
    }

    @JSONField(name = "upTime")
    public int getUpTime() {
        return mUpTime;
    }

    @JSONField(name = "isSupportSamllSystem")
    public int getIsSupportSamllSystem() {
        return mIsSupportSamllSystem;
    }

    @JSONField(name = "friendlyNameFromRouter")
    public String getFriendlyNameFromRouter() {
        return mFriendlyNameFromRouter;
    }

    @JSONField(name = "friendlyName")
    public String getFriendlyName() {
        return mFriendlyName;
    }

    @JSONField(name = "deviceIP")
    public String getDeviceIp() {
        return mDeviceIp;
    }

    @JSONField(name = "homeCap")
    public GlobalModuleSwitchEntityModel getHomeCap() {
        return mHomeCap;
    }

    @JSONField(name = "SkuType")
    public int getSkuType() {
        return mSkuType;
    }

    @JSONField(name = "status")
    public boolean isStatus() {
        return mIsStatus;
    }

    /**
     * Setters assign without any checks. Passing null replaces the "" default, and every later
     * getter and toString call sees that null.
     */
    @JSONField(name = "deviceName")
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    @JSONField(name = "serialNumber")
    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    @JSONField(name = "snHashType")
    public void setSnHashType(int snHashType) {
        mSnHashType = snHashType;
    }

    @JSONField(name = "imei")
    public void setImei(String imei) {
        mImei = imei;
    }

    @JSONField(name = "imsi")
    public void setImsi(String imsi) {
        mImsi = imsi;
    }

    @JSONField(name = "iccid")
    public void setIccid(String iccid) {
        mIccid = iccid;
    }

    @JSONField(name = "msisdn")
    public void setMsisdn(String msisdn) {
        mMsisdn = msisdn;
    }

    @JSONField(name = "sbmSisdn")
    public void setSbmSisdn(String sbmSisdn) {
        mSbmSisdn = sbmSisdn;
    }

    @JSONField(name = "emmSisdn")
    public void setEmmSisdn(String emmSisdn) {
        mEmmSisdn = emmSisdn;
    }

    @JSONField(name = "hardWareVersion")
    public void setHardWareVersion(String hardWareVersion) {
        mHardWareVersion = hardWareVersion;
    }

    @JSONField(name = "softWareVersion")
    public void setSoftWareVersion(String softWareVersion) {
        mSoftWareVersion = softWareVersion;
    }

    @JSONField(name = "webUIVersion")
    public void setWebUiVersion(String webUiVersion) {
        mWebUiVersion = webUiVersion;
    }

    @JSONField(name = "macAddress1")
    public void setMacAddress1(String macAddress1) {
        mMacAddress1 = macAddress1;
    }

    @JSONField(name = "macAddress2")
    public void setMacAddress2(String macAddress2) {
        mMacAddress2 = macAddress2;
    }

    @JSONField(name = "productFamily")
    public void setProductFamily(String productFamily) {
        mProductFamily = productFamily;
    }

    @JSONField(name = "classify")
    public void setClassify(String classify) {
        mClassify = classify;
    }

    @JSONField(name = "esn")
    public void setEsn(String esn) {
        mEsn = esn;
    }

    @JSONField(name = "meid")
    public void setMeid(String meid) {
        mMeid = meid;
    }

    @JSONField(name = "prlVersion")
    public void setPrlVersion(String prlVersion) {
        mPrlVersion = prlVersion;
    }

    @JSONField(name = "voltage")
    public void setVoltage(String voltage) {
        mVoltage = voltage;
    }

    @JSONField(name = "multiMode")
    public void setMultiMode(int multiMode) {
        mMultiMode = multiMode;
    }

    @JSONField(name = "supportMode")
    public void setSupportMode(String supportMode) {
        mSupportMode = supportMode;
    }

    @JSONField(name = "workMode")
    public void setWorkMode(String workMode) {
        mWorkMode = workMode;
    }

    @JSONField(name = "wanIPAddress")
    public void setWanIpAddress(String wanIpAddress) {
        mWanIpAddress = wanIpAddress;
    }

    @JSONField(name = "wanIPv6Address")
    public void setWanIpv6Address(String wanIpv6Address) {
        mWanIpv6Address = wanIpv6Address;
    }

    @JSONField(name = "manufacturerOUI")
    public void setManufacturerOui(String manufacturerOui) {
        mManufacturerOui = manufacturerOui;
    }

    @JSONField(name = "custinfo")
    public void setCustinfo(Custinfo custinfo) {
        mCustinfo = custinfo;
    }

    @JSONField(name = "deviceIconType")
    public void setDeviceIconType(String deviceIconType) {
        mDeviceIconType = deviceIconType;
    }

    @JSONField(name = "upTime")
    public void setUpTime(int upTime) {
        mUpTime = upTime;
    }

    @JSONField(name = "isSupportSamllSystem")
    public void setIsSupportSamllSystem(int isSupportSamllSystem) {
        mIsSupportSamllSystem = isSupportSamllSystem;
    }

    @JSONField(name = "friendlyNameFromRouter")
    public void setFriendlyNameFromRouter(String friendlyNameFromRouter) {
        mFriendlyNameFromRouter = friendlyNameFromRouter;
    }

    @JSONField(name = "friendlyName")
    public void setFriendlyName(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    @JSONField(name = "deviceIP")
    public void setDeviceIp(String deviceIp) {
        mDeviceIp = deviceIp;
    }

    @JSONField(name = "homeCap")
    public void setHomeCap(GlobalModuleSwitchEntityModel homeCap) {
        mHomeCap = homeCap;
    }

    @JSONField(name = "SkuType")
    public void setSkuType(int skuType) {
        mSkuType = skuType;
    }

    @JSONField(name = "status")
    public void setStatus(boolean status) {
        mIsStatus = status;
    }

    /**
     * The smartDevInfo, wlanModelCap, weeklyReportUrl, routerType, manufacturerId and other
     * accessors follow the same pattern as those above. Each pair's key matches its field's
     * annotation.
     */
    @JSONField(name = "smartDevInfo")
    public SmartDevInfo getSmartDevInfo() {
        return mSmartDevInfo;
    }

    @JSONField(name = "smartDevInfo")
    public void setSmartDevInfo(SmartDevInfo smartDevInfo) {
        mSmartDevInfo = smartDevInfo;
    }

    @JSONField(name = "wlanModelCap")
    public WlanModeCapEntityModel getWlanModelCap() {
        return mWlanModelCap;
    }

    @JSONField(name = "wlanModelCap")
    public void setWlanModelCap(WlanModeCapEntityModel wlanModelCap) {
        mWlanModelCap = wlanModelCap;
    }

    @JSONField(name = "weeklyReportUrl")
    public String getWeeklyReportUrl() {
        return mWeeklyReportUrl;
    }

    @JSONField(name = "weeklyReportUrl")
    public void setWeeklyReportUrl(String weeklyReportUrl) {
        mWeeklyReportUrl = weeklyReportUrl;
    }

    @JSONField(name = "routerType")
    public String getRouterType() {
        return mRouterType;
    }

    @JSONField(name = "routerType")
    public void setRouterType(String routerType) {
        mRouterType = routerType;
    }

    @JSONField(name = "manufacturerId")
    public String getManufacturerId() {
        return mManufacturerId;
    }

    @JSONField(name = "manufacturerId")
    public void setManufacturerId(String manufacturerId) {
        mManufacturerId = manufacturerId;
    }

    @JSONField(name = "other")
    public OtherInfo getOther() {
        return mOther;
    }

    @JSONField(name = "other")
    public void setOther(OtherInfo other) {
        this.mOther = other;
    }

    @Override
    public String toString() {
        // Builds a summary from four values only: the error code from the base model, custinfo,
        // homeCap and wlanModelCap. Device identifiers and the other fields never appear in it.
        // Each nested object is rendered by its own toString, so Custinfo contributes its
        // Custinfo{...} text.
        return Helpers.newBuilderTwo("DeviceInfoEntityModel{", "errcode='")
                .append(getErrorCode()).append('\'').append("custInfo = ").append(mCustinfo)
                .append('\'').append("homeCap = ").append(mHomeCap)
                .append('\'').append("wlanModelCap = ").append(mWlanModelCap).append('\'').append('}')
                .toString();
    }

    /**
     * Smart device info
     *
     */
    public static class SmartDevInfo extends BaseEntityModel {
        /**
         * SmartDevInfo is a nested record, reached through the smartDevInfo key, with four string
         * fields that each start as "".
         */
        public static final long serialVersionUID = 6052347917232318150L;

        /**
         * The field is named mDeviceId, but the key and both accessors use devId. Lookups by JSON
         * key must use devId, just as mProductId answers to prodId.
         */
        @JSONField(name = "devId")
        public String mDeviceId = "";

        @JSONField(name = "prodId")
        public String mProductId = "";

        @JSONField(name = "hilinkVersion")
        public String mHilinkVersion = "";

        @JSONField(name = "hwAccount")
        public String mHwAccount = "";

        /**
         * Keeps a public no-argument constructor, so an empty instance can be created first and
         * its fields filled afterwards.
         */
        public SmartDevInfo() {
        }

        @JSONField(name = "devId")
        public String getDevId() {
            return mDeviceId;
        }

        @JSONField(name = "devId")
        public void setDevId(String devId) {
            this.mDeviceId = devId;
        }

        @JSONField(name = "prodId")
        public String getProdId() {
            return mProductId;
        }

        @JSONField(name = "prodId")
        public void setProdId(String prodId) {
            this.mProductId = prodId;
        }

        @JSONField(name = "hilinkVersion")
        public String getHilinkVersion() {
            return mHilinkVersion;
        }

        @JSONField(name = "hilinkVersion")
        public void setHilinkVersion(String hilinkVersion) {
            this.mHilinkVersion = hilinkVersion;
        }

        @JSONField(name = "hwAccount")
        public String getHwAccount() {
            return mHwAccount;
        }

        @JSONField(name = "hwAccount")
        public void setHwAccount(String hwAccount) {
            this.mHwAccount = hwAccount;
        }
    }

    /**
     * Customize the device information class.
     */
    public static class Custinfo extends BaseEntityModel {
        /**
         * Custinfo is reached through the outer custinfo key. Its keys all begin with Cust in
         * upper camel case.
         */
        public static final long serialVersionUID = 1249925803637849689L;

        /**
         * None of the Custinfo fields has an initializer. Each string stays null until its key
         * arrives, and CustDeviceBand stays 0.
         */
        @JSONField(name = "CustDeviceType")
        public String mCustDeviceType;

        @JSONField(name = "CustDeviceName")
        public String mCustDeviceName;

        @JSONField(name = "CustDeviceBand")
        public int mCustDeviceBand;

        /**
         * The Chinese and English friendly names are separate keys, CustZHFriendlyName and
         * CustENFriendlyName. Both are null when absent.
         */
        @JSONField(name = "CustZHFriendlyName")
        public String mCustZhFriendlyName;

        @JSONField(name = "CustENFriendlyName")
        public String mCustEnFriendlyName;

        @JSONField(name = "CustDeviceType")
        public String getCustDeviceType() {
            return mCustDeviceType;
        }

        @JSONField(name = "CustDeviceName")
        public String getCustDeviceName() {
            return mCustDeviceName;
        }

        @JSONField(name = "CustDeviceBand")
        public int getCustDeviceBand() {
            return mCustDeviceBand;
        }

        @JSONField(name = "CustZHFriendlyName")
        public String getCustZhFriendlyName() {
            return mCustZhFriendlyName;
        }

        @JSONField(name = "CustENFriendlyName")
        public String getCustEnFriendlyName() {
            return mCustEnFriendlyName;
        }

        @JSONField(name = "CustDeviceType")
        public void setCustDeviceType(String custDeviceType) {
            mCustDeviceType = custDeviceType;
        }

        @JSONField(name = "CustDeviceName")
        public void setCustDeviceName(String custDeviceName) {
            mCustDeviceName = custDeviceName;
        }

        @JSONField(name = "CustDeviceBand")
        public void setCustDeviceBand(int custDeviceBand) {
            mCustDeviceBand = custDeviceBand;
        }

        @JSONField(name = "CustZHFriendlyName")
        public void setCustZhFriendlyName(String custZhFriendlyName) {
            mCustZhFriendlyName = custZhFriendlyName;
        }

        @JSONField(name = "CustENFriendlyName")
        public void setCustEnFriendlyName(String custEnFriendlyName) {
            mCustEnFriendlyName = custEnFriendlyName;
        }

        @Override
        public String toString() {
            // Writes the labels in declaration order and reuses the JSON key spellings, so the
            // printed text can be matched against the payload field by field.
            StringBuilder buf = Helpers.newBuilderTwo("Custinfo{", "CustDeviceType='");
            Helpers.appendStrCharStr(buf, mCustDeviceType, '\'', ", CustDeviceName='");
            Helpers.appendStrCharStr(buf, mCustDeviceName, '\'', ", CustDeviceBand=");
            // The band is appended as a bare number without quotes, while the four string values
            // sit between the single quotes passed to the Helpers calls.
            buf.append(mCustDeviceBand);
            buf.append(", CustZHFriendlyName='");
            Helpers.appendStrCharStr(buf, mCustZhFriendlyName, '\'', ", CustENFriendlyName='");
            // The Helpers call returns a String here, and that String is the method's result.
            return Helpers.appendStringTwoChars(buf, mCustEnFriendlyName, '\'', '}');
        }
    }

    /**
     * Other Info.
     *
     */
    public static class OtherInfo extends BaseEntityModel {
        /**
         * OtherInfo is reached through the outer other key. Its initial values apply whenever a
         * key is missing from the payload: guide true, firstLogin 1, isNeedSalt true, mpsGuide
         * false and an empty pkg_mst_mac.
         */
        public static final long serialVersionUID = 3300775332087879129L;

        /**
         * guide and isNeedSalt start true, so a payload that omits them reads as true. Only an
         * explicit false changes them.
         */
        @JSONField(name = "guide")
        public boolean mIsGuide = true;

        @JSONField(name = "firstLogin")
        public int mFirstLogin = 1;

        @JSONField(name = "isNeedSalt")
        public boolean mIsNeedSalt = true;

        @JSONField(name = "mpsGuide")
        public boolean mIsMpsGuide = false;

        @JSONField(name = "pkg_mst_mac")
        public String mPkgMstMac = "";

        /**
         * The 10 passed to the ArrayList constructor is an initial capacity, not a size. The list
         * starts empty, and a missing key leaves it empty rather than null.
         */
        @JSONField(name = "pkg_slv_mac_list")
        public List<MacList> mPkgSlvMacList = new ArrayList<MacList>(10);

        @JSONField(name = "guide")
        public boolean isGuide() {
            return mIsGuide;
        }

        @JSONField(name = "guide")
        public void setGuide(boolean guide) {
            this.mIsGuide = guide;
        }

        @JSONField(name = "firstLogin")
        public int getFirstLogin() {
            return mFirstLogin;
        }

        @JSONField(name = "firstLogin")
        public void setFirstLogin(int firstLogin) {
            this.mFirstLogin = firstLogin;
        }

        /**
         * The getter is named isIsNeedSalt, but the annotation still binds it to the key
         * isNeedSalt, the same key as the field and setter.
         */
        @JSONField(name = "isNeedSalt")
        public boolean isIsNeedSalt() {
            return mIsNeedSalt;
        }

        @JSONField(name = "isNeedSalt")
        public void setIsNeedSalt(boolean isNeedSalt) {
            this.mIsNeedSalt = isNeedSalt;
        }

        @JSONField(name = "mpsGuide")
        public boolean isMpsGuide() {
            return mIsMpsGuide;
        }

        @JSONField(name = "mpsGuide")
        public void setMpsGuide(boolean mpsGuide) {
            this.mIsMpsGuide = mpsGuide;
        }

        @JSONField(name = "pkg_mst_mac")
        public String getPkgMstMac() {
            return mPkgMstMac;
        }

        @JSONField(name = "pkg_mst_mac")
        public void setPkgMstMac(String pkgMstMac) {
            this.mPkgMstMac = pkgMstMac;
        }

        /**
         * Returns the live list, not a copy. Adding or removing entries through the result changes
         * this entity directly.
         */
        @JSONField(name = "pkg_slv_mac_list")
        public List<MacList> getPkgSlvMacList() {
            return mPkgSlvMacList;
        }

        /**
         * Replaces the list reference outright, so the empty default is lost. Passing null makes
         * later getPkgSlvMacList calls return null.
         */
        @JSONField(name = "pkg_slv_mac_list")
        public void setPkgSlvMacList(List<MacList> pkgSlvMacList) {
            this.mPkgSlvMacList = pkgSlvMacList;
        }

        /**
         * mac address list
         *
         */
        public static class MacList extends BaseEntityModel {
            /**
             * MacList holds one entry of pkg_slv_mac_list, a single mac key stored in mMac that
             * starts as "".
             */
            public static final long serialVersionUID = -5786722962161472374L;

            @JSONField(name = "mac")
            public String mMac = "";

            @JSONField(name = "mac")
            public String getMac() {
                return mMac;
            }

            @JSONField(name = "mac")
            public void setMac(String mac) {
                this.mMac = mac;
            }
        }
    }
}
