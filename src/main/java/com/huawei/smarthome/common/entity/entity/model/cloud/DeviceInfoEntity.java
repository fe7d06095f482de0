/*
 * Device detail record with eleven String fields: type, firmware, hiLink, hardware and software
 * versions, mac, manufacturer code, model, product id, protocol type and serial number. Fastjson
 * binds each field to the short key named in its annotation. The same key is repeated on the
 * field, its getter and its setter. All values are kept exactly as received, with no parsing or
 * validation, and toString lists every one of them.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口名: 设备详细信息
 *
 */
public class DeviceInfoEntity implements Serializable {
    public static final long serialVersionUID = 4839957009516051430L;

    // 设备类型
    @JSONField(name = "devType")
    public String mDevType;

    // 设备固件版本
    @JSONField(name = "fwv")
    public String mFwv;

    // hiLink版本
    @JSONField(name = "hiv")
    public String mHiv;

    // 产品硬件版本号
    @JSONField(name = "hwv")
    public String mHwv;

    // 设备mac地址
    @JSONField(name = "mac")
    public String mMac;

    // 厂商编号
    @JSONField(name = "manu")
    public String mManu;

    // 设备型号
    @JSONField(name = "model")
    public String mModel;

    // 产品id
    @JSONField(name = "prodId")
    public String mProdId;

    // 协议类型
    @JSONField(name = "protType")
    public String mProtType;

    // 设备序列号
    @JSONField(name = "sn")
    public String mSn;

    // 产品软件版本号
    @JSONField(name = "swv")
    public String mSwv;

    /**
     * When renaming a Java member, keep its annotation, because the short key such as devType is
     * what fastjson reads and writes.
     */
    @JSONField(name = "devType")
    public String getDevType() {
        return this.mDevType;
    }

    /**
     * The version values fwv, hiv, hwv and swv are Strings, so any comparison between them is
     * textual unless they are parsed first; as text, "10" sorts before "9".
     */
    @JSONField(name = "fwv")
    public String getFwv() {
        return this.mFwv;
    }

    @JSONField(name = "hiv")
    public String getHiv() {
        return this.mHiv;
    }

    @JSONField(name = "hwv")
    public String getHwv() {
        return this.mHwv;
    }

    /**
     * The mac value is stored as given, with no normalisation of its format or letter case.
     */
    @JSONField(name = "mac")
    public String getMac() {
        return this.mMac;
    }

    @JSONField(name = "manu")
    public String getManu() {
        return this.mManu;
    }

    @JSONField(name = "model")
    public String getModel() {
        return this.mModel;
    }

    /**
     * DeviceProfileEntity uses the same key prodId, where its field is named mProductId.
     */
    @JSONField(name = "prodId")
    public String getProdId() {
        return this.mProdId;
    }

    /**
     * The key here is protType, while DeviceProfileEntity stores its protocol type under
     * protocolType.
     */
    @JSONField(name = "protType")
    public String getProtType() {
        return this.mProtType;
    }

    @JSONField(name = "sn")
    public String getSn() {
        return this.mSn;
    }

    @JSONField(name = "swv")
    public String getSwv() {
        return this.mSwv;
    }

    @JSONField(name = "devType")
    public void setDevType(String devType) {
        this.mDevType = devType;
    }

    @JSONField(name = "fwv")
    public void setFwv(String fwv) {
        this.mFwv = fwv;
    }

    @JSONField(name = "hiv")
    public void setHiv(String hiv) {
        this.mHiv = hiv;
    }

    @JSONField(name = "hwv")
    public void setHwv(String hwv) {
        this.mHwv = hwv;
    }

    @JSONField(name = "mac")
    public void setMac(String mac) {
        this.mMac = mac;
    }

    @JSONField(name = "manu")
    public void setManu(String manu) {
        this.mManu = manu;
    }

    @JSONField(name = "model")
    public void setModel(String model) {
        this.mModel = model;
    }

    @JSONField(name = "prodId")
    public void setProdId(String prodId) {
        this.mProdId = prodId;
    }

    @JSONField(name = "protType")
    public void setProtType(String protType) {
        this.mProtType = protType;
    }

    @JSONField(name = "sn")
    public void setSn(String sn) {
        this.mSn = sn;
    }

    @JSONField(name = "swv")
    public void setSwv(String swv) {
        this.mSwv = swv;
    }

    @Override
    public String toString() {
        // Labels use the Java field names, such as mSn and mManu, not the JSON keys. The order
        // also differs from the declarations: serial number, manufacturer, type, model and mac
        // come first, then the four versions, then prodId and protType.
        StringBuilder sb = new StringBuilder("DeviceInfoEntity{");
        sb.append("mSn='").append(mSn).append('\'');
        sb.append(", mManu='").append(mManu).append('\'');
        sb.append(", mDevType='").append(mDevType).append('\'');
        sb.append(", mModel='").append(mModel).append('\'');
        sb.append(", mMac='").append(mMac).append('\'');
        sb.append(", mHiv='").append(mHiv).append('\'');
        sb.append(", mFwv='").append(mFwv).append('\'');
        sb.append(", mHwv='").append(mHwv).append('\'');
        sb.append(", mSwv='").append(mSwv).append('\'');
        sb.append(", mProdId='").append(mProdId).append('\'');
        sb.append(", mProtType='").append(mProtType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
