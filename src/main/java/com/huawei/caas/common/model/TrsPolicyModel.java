/*
 * Holds one policy record: connector address, port and key, reconnect counts and intervals,
 * timers, call and contact limits, and capability strings, each a plain field. loadFromUgpCfg
 * fills a new model from numbered UspCfg entries and saveToUgpCfg writes one back, but the two
 * cover different subsets of fields. decrypt replaces the connector IP, port and key in place
 * through CaasSecurityManager. validateTrsInfo checks that the connector strings are present, that
 * the limits are in range and that the expiry still lies ahead of the current time in seconds.
 */
package com.huawei.caas.common.model;

import android.text.TextUtils;

import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspLog;

import java.util.Calendar;

public class TrsPolicyModel {
    public static final String LOG_TAG = "TrsPolicyModel";

    /**
     * Used to turn the millisecond clock into seconds in validateTrsInfo.
     */
    public static final int MILI_IN_ONE_SECOND = 1000;

    /**
     * The connector IP, key and port are strings because decrypt rewrites them in place;
     * saveToUgpCfg later parses the port with Integer.parseInt.
     */
    public String mConnectorIp;

    public String mConnectorKey;

    public int mConnectorKeyGrpNum;

    public String mConnectorPort;

    public int mConnectorExpire;

    public int mConnectorRecCount;

    public int mConnectorRecInterval;

    public String mCountryWhitelist;

    public int mTrsRecCount;

    public int mTrsRecInterval;

    /**
     * Compared with the current time in whole seconds since the epoch; validateTrsInfo rejects the
     * model once that time reaches this value.
     */
    public int mTrsTimerExpire;

    /**
     * validateTrsInfo requires this to be positive; it is stored under entry 54 on both load and
     * save.
     */
    public int mMaxCallDuration;

    public int mCapDiscoveryPeriod;

    public String mMeetimeMessageConfig;

    public String mRcsMessageConfig;

    public int mSupSafeMode;

    public int mSafeModeCheckLogic;

    public String mMeetimeCfgVersion;

    public String mRcsCfgVersion;

    public String mSupportMsgService;

    public String mSupportCallService;

    public String mRtxPolicy;

    public int mQueryPeriodByRecentContacts;

    public int mQueryPeriodByContacts;

    public int mSupportUploadAllContacts;

    public int mEmergencyCallCfgVersion;

    public int mNumberVerifyPeriod;

    public int mMaxParticipantsNum;

    public int mSupportFullSamplingRate;

    /**
     * Both capability strings use entries 128 and 129 in load and save; only this one is logged on
     * load and printed by toString.
     */
    public String mCallOptCapability;

    public String mDualLinkCapability;

    /**
     * Reads 18 entries, each through the getter that matches its field type, and ugpCfg must be
     * non-null. The connector and TRS fields, the timer, the RCS config and version and the RTX
     * policy are not read, so they stay null or 0. A freshly loaded model therefore fails
     * validateTrsInfo until they are set.
     */
    public static TrsPolicyModel loadFromUgpCfg(UspCfg ugpCfg) {
        TrsPolicyModel model = new TrsPolicyModel();
        model.setMaxCallDuration(ugpCfg.getUint(54));
        model.setCountryWhitelist(ugpCfg.getString(63));
        model.setCapDiscoveryPeriod(ugpCfg.getUint(74));
        model.setMeetimeMessageConfig(ugpCfg.getString(75));
        model.setSupportSafeMode(ugpCfg.getUint(88));
        model.setSafeModeCheckLogic(ugpCfg.getUint(89));
        model.setSupportCallService(ugpCfg.getString(92));
        model.setSupportMsgService(ugpCfg.getString(93));
        model.setEmergencyCallCfgVersion(ugpCfg.getUint(100));
        model.setMeetimeCfgVersion(ugpCfg.getString(90));
        model.setQueryPeriodByRecentContacts(ugpCfg.getUint(94));
        model.setQueryPeriodByContacts(ugpCfg.getUint(95));
        model.setSupportUploadAllContacts(ugpCfg.getUint(96));
        model.setNumberVerifyPeriod(ugpCfg.getUint(104));
        model.setMaxParticipantsNum(ugpCfg.getUint(105));
        model.setSupportFullSamplingRate(ugpCfg.getUint(107));
        model.setCallOptCapability(ugpCfg.getString(128));
        model.setDualLinkCapability(ugpCfg.getString(129));
        UspLog.w(LOG_TAG, "loadFromUgpCfg JEN_UHISIGN_CFG_CALL_OPT_CAPABILITY = " + model.getCallOptCapability());
        return model;
    }

