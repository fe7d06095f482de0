/*
 * Records which WLAN, repeater, QoS, HiLink and related features a device reports, one int flag
 * per feature, as a fastjson-mapped object. The JSON key on each field is repeated on its getter
 * and setter, so the same key is used whether fastjson goes through the public field or the
 * accessors, even where the Java name spells the key differently. Every flag starts at -1 and
 * keeps it unless the parsed input carries that key, which gives three states per feature:
 * unreported, 0 and 1, with isNotSupportGuest5G reading the other way round. toString gives a
 * one-line summary of a subset of the flags.
 */
package com.huawei.smarthome.hilink.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

public class WlanModeCapEntityModel extends BaseEntityModel {
    public static final long serialVersionUID = -8921763141832625022L;

    /**
     * Every capability field starts here, so after parsing, -1 marks a flag the reply did not
     * contain, while 0 and 1 are the values the field comments describe; a caller testing only for
     * 1 folds unreported into unsupported, and one testing only for "not 0" folds it into
     * supported.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * The two diagnose flags are kept per band and filled independently; a reply carrying only one
     * leaves the other at -1, so one band's value says nothing about the other.
     */
    @JSONField(name = "isSupportDiagnose5G")
    public int mIsSupportDiagnose5G = INVALID_VALUE;

    @JSONField(name = "isSupportDiagnose2G")
    public int mIsSupportDiagnose2G = INVALID_VALUE;

    /**
     * 是否支持中继模式。为1时表示支持，为0时表示不支持
     */
    @JSONField(name = "isSupportRepeater")
    public int mIsSupportRepeater = INVALID_VALUE;

    /**
     * 是否支持混合模式
     */
    @JSONField(name = "isSupportHybrid")
    public int mIsSupportHybrid = INVALID_VALUE;

    /**
     * 中继是否只读，如果为1，只能查询不能设置 ，如果为0，上述功能都支持
     */
    @JSONField(name = "isReadOnlyMode")
    public int mIsReadOnlyMode = INVALID_VALUE;

    /**
     * 接口为1 表示支持，接口为0 表示不支持
     */
    @JSONField(name = "isSupportWifiPwdSeparate")
    public int mIsSupportWifiPasswordSeparate = INVALID_VALUE;

    /**
     * 是否支持SSID修改中文名称
     */
    @JSONField(name = "isSupportZhSSID")
    public int mIsSupportZhSsid = INVALID_VALUE;

    /**
     * 是否支持WifiGuest   1 不支持5G，0  支持5G
     */
    @JSONField(name = "isNotSupportGuest5G")
    public int mIsNotSupportGuest5G = INVALID_VALUE;

    /**
     * 是否支持QoS带宽配置
     */
    @JSONField(name = "isSupportQosBwConfig")
    public int mIsSupportQosBwConfig = INVALID_VALUE;

    /**
     * 是否支持QoS 新接口
     */
    @JSONField(name = "isSupportQosNewConfig")
    public int mIsSupportQosNewConfig = INVALID_VALUE;

    /**
     * 是否支持预约升级
     */
    @JSONField(name = "isSupportNextTimeUp")
    public int mIsSupportNextTimeUp = INVALID_VALUE;

    /**
     * 是否支持可以复制WIFI
     */
    @JSONField(name = "supportCopy")
    public int mSupportCopy = INVALID_VALUE;

    /**
     * Like supportCopy, supportResetUpload and supportCheckUsbRead, this key has no "is" prefix;
     * the annotation, not the Java naming pattern, decides which key fills the field.
     */
    @JSONField(name = "supportDetail")
    public int mSupportDetail = INVALID_VALUE;

    /**
     * 联网参数泛化,通过该接口获取对应HiLink联网相关的特征匹配
     */
    @JSONField(name = "isSupportHilinkCap")
    public int mIsSupportHilinkCap = INVALID_VALUE;

    @JSONField(name = "supportResetUpload")
    public int mSupportResetUpload = INVALID_VALUE;

    @JSONField(name = "supportCheckUsbRead")
    public int mSupportCheckUsbRead = INVALID_VALUE;

    /**
     * The flags from here down follow the same int convention; none is a boolean and no value is
     * range-checked, so any number the device sends, not only 0 or 1, lands in the field as is.
     */
    @JSONField(name = "isSupportNewDeviceAdd")
    public int mIsSupportNewDeviceAdd = INVALID_VALUE;

    @JSONField(name = "isSupportFreeControl")
    public int mIsSupportFreeControl = INVALID_VALUE;

