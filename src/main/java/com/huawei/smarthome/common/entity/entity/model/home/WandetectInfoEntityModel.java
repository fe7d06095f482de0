/*
 * Holds one WAN detection report as fifteen public fields that fastjson fills from, and writes to,
 * JSON keys in PascalCase such as AccessType or ExternalIPAddress. Each field has a getter and a
 * setter tagged with the same JSONField name as the field, so the field and its accessors map to
 * one key. Thirteen values stay strings exactly as received, and only HttpStatus and BackupStatus
 * are read as ints. The class keeps no other state and needs no call order; toString joins the
 * fields into one readable line.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * WAN detection info
 *
 */

public class WandetectInfoEntityModel extends BaseEntityModel {
    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -8176739466698631557L;

    /**
     * AccessType
     */
    @JSONField(name = "AccessType")
    public String mAccessType;

    /**
     * ConnectionType
     */
    @JSONField(name = "ConnectionType")
    public String mConnectionType;

    /**
     * SearchingStatus
     */
    @JSONField(name = "SearchingStatus")
    public String mSearchingStatus;

    /**
     * WanResult
     */
    @JSONField(name = "WanResult")
    public String mWanResult;

    /**
     * ConnectionStatus
     */
    @JSONField(name = "ConnectionStatus")
    public String mConnectionStatus;

    /**
     * ExternalIPAddress
     */
    @JSONField(name = "ExternalIPAddress")
    public String mExternalIpAddress;

    /**
     * DefaultGateway
     */
    @JSONField(name = "DefaultGateway")
    public String mDefaultGateway;

    /**
     * ErrReason
     */
    @JSONField(name = "ErrReason")
    public String mErrReason;

    /**
     * HttpStatus
     */
    @JSONField(name = "HttpStatus")
    public int mHttpStatus;

    /**
     * BackupStatus
     */
    @JSONField(name = "BackupStatus")
    public int mBackupStatus;

    /**
     * DetailErr
     */
    @JSONField(name = "DetailErr")
    public String mDetailErr;

    /**
     * AccessStatus
     */
    @JSONField(name = "AccessStatus")
    public String mAccessStatus;

    /**
     * Uptime
     */
    @JSONField(name = "Uptime")
    public String mUptime;

    /**
     * AutoFlag
     */
    @JSONField(name = "AutoFlag")
    public String mAutoFlag;

    /**
     * Status
     */
    @JSONField(name = "Status")
    public String mStatus;

    /**
     * The name here matches the field's annotation, so the field and its getter map to the single
     * key AccessType rather than to the bean name accessType.
     */
    @JSONField(name = "AccessType")
    public String getAccessType() {
        return mAccessType;
    }

    /**
     * The parameter is named access, but it is stored unchanged in mAccessType with no trimming or
     * check, so null or an empty string is kept as given.
     */
    @JSONField(name = "AccessType")
    public void setAccessType(String access) {
        mAccessType = access;
    }

    /**
     * Returns the text under ConnectionType exactly as parsed; nothing here maps it to a fixed set
     * of values.
     */
    @JSONField(name = "ConnectionType")
    public String getConnectionType() {
        return mConnectionType;
    }

    @JSONField(name = "ConnectionType")
    public void setConnectionType(String connectionType) {
        mConnectionType = connectionType;
    }

    @JSONField(name = "SearchingStatus")
    public String getSearchingStatus() {
        return mSearchingStatus;
    }

    @JSONField(name = "SearchingStatus")
    public void setSearchingStatus(String searchingStatus) {
        mSearchingStatus = searchingStatus;
    }

    /**
     * WanResult is kept as a string, so any result code arrives as text and is compared as text by
     * callers.
     */
    @JSONField(name = "WanResult")
    public String getWanResult() {
        return mWanResult;
    }

    @JSONField(name = "WanResult")
    public void setWanResult(String wanResult) {
        mWanResult = wanResult;
    }

    @JSONField(name = "ConnectionStatus")
    public String getConnectionStatus() {
        return mConnectionStatus;
    }

    @JSONField(name = "ConnectionStatus")
    public void setConnectionStatus(String connectionStatus) {
        mConnectionStatus = connectionStatus;
    }