    /**
     * Replaces the stored connector strings rather than copying them, so the earlier values are
     * gone afterwards. Whether saveToUgpCfg runs before or after this decides which form gets
     * stored. Returns this, so calls can be chained.
     */
    public TrsPolicyModel decrypt() {
        setConnectorIp(CaasSecurityManager.decrypt(getConnectorIp()));
        setConnectorPort(CaasSecurityManager.decrypt(getConnectorPort()));
        setConnectorKey(CaasSecurityManager.decrypt(getConnectorKey()));
        return this;
    }

    public String getCallOptCapability() {
        return mCallOptCapability;
    }

    public String getDualLinkCapability() {
        return mDualLinkCapability;
    }

    public int getCapDiscoveryPeriod() {
        return mCapDiscoveryPeriod;
    }

    public int getConnectorExpire() {
        return mConnectorExpire;
    }

    public String getConnectorIp() {
        return mConnectorIp;
    }

    public String getConnectorKey() {
        return mConnectorKey;
    }

    public int getConnectorKeyGrpNum() {
        return mConnectorKeyGrpNum;
    }

    public String getConnectorPort() {
        return mConnectorPort;
    }

    public int getConnectorRecCount() {
        return mConnectorRecCount;
    }

    public int getConnectorRecInterval() {
        return mConnectorRecInterval;
    }

    public String getCountryWhitelist() {
        return mCountryWhitelist;
    }

    public int getEmergencyCallCfgVersion() {
        return mEmergencyCallCfgVersion;
    }

    public int getMaxCallDuration() {
        return mMaxCallDuration;
    }

    public int getMaxParticipantsNum() {
        return mMaxParticipantsNum;
    }

    public String getMeetimeCfgVersion() {
        return mMeetimeCfgVersion;
    }

    public String getMeetimeMessageConfig() {
        return mMeetimeMessageConfig;
    }

    public int getNumberVerifyPeriod() {
        return mNumberVerifyPeriod;
    }

    public int getQueryPeriodByContacts() {
        return mQueryPeriodByContacts;
    }

    public int getQueryPeriodByRecentContacts() {
        return mQueryPeriodByRecentContacts;
    }

    public String getRcsCfgVersion() {
        return mRcsCfgVersion;
    }

    public String getRcsMessageConfig() {
        return mRcsMessageConfig;
    }

    public String getRtxPolicy() {
        return mRtxPolicy;
    }

    public int getSafeModeCheckLogic() {
        return mSafeModeCheckLogic;
    }

    public String getSupportCallService() {
        return mSupportCallService;
    }

    public int getSupportFullSamplingRate() {
        return mSupportFullSamplingRate;
    }

    public String getSupportMsgService() {
        return mSupportMsgService;
    }

    /**
     * Backed by mSupSafeMode, whose name differs from the accessor's.
     */
    public int getSupportSafeMode() {
        return mSupSafeMode;
    }

    public int getSupportUploadAllContacts() {
        return mSupportUploadAllContacts;
    }

    public int getTrsRecCount() {
        return mTrsRecCount;
    }

    public int getTrsRecInterval() {
        return mTrsRecInterval;
    }

    public int getTrsTimerExpire() {
        return mTrsTimerExpire;
    }

    /**
     * Writes 26 entries, including connector, TRS and RCS fields that loadFromUgpCfg does not read
     * back. It does not write the capability discovery period (74), the two contact query periods
     * (94, 95), the upload flag (96) or the number-verify period (104).
     */
    public void saveToUgpCfg(UspCfg ugpCfg) throws NumberFormatException {
        ugpCfg.setUint(50, getTrsTimerExpire());
        ugpCfg.setString(40, getConnectorIp());
        ugpCfg.setString(42, getConnectorKey());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric port such as
        // "80a". By then entries 50, 40 and 42 are already written, so the config is left partly
        // updated.
        ugpCfg.setUint(41, Integer.parseInt(getConnectorPort()));
        ugpCfg.setUint(43, getConnectorKeyGrpNum());
        ugpCfg.setUint(44, getConnectorExpire());
        ugpCfg.setUint(46, getConnectorRecInterval());
        ugpCfg.setUint(45, getConnectorRecCount());
        ugpCfg.setUint(47, getTrsRecInterval());
        ugpCfg.setUint(48, getTrsRecCount());
        ugpCfg.setUint(54, getMaxCallDuration());
        ugpCfg.setString(63, getCountryWhitelist());
        ugpCfg.setString(75, getMeetimeMessageConfig());
        ugpCfg.setString(76, getRcsMessageConfig());
        ugpCfg.setUint(88, getSupportSafeMode());
        ugpCfg.setUint(89, getSafeModeCheckLogic());
        ugpCfg.setString(90, getMeetimeCfgVersion());
        ugpCfg.setString(91, getRcsCfgVersion());
        ugpCfg.setString(92, getSupportCallService());
        ugpCfg.setString(93, getSupportMsgService());
        ugpCfg.setUint(100, getEmergencyCallCfgVersion());
        ugpCfg.setString(101, getRtxPolicy());
        ugpCfg.setUint(105, getMaxParticipantsNum());
        ugpCfg.setUint(107, getSupportFullSamplingRate());
        ugpCfg.setString(128, getCallOptCapability());
        ugpCfg.setString(129, getDualLinkCapability());
    }