    /**
     * 能力泛化判断HiLink能力是否支持。
     */
    @JSONField(name = "isSupportHilinkOpt")
    public int mIsSupportHilinkOpt = INVALID_VALUE;

    @JSONField(name = "isSupportWlanTimeSwitchEnhance")
    public int mIsSupportWlanTimeSwitchEnhance = INVALID_VALUE;

    @JSONField(name = "isSupportHilinkMess")
    public int mIsSupportHilinkMess = INVALID_VALUE;

    @JSONField(name = "isSupportWifiDbho")
    public int mIsSupportWifiDbho = INVALID_VALUE;

    /**
     * 是否支持访客网络续时
     */
    @JSONField(name = "isSupportGuestExtendRestTime")
    public int mIsSupportGuestExtendRestTime = INVALID_VALUE;

    /**
     * 是否支持查询和设置WiFi信道
     */
    @JSONField(name = "isSupportQueryAndSetChannel")
    public int mIsSupportQueryAndSetChannel = INVALID_VALUE;

    @JSONField(name = "isSupportWlanFilterEnhance")
    public int mIsSupportWlanFilterEnhance = INVALID_VALUE;

    @JSONField(name = "isSupportWifiMps")
    public int mIsSupportWifiMps = INVALID_VALUE;

    /**
     * The key ends in upper-case "BI" while the Java name ends in "Bi"; the annotation on the
     * field, getter and setter keeps the wire spelling, so renaming the field leaves parsing
     * intact but editing the annotation string changes which key is read.
     */
    @JSONField(name = "isSupportPluginDataBI")
    public int mIsSupportPluginDataBi = INVALID_VALUE;

    /**
     * 删除MPS控制终端
     */
    @JSONField(name = "isSupportDelMpsDevice")
    public int mIsSupportDelMpsDevice = INVALID_VALUE;

    /**
     * 设备是否支持修订中继配置项功能
     */
    @JSONField(name = "isSupportRepeaterConfig")
    public int mIsSupportRepeaterConfig = INVALID_VALUE;

    /**
     * 是否支持优化第三方设备列表接口
     */
    @JSONField(name = "support3rdDevlist")
    public int mSupport3rdDevicelist = INVALID_VALUE;

    @JSONField(name = "isSupportCapCompare")
    public int mIsSupportCapCompare = INVALID_VALUE;

    /**
     * 是否支持各种权限声明是否需要添加，0：表示不支持，1：表示支持。
     */
    @JSONField(name = "isSupportStatement")
    public int mIsSupportStatement = INVALID_VALUE;

    /**
     * Getters and setters are ordered alphabetically by JSON key rather than in field order, and
     * each repeats its field's key; a new flag needs the same key string on the field and on both
     * accessors so all three map to one JSON property.
     */
    @JSONField(name = "isNotSupportGuest5G")
    public int getIsNotSupportGuest5G() {
        // Returns the inverted flag as stored: 1 means no 5G guest network, so reading it like the
        // other "isSupport" flags would reverse the meaning, and -1 matches neither documented
        // value.
        return mIsNotSupportGuest5G;
    }

    /**
     * Returns the raw int; per the field comment 1 means query only and 0 means settable, while -1
     * means the reply had no such key and is neither.
     */
    @JSONField(name = "isReadOnlyMode")
    public int getIsReadOnlyMode() {
        return mIsReadOnlyMode;
    }

    @JSONField(name = "isSupportCapCompare")
    public int getIsSupportCapCompare() {
        return mIsSupportCapCompare;
    }

    @JSONField(name = "isSupportDelMpsDevice")
    public int getIsSupportDelMpsDevice() {
        return mIsSupportDelMpsDevice;
    }

    @JSONField(name = "isSupportDiagnose2G")
    public int getIsSupportDiagnose2G() {
        return mIsSupportDiagnose2G;
    }

    @JSONField(name = "isSupportDiagnose5G")
    public int getIsSupportDiagnose5G() {
        return mIsSupportDiagnose5G;
    }

    @JSONField(name = "isSupportFreeControl")
    public int getIsSupportFreeControl() {
        return mIsSupportFreeControl;
    }

    @JSONField(name = "isSupportGuestExtendRestTime")
    public int getIsSupportGuestExtendRestTime() {
        return mIsSupportGuestExtendRestTime;
    }

    @JSONField(name = "isSupportHilinkCap")
    public int getIsSupportHilinkCap() {
        return mIsSupportHilinkCap;
    }

    @JSONField(name = "isSupportHilinkMess")
    public int getIsSupportHilinkMess() {
        return mIsSupportHilinkMess;
    }

