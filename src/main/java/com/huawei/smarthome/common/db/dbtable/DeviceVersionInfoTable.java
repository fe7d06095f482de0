/*
 * Serializable bean for one device version record. fastjson maps each getter/setter pair to a
 * camel-case key without the m prefix, so the bean is read from and written to JSON under the same
 * names. toString writes all seven fields on one line.
 */
package com.huawei.smarthome.common.db.dbtable;

import app.log.Helpers;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Device Version Info Table
 *
 */
public class DeviceVersionInfoTable implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form stable while the field layout stays
     * compatible.
     */
    public static final long serialVersionUID = 6780243431284961823L;

    public String mProdId;

    public String mVersion;

    /**
     * The int fields default to 0 when the JSON leaves their key out.
     */
    public int mVersionCode;

    public String mCategory;

    public int mStatus;

    public String mAppVersionMatch;

    public int mMatched;

    @JSONField(name = "prodId")
    public String getProdId() {
        return mProdId;
    }

    @JSONField(name = "version")
    public String getVersion() {
        return mVersion;
    }

    @JSONField(name = "versionCode")
    public int getVersionCode() {
        return mVersionCode;
    }

    @JSONField(name = "category")
    public String getCategory() {
        return mCategory;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return mStatus;
    }

    @JSONField(name = "appVersionMatch")
    public String getAppVersionMatch() {
        return mAppVersionMatch;
    }

    @JSONField(name = "matched")
    public int getMatched() {
        return mMatched;
    }

    @JSONField(name = "prodId")
    public void setProdId(String prodId) {
        mProdId = prodId;
    }

    @JSONField(name = "version")
    public void setVersion(String version) {
        mVersion = version;
    }

    @JSONField(name = "versionCode")
    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    @JSONField(name = "category")
    public void setCategory(String category) {
        mCategory = category;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        mStatus = status;
    }

    @JSONField(name = "appVersionMatch")
    public void setAppVersionMatch(String appVersionMatch) {
        mAppVersionMatch = appVersionMatch;
    }

    @JSONField(name = "matched")
    public void setMatched(int matched) {
        mMatched = matched;
    }

    @Override
    public String toString() {
        // Each appendStrCharStr call is passed a field value, a closing quote and the label of the
        // next field. The calls must therefore stay in field order, or the labels will not match
        // the values that follow them.
        StringBuilder builder = Helpers.newBuilderOf("DeviceVersionInfoTable{mProdId='");
        Helpers.appendStrCharStr(builder, mProdId, '\'', ", version='");
        Helpers.appendStrCharStr(builder, mVersion, '\'', ", versionCode=");
        builder.append(mVersionCode);
        builder.append(", category='");
        Helpers.appendStrCharStr(builder, mCategory, '\'', ", status=");
        builder.append(mStatus);
        builder.append(", appVersionMatch='");
        Helpers.appendStrCharStr(builder, mAppVersionMatch, '\'', ", matched=");
        // matched is written last, followed by the closing brace.
        return Helpers.appendIntChar(builder, mMatched, '}');
    }
}