    public void setCallOptCapability(String callOptCapability) {
        this.mCallOptCapability = callOptCapability;
    }

    public void setDualLinkCapability(String dualLinkCapability) {
        this.mDualLinkCapability = dualLinkCapability;
    }

    public void setCapDiscoveryPeriod(int capDiscoveryPeriod) {
        this.mCapDiscoveryPeriod = capDiscoveryPeriod;
    }

    public void setConnectorExpire(int connectorExpire) {
        this.mConnectorExpire = connectorExpire;
    }

    public void setConnectorIp(String connectorIp) {
        this.mConnectorIp = connectorIp;
    }

    public void setConnectorKey(String connectorKey) {
        this.mConnectorKey = connectorKey;
    }

    public void setConnectorKeyGrpNum(int connectorKeyGrpNum) {
        this.mConnectorKeyGrpNum = connectorKeyGrpNum;
    }

    public void setConnectorPort(String connectorPort) {
        this.mConnectorPort = connectorPort;
    }

    public void setConnectorRecCount(int connectorRecCount) {
        this.mConnectorRecCount = connectorRecCount;
    }

    public void setConnectorRecInterval(int connectorRecInterval) {
        this.mConnectorRecInterval = connectorRecInterval;
    }

    public void setCountryWhitelist(String countryWhitelist) {
        this.mCountryWhitelist = countryWhitelist;
    }

    public void setEmergencyCallCfgVersion(int emergencyCallCfgVersion) {
        this.mEmergencyCallCfgVersion = emergencyCallCfgVersion;
    }

    public void setMaxCallDuration(int maxCallDuration) {
        this.mMaxCallDuration = maxCallDuration;
    }

    public void setMaxParticipantsNum(int maxParticipantsNum) {
        this.mMaxParticipantsNum = maxParticipantsNum;
    }

    public void setMeetimeCfgVersion(String meetimeCfgVersion) {
        this.mMeetimeCfgVersion = meetimeCfgVersion;
    }

    public void setMeetimeMessageConfig(String meetimeMessageConfig) {
        this.mMeetimeMessageConfig = meetimeMessageConfig;
    }

    public void setNumberVerifyPeriod(int numberVerifyPeriod) {
        this.mNumberVerifyPeriod = numberVerifyPeriod;
    }

    public void setQueryPeriodByContacts(int queryPeriodByContacts) {
        this.mQueryPeriodByContacts = queryPeriodByContacts;
    }

    public void setQueryPeriodByRecentContacts(int queryPeriodByRecentContacts) {
        this.mQueryPeriodByRecentContacts = queryPeriodByRecentContacts;
    }

    public void setRcsCfgVersion(String rcsCfgVersion) {
        this.mRcsCfgVersion = rcsCfgVersion;
    }

    public void setRcsMessageConfig(String rcsMessageConfig) {
        this.mRcsMessageConfig = rcsMessageConfig;
    }

    public void setRtxPolicy(String rtxPolicy) {
        this.mRtxPolicy = rtxPolicy;
    }

    public void setSafeModeCheckLogic(int safeModeCheckLogic) {
        this.mSafeModeCheckLogic = safeModeCheckLogic;
    }

    public void setSupportCallService(String supportCallService) {
        this.mSupportCallService = supportCallService;
    }

    public void setSupportFullSamplingRate(int supportFullSamplingRate) {
        this.mSupportFullSamplingRate = supportFullSamplingRate;
    }

    public void setSupportMsgService(String supportMsgService) {
        this.mSupportMsgService = supportMsgService;
    }

    /**
     * Stores into mSupSafeMode, which getSupportSafeMode reads and saveToUgpCfg writes as entry
     * 88.
     */
    public void setSupportSafeMode(int supSafeMode) {
        this.mSupSafeMode = supSafeMode;
    }

    public void setSupportUploadAllContacts(int supportUploadAllContacts) {
        this.mSupportUploadAllContacts = supportUploadAllContacts;
    }

    public void setTrsRecCount(int trsRecCount) {
        this.mTrsRecCount = trsRecCount;
    }