    @JSONField(name = "isSupportHilinkOpt")
    public int getIsSupportHilinkOpt() {
        return mIsSupportHilinkOpt;
    }

    @JSONField(name = "isSupportHybrid")
    public int getIsSupportHybrid() {
        return mIsSupportHybrid;
    }

    @JSONField(name = "isSupportNewDeviceAdd")
    public int getIsSupportNewDeviceAdd() {
        return mIsSupportNewDeviceAdd;
    }

    @JSONField(name = "isSupportNextTimeUp")
    public int getIsSupportNextTimeUp() {
        return mIsSupportNextTimeUp;
    }

    @JSONField(name = "isSupportPluginDataBI")
    public int getIsSupportPluginDataBi() {
        return mIsSupportPluginDataBi;
    }

    @JSONField(name = "isSupportQosBwConfig")
    public int getIsSupportQosBwConfig() {
        return mIsSupportQosBwConfig;
    }

    @JSONField(name = "isSupportQosNewConfig")
    public int getIsSupportQosNewConfig() {
        return mIsSupportQosNewConfig;
    }

    @JSONField(name = "isSupportQueryAndSetChannel")
    public int getIsSupportQueryAndSetChannel() {
        return mIsSupportQueryAndSetChannel;
    }

    @JSONField(name = "isSupportRepeater")
    public int getIsSupportRepeater() {
        return mIsSupportRepeater;
    }

    @JSONField(name = "isSupportRepeaterConfig")
    public int getIsSupportRepeaterConfig() {
        return mIsSupportRepeaterConfig;
    }

    @JSONField(name = "isSupportStatement")
    public int getIsSupportStatement() {
        return mIsSupportStatement;
    }

    @JSONField(name = "isSupportWifiDbho")
    public int getIsSupportWifiDbho() {
        return mIsSupportWifiDbho;
    }

    @JSONField(name = "isSupportWifiMps")
    public int getIsSupportWifiMps() {
        return mIsSupportWifiMps;
    }

    /**
     * The accessor name spells out "Password", but its key stays isSupportWifiPwdSeparate,
     * matching the field annotation.
     */
    @JSONField(name = "isSupportWifiPwdSeparate")
    public int getIsSupportWifiPasswordSeparate() {
        return mIsSupportWifiPasswordSeparate;
    }

    @JSONField(name = "isSupportWlanFilterEnhance")
    public int getIsSupportWlanFilterEnhance() {
        return mIsSupportWlanFilterEnhance;
    }

    @JSONField(name = "isSupportWlanTimeSwitchEnhance")
    public int getIsSupportWlanTimeSwitchEnhance() {
        return mIsSupportWlanTimeSwitchEnhance;
    }

    /**
     * The Java name uses "Ssid" while the key keeps upper-case "SSID", as on the field.
     */
    @JSONField(name = "isSupportZhSSID")
    public int getIsSupportZhSsid() {
        return mIsSupportZhSsid;
    }

    /**
     * The Java name says "Devicelist" but the key read and written is support3rdDevlist.
     */
    @JSONField(name = "support3rdDevlist")
    public int getSupport3rdDevicelist() {
        return mSupport3rdDevicelist;
    }

    @JSONField(name = "supportCheckUsbRead")
    public int getSupportCheckUsbRead() {
        return mSupportCheckUsbRead;
    }

    @JSONField(name = "supportCopy")
    public int getSupportCopy() {
        return mSupportCopy;
    }

    @JSONField(name = "supportDetail")
    public int getSupportDetail() {
        return mSupportDetail;
    }

    @JSONField(name = "supportResetUpload")
    public int getSupportResetUpload() {
        return mSupportResetUpload;
    }

    /**
     * Setters store the argument unchanged with no range check, so a setter call, like a direct
     * write to the public field, can put -1 back or store any other int; nothing in this class
     * keeps values to 0 and 1.
     */
    @JSONField(name = "isNotSupportGuest5G")
    public void setIsNotSupportGuest5G(int isNotSupportGuest5G) {
        this.mIsNotSupportGuest5G = isNotSupportGuest5G;
    }

    @JSONField(name = "isReadOnlyMode")
    public void setIsReadOnlyMode(int isReadOnlyMode) {
        this.mIsReadOnlyMode = isReadOnlyMode;
    }

    @JSONField(name = "isSupportCapCompare")
    public void setIsSupportCapCompare(int isSupportCapCompare) {
        this.mIsSupportCapCompare = isSupportCapCompare;
    }