    /**
     * The key spells IP in capitals while the Java names use Ip, so the mapping relies on the
     * annotation rather than on the method name.
     */
    @JSONField(name = "ExternalIPAddress")
    public String getExternalIpAddress() {
        return mExternalIpAddress;
    }

    @JSONField(name = "ExternalIPAddress")
    public void setExternalIpAddress(String externalIpAddress) {
        mExternalIpAddress = externalIpAddress;
    }

    @JSONField(name = "DefaultGateway")
    public String getDefaultGateway() {
        return mDefaultGateway;
    }

    @JSONField(name = "DefaultGateway")
    public void setDefaultGateway(String defaultGateway) {
        mDefaultGateway = defaultGateway;
    }

    @JSONField(name = "ErrReason")
    public String getErrReason() {
        return mErrReason;
    }

    @JSONField(name = "ErrReason")
    public void setErrReason(String errReason) {
        mErrReason = errReason;
    }

    /**
     * This is an int, so a report that lacks HttpStatus leaves the default 0 rather than null, and
     * a missing value cannot be told apart from a received 0.
     */
    @JSONField(name = "HttpStatus")
    public int getHttpStatus() {
        return mHttpStatus;
    }

    @JSONField(name = "HttpStatus")
    public void setHttpStatus(int httpStatus) {
        mHttpStatus = httpStatus;
    }

    /**
     * The same holds for BackupStatus: if the key is absent, this reads as 0.
     */
    @JSONField(name = "BackupStatus")
    public int getBackupStatus() {
        return mBackupStatus;
    }

    @JSONField(name = "BackupStatus")
    public void setBackupStatus(int backupStatus) {
        mBackupStatus = backupStatus;
    }

    /**
     * DetailErr is a raw string kept next to ErrReason; nothing here parses or combines the two.
     */
    @JSONField(name = "DetailErr")
    public String getDetailErr() {
        return mDetailErr;
    }

    @JSONField(name = "DetailErr")
    public void setDetailErr(String detailErr) {
        mDetailErr = detailErr;
    }

    @JSONField(name = "AccessStatus")
    public String getAccessStatus() {
        return mAccessStatus;
    }

    @JSONField(name = "AccessStatus")
    public void setAccessStatus(String accessStatus) {
        mAccessStatus = accessStatus;
    }

    /**
     * Uptime is returned as the received string and is not converted to a number or a duration.
     */
    @JSONField(name = "Uptime")
    public String getUptime() {
        return mUptime;
    }

    @JSONField(name = "Uptime")
    public void setUptime(String uptime) {
        mUptime = uptime;
    }

    /**
     * AutoFlag is kept as a string even if it carries a yes or no value, so callers compare text,
     * not a boolean.
     */
    @JSONField(name = "AutoFlag")
    public String getAutoFlag() {
        return mAutoFlag;
    }

    @JSONField(name = "AutoFlag")
    public void setAutoFlag(String autoFlag) {
        mAutoFlag = autoFlag;
    }

    @JSONField(name = "Status")
    public String getStatus() {
        return mStatus;
    }

    @JSONField(name = "Status")
    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WandetectInfoEntityModel{");

        // Strings are wrapped in single quotes and null ones print as 'null', while the two ints
        // print bare; for example, mWanResult null and mHttpStatus 200 give WanResult='null' and
        // HttpStatus=200.
        sb.append(", AccessType='").append(mAccessType).append('\'')
                .append(", ConnectionType='").append(mConnectionType).append('\'')
                .append(", SearchingStatus='").append(mSearchingStatus).append('\'')
                .append(", WanResult='").append(mWanResult).append('\'')
                .append(", ConnectionStatus='").append(mConnectionStatus).append('\'')
                .append(", ExternalIPAddress='").append(mExternalIpAddress).append('\'')
                .append(", DefaultGateway='").append(mDefaultGateway).append('\'')
                .append(", ErrReason='").append(mErrReason).append('\'')
                .append(", HttpStatus=").append(mHttpStatus)
                .append(", BackupStatus=").append(mBackupStatus)
                .append(", DetailErr='").append(mDetailErr).append('\'')
                .append(", AccessStatus='").append(mAccessStatus).append('\'')
                .append(", Uptime='").append(mUptime).append('\'')
                .append(", AutoFlag='").append(mAutoFlag).append('\'')
                .append(", Status='").append(mStatus).append('\'')
                .append('}');
        return sb.toString();
    }
}