    public void setTrsRecInterval(int trsRecInterval) {
        this.mTrsRecInterval = trsRecInterval;
    }

    public void setTrsTimerExpire(int trsTimerExpire) {
        this.mTrsTimerExpire = trsTimerExpire;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrsPolicyModel{");
        sb.append("mConnectorIp=").append(mConnectorIp);
        sb.append(", mConnectorKey=").append(MoreStrings.toSafeString(mConnectorKey));
        sb.append(", mConnectorPort=").append(mConnectorPort);
        sb.append(", mConnectorKeyGrpNum=").append(mConnectorKeyGrpNum);
        sb.append(", mConnectorExpire=").append(mConnectorExpire);
        sb.append(", mConnectorRecCount=").append(mConnectorRecCount);
        sb.append(", mConnectorRecInterval=").append(mConnectorRecInterval);
        sb.append(", mTrsRecCount=").append(mTrsRecCount);
        sb.append(", mTrsRecInterval=").append(mTrsRecInterval);
        sb.append(", mTrsTimerExpire=").append(mTrsTimerExpire);
        sb.append(", mMaxCallDuration=").append(mMaxCallDuration);
        sb.append(", mCountryWhitelist=").append(mCountryWhitelist);
        sb.append(", mCapDiscoveryPeriod=").append(mCapDiscoveryPeriod);
        sb.append(", mMeetimeMessageConfig=").append(mMeetimeMessageConfig);
        sb.append(", mRcsMessageConfig=").append(mRcsMessageConfig);
        sb.append(", mSupSafeMode=").append(mSupSafeMode);
        sb.append(", mSafeModeCheckLogic=").append(mSafeModeCheckLogic);
        sb.append(", mMeetimeCfgVersion=").append(mMeetimeCfgVersion);
        sb.append(", mRcsCfgVersion=").append(mRcsCfgVersion);
        sb.append(", mSupportCallService=").append(mSupportCallService);
        sb.append(", mSupportMsgService=").append(mSupportMsgService);
        sb.append(", mRtxPolicy=").append(mRtxPolicy);
        sb.append(", mQueryPeriodByRecentContacts=").append(mQueryPeriodByRecentContacts);
        sb.append(", mQueryPeriodByContacts=").append(mQueryPeriodByContacts);
        sb.append(", mSupportUploadAllContacts=").append(mSupportUploadAllContacts);
        sb.append(", mEmergencyCallCfgVersion=").append(mEmergencyCallCfgVersion);
        sb.append(", mNumberVerifyPeriod=").append(mNumberVerifyPeriod);
        sb.append(", mMaxParticipantsNum=").append(mMaxParticipantsNum);
        sb.append(", mSupportFullSamplingRate=").append(mSupportFullSamplingRate);
        sb.append(", mCallOptCapability=").append(mCallOptCapability);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Applies three checks in order and logs the first one that fails: connector strings present,
     * integer ranges, then expiry. Example: with all other fields valid, mTrsTimerExpire = 1000
     * and the clock at 1000 seconds, left >= 1000 holds and the result is false; with the clock at
     * 999 it is true.
     */
    public boolean validateTrsInfo() {
        // null and "" both fail here, before the port is checked for digits.
        if (TextUtils.isEmpty(mConnectorIp) || TextUtils.isEmpty(mConnectorKey) || TextUtils.isEmpty(mConnectorPort)) {
            UspLog.i(LOG_TAG, "validateTrsInfo empty trs infomation.");
            return false;
        }
        // The port must pass RegexUtils.isNumeric. mConnectorKeyGrpNum and mSupportFullSamplingRate
        // may be 0, but every other count, interval and limit here must be strictly positive.
        if (!RegexUtils.isNumeric(mConnectorPort)
                || mConnectorKeyGrpNum < 0
                || mConnectorExpire <= 0
                || mConnectorRecCount <= 0
                || mConnectorRecInterval <= 0
                || mTrsRecCount <= 0
                || mTrsRecInterval <= 0
                || mMaxCallDuration <= 0
                || mMaxParticipantsNum <= 0
                || mSupportFullSamplingRate < 0) {
            UspLog.e(LOG_TAG, "validateTrsInfo invalid trs integer infomation: " + this);
            return false;
        }
        // Integer division drops the milliseconds, so 1500 ms becomes 1 second; mTrsTimerExpire is
        // widened to long for the comparison.
        long left = Calendar.getInstance().getTimeInMillis() / MILI_IN_ONE_SECOND;
        // An expiry left at 0, or any negative value, counts as expired whenever the clock is past
        // the epoch.
        if (left >= mTrsTimerExpire) {
            UspLog.i(LOG_TAG, "validateTrsInfo trs expired.");
            return false;
        }
        return true;
    }
}