    @JSONField(name = "isSupportDelMpsDevice")
    public void setIsSupportDelMpsDevice(int isSupportDelMpsDevice) {
        this.mIsSupportDelMpsDevice = isSupportDelMpsDevice;
    }

    @JSONField(name = "isSupportDiagnose2G")
    public void setIsSupportDiagnose2G(int isSupportDiagnose2G) {
        this.mIsSupportDiagnose2G = isSupportDiagnose2G;
    }

    @JSONField(name = "isSupportDiagnose5G")
    public void setIsSupportDiagnose5G(int isSupportDiagnose5G) {
        this.mIsSupportDiagnose5G = isSupportDiagnose5G;
    }

    @JSONField(name = "isSupportFreeControl")
    public void setIsSupportFreeControl(int isSupportFreeControl) {
        this.mIsSupportFreeControl = isSupportFreeControl;
    }

    @JSONField(name = "isSupportGuestExtendRestTime")
    public void setIsSupportGuestExtendRestTime(int isSupportGuestExtendRestTime) {
        this.mIsSupportGuestExtendRestTime = isSupportGuestExtendRestTime;
    }

    @JSONField(name = "isSupportHilinkCap")
    public void setIsSupportHilinkCap(int isSupportHilinkCap) {
        this.mIsSupportHilinkCap = isSupportHilinkCap;
    }

    @JSONField(name = "isSupportHilinkMess")
    public void setIsSupportHilinkMess(int isSupportHilinkMess) {
        this.mIsSupportHilinkMess = isSupportHilinkMess;
    }

    @JSONField(name = "isSupportHilinkOpt")
    public void setIsSupportHilinkOpt(int isSupportHilinkOpt) {
        this.mIsSupportHilinkOpt = isSupportHilinkOpt;
    }

    @JSONField(name = "isSupportHybrid")
    public void setIsSupportHybrid(int isSupportHybrid) {
        this.mIsSupportHybrid = isSupportHybrid;
    }

    @JSONField(name = "isSupportNewDeviceAdd")
    public void setIsSupportNewDeviceAdd(int isSupportNewDeviceAdd) {
        this.mIsSupportNewDeviceAdd = isSupportNewDeviceAdd;
    }

    @JSONField(name = "isSupportNextTimeUp")
    public void setIsSupportNextTimeUp(int isSupportNextTimeUp) {
        this.mIsSupportNextTimeUp = isSupportNextTimeUp;
    }

    /**
     * Stores under the upper-case "BI" key, matching the field and getter.
     */
    @JSONField(name = "isSupportPluginDataBI")
    public void setIsSupportPluginDataBi(int isSupportPluginDataBi) {
        this.mIsSupportPluginDataBi = isSupportPluginDataBi;
    }

    @JSONField(name = "isSupportQosBwConfig")
    public void setIsSupportQosBwConfig(int isSupportQosBwConfig) {
        this.mIsSupportQosBwConfig = isSupportQosBwConfig;
    }

    @JSONField(name = "isSupportQosNewConfig")
    public void setIsSupportQosNewConfig(int isSupportQosNewConfig) {
        this.mIsSupportQosNewConfig = isSupportQosNewConfig;
    }

    @JSONField(name = "isSupportQueryAndSetChannel")
    public void setIsSupportQueryAndSetChannel(int isSupportQueryAndSetChannel) {
        this.mIsSupportQueryAndSetChannel = isSupportQueryAndSetChannel;
    }

    @JSONField(name = "isSupportRepeater")
    public void setIsSupportRepeater(int isSupportRepeater) {
        this.mIsSupportRepeater = isSupportRepeater;
    }

    @JSONField(name = "isSupportRepeaterConfig")
    public void setIsSupportRepeaterConfig(int isSupportRepeaterConfig) {
        this.mIsSupportRepeaterConfig = isSupportRepeaterConfig;
    }

    @JSONField(name = "isSupportStatement")
    public void setIsSupportStatement(int isSupportStatement) {
        this.mIsSupportStatement = isSupportStatement;
    }

    @JSONField(name = "isSupportWifiDbho")
    public void setIsSupportWifiDbho(int isSupportWifiDbho) {
        this.mIsSupportWifiDbho = isSupportWifiDbho;
    }

    @JSONField(name = "isSupportWifiMps")
    public void setIsSupportWifiMps(int isSupportWifiMps) {
        this.mIsSupportWifiMps = isSupportWifiMps;
    }

    @JSONField(name = "isSupportWifiPwdSeparate")
    public void setIsSupportWifiPasswordSeparate(int isSupportWifiPasswordSeparate) {
        this.mIsSupportWifiPasswordSeparate = isSupportWifiPasswordSeparate;
    }

    @JSONField(name = "isSupportWlanFilterEnhance")
    public void setIsSupportWlanFilterEnhance(int isSupportWlanFilterEnhance) {
        this.mIsSupportWlanFilterEnhance = isSupportWlanFilterEnhance;
    }

    @JSONField(name = "isSupportWlanTimeSwitchEnhance")
    public void setIsSupportWlanTimeSwitchEnhance(int isSupportWlanTimeSwitchEnhance) {
        this.mIsSupportWlanTimeSwitchEnhance = isSupportWlanTimeSwitchEnhance;
    }

    @JSONField(name = "isSupportZhSSID")
    public void setIsSupportZhSsid(int isSupportZhSsid) {
        this.mIsSupportZhSsid = isSupportZhSsid;
    }

    @JSONField(name = "support3rdDevlist")
    public void setSupport3rdDevicelist(int support3rdDevicelist) {
        this.mSupport3rdDevicelist = support3rdDevicelist;
    }

    @JSONField(name = "supportCheckUsbRead")
    public void setSupportCheckUsbRead(int supportCheckUsbRead) {
        this.mSupportCheckUsbRead = supportCheckUsbRead;
    }

    @JSONField(name = "supportCopy")
    public void setSupportCopy(int supportCopy) {
        this.mSupportCopy = supportCopy;
    }

    @JSONField(name = "supportDetail")
    public void setSupportDetail(int supportDetail) {
        this.mSupportDetail = supportDetail;
    }

    @JSONField(name = "supportResetUpload")
    public void setSupportResetUpload(int supportResetUpload) {
        this.mSupportResetUpload = supportResetUpload;
    }

    /**
     * Prints "key:value" pairs, mostly separated by "--" and labelled with the JSON keys rather
     * than the Java names; it covers only part of the flags, leaving out isSupportHybrid,
     * isSupportQosNewConfig, supportCopy, supportDetail, isSupportHilinkCap, supportResetUpload,
     * supportCheckUsbRead, isSupportFreeControl, isSupportHilinkMess and isSupportPluginDataBI, so
     * this string cannot show those values.
     */
    @Override
    public String toString() {
        // For a newly built instance with nothing parsed, the output starts
        // "isSupportDiagnose5G:-1--isSupportDiagnose2G:-1--isSupportRepeater:-1" and every printed
        // value is -1.
        return "isSupportDiagnose5G:" + mIsSupportDiagnose5G + "--" + "isSupportDiagnose2G:"
                + mIsSupportDiagnose2G + "--" + "isSupportRepeater:" + mIsSupportRepeater + "--"
                + "isReadOnlyMode:" + mIsReadOnlyMode + "--" + "isSupportWifiPwdSeparate:"
                + mIsSupportWifiPasswordSeparate + "--" + "isSupportZhSSID:"
                + mIsSupportZhSsid + "--" + "isNotSupportGuest5G:" + mIsNotSupportGuest5G + "--"
                + "isSupportQosBwConfig:"
                + mIsSupportQosBwConfig + "--" + "isSupportNextTimeUp:" + mIsSupportNextTimeUp
                + "--" + "isSupportWlanTimeSwitchEnhance:"
                + mIsSupportWlanTimeSwitchEnhance + "--" + "isSupportNewDeviceAdd:"
                + mIsSupportNewDeviceAdd + "--" + "isSupportWifiDbho:"
                + mIsSupportWifiDbho + "--" + "isSupportGuestExtendRestTime:"
                + mIsSupportGuestExtendRestTime + "--" + "isSupportQueryAndSetChannel:"
                + mIsSupportQueryAndSetChannel + "--" + "isSupportWlanFilterEnhance:"
                + mIsSupportWlanFilterEnhance + "--" + "isSupportQueryAndSetChannel:"
                + mIsSupportQueryAndSetChannel + "-" + "isSupportWifiMps:"
                + mIsSupportWifiMps + "--" + "isSupportHilinkOpt:"
                + mIsSupportHilinkOpt + "--" + "isSupportCapCompare :"
                + mIsSupportCapCompare + "--" + "isSupportRepeaterConfig :"
                + mIsSupportRepeaterConfig + "--" + "support3rdDevlist :"
                + mSupport3rdDevicelist + "--" + "isSupportDelMpsDevice :"
                + mIsSupportDelMpsDevice + "--" + "isSupportStatement :" + mIsSupportStatement;
    }
}
