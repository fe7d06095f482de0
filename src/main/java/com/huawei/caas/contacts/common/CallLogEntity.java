package com.huawei.caas.contacts.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.PhoneNumberUtils;

/**
 * call log record.
 */
public class CallLogEntity {
    /**
     * Int fields start at 0 and boxed or String fields at null, including callLogId.
     */
    public CallLogEntity() {
    }

    /**
     * get Value of application name.
     *
     * @return application name.
     */
    public String getAppName() {
        return this.appName;
    }

    /**
     * get Value of call direction.
     *
     * @return call direction.
     */
    public int getCallDirection() {
        // Reads 0 if never set.
        return this.callDirection;
    }

    /**
     * getValue of call duration.
     *
     * @return call duration.
     */
    public int getCallDuration() {
        return this.callDuration;
    }

    /**
     * get Value of Call Log Id.
     *
     * @return call log id.
     */
    public Long getCallLogId() {
        return this.callLogId;
    }

    /**
     * get Value of call reason.
     *
     * @return call reason.
     */
    public String getCallReason() {
        return this.callReason;
    }

    /**
     * get Value of call start time.
     *
     * @return the time that call start.
     */
    public Long getCallStartTime() {
        // May be null, unlike callDuration, which reads 0 when unset.
        return this.callStartTime;
    }

    /**
     * get Value of call type.
     *
     * @return call log entity call type.
     */
    public int getCallType() {
        return this.callType;
    }

    /**
     * get Value of caller COM ID.
     *
     * @return caller COM ID.
     */
    public String getCallerComId() {
        return this.callerComId;
    }

    /**
     * get Value of caller display name1.
     *
     * @return caller display name1.
     */
    public String getCallerDisplayName1() {
        return this.callerDisplayName1;
    }

    /**
     * get Value of caller display name2.
     *
     * @return caller display name2.
     */
    public String getCallerDisplayName2() {
        return this.callerDisplayName2;
    }

    /**
     * get Value of group ID.
     *
     * @return group ID.
     */
    public String getGroupId() {
        return this.groupId;
    }

    /**
     * get Value of local device COM ID.
     *
     * @return local device com id.
     */
    public String getLocalDeviceComId() {
        return this.localDeviceComId;
    }

    /**
     * get Value of log state.
     *
     * @return log state.
     */
    public Integer getLogState() {
        // Boxed, so null means no state was set; toString prints it as "null".
        return this.logState;
    }

    /**
     * get Value of MP flag.
     *
     * @return mp flag.
     */
    public String getMpFlag() {
        return this.mpFlag;
    }

    /**
     * get Value of MP service type.
     *
     * @return mp service type.
     */
    public int getMpServiceType() {
        return this.mpServiceType;
    }

    /**
     * get Value of MP service type param.
     *
     * @return mp service type param.
     */
    public String getMpServiceTypeParam() {
        // Returned as stored; only toString passes it through maskPhoneNumber.
        return this.mpServiceTypeParam;
    }

    /**
     * get Value of remote account id.
     *
     * @return remote account id.
     */
    public String getRemoteAccountId() {
        return this.remoteAccountId;
    }

    /**
     * get Value of remote device comm id.
     *
     * @return remote device com id.
     */
    public String getRemoteDeviceComId() {
        return this.remoteDeviceComId;
    }

    /**
     * get Value of remote device type.
     *
     * @return remote device type.
     */
    public int getRemoteDeviceType() {
        // Reads 0 if never set.
        return this.remoteDeviceType;
    }

    /**
     * get Value of remote phone number.
     *
     * @return remote phone number.
     */
    public String getRemotephoneNumber() {
        // Returns the number as setRemotephoneNumber stored it, after country-code formatting.
        return this.remotePhoneNumber;
    }

    /**
     * set Value of application name.
     *
     * @param appName the name of application.
     */
    public void setAppName(final String appName) {
        this.appName = appName;
    }

    /**
     * set Value of Call Direction.
     *
     * @param callDirection call direction.
     */
    public void setCallDirection(final int callDirection) {
        // Any int is stored; no range is checked here.
        this.callDirection = callDirection;
    }

    /**
     * set Value of call duration.
     *
     * @param callDuration call duration.
     */
    public void setCallDuration(final int callDuration) {
        // Negative values are stored as given.
        this.callDuration = callDuration;
    }

    /**
     * set Value of call reason.
     *
     * @param callReason call reason.
     */
    public void setCallReason(final String callReason) {
        this.callReason = callReason;
    }

    /**
     * set Value of call start time.
     *
     * @param callStartTime the time of call.
     */
    public void setCallStartTime(final Long callStartTime) {
        // Null is accepted and kept as unset.
        this.callStartTime = callStartTime;
    }

    /**
     * set Value of call type.
     *
     * @param callType call type.
     */
    public void setCallType(final int callType) {
        // Any int is stored; no range is checked here.
        this.callType = callType;
    }

    /**
     * set Value of caller COM ID.
     *
     * @param callerComId caller com id.
     */
    public void setCallerComId(final String callerComId) {
        this.callerComId = callerComId;
    }

    /**
     * set Value of caller display name1.
     *
     * @param callerDisplayName1 caller display name1.
     */
    public void setCallerDisplayName1(final String callerDisplayName1) {
        this.callerDisplayName1 = callerDisplayName1;
    }

    /**
     * set Value of CallerDisplayName2.
     *
     * @param callerDisplayName2 caller display name2.
     */
    public void setCallerDisplayName2(final String callerDisplayName2) {
        this.callerDisplayName2 = callerDisplayName2;
    }

    /**
     * set Value of group id.
     *
     * @param groupId group id.
     */
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    /**
     * set Value of local device comm id.
     *
     * @param localDeviceComId local device com id.
     */
    public void setLocalDeviceComId(final String localDeviceComId) {
        this.localDeviceComId = localDeviceComId;
    }

    /**
     * set Value of log state.
     *
     * @param logState log state.
     */
    public void setLogState(final Integer logState) {
        // Null puts the state back to unset.
        this.logState = logState;
    }

    /**
     * set Value of MP flag.
     *
     * @param mpFlag mp flag.
     */
    public void setMpFlag(final String mpFlag) {
        this.mpFlag = mpFlag;
    }

    /**
     * set Value of MP service type.
     *
     * @param mpServiceType mp service type.
     */
    public void setMpServiceType(final int mpServiceType) {
        // Any int is stored; 0 cannot be told apart from never set.
        this.mpServiceType = mpServiceType;
    }

    /**
     * set value of Mp service type param.
     *
     * @param mpServiceTypeParam mp service type param.
     */
    public void setMpServiceTypeParam(final String mpServiceTypeParam) {
        this.mpServiceTypeParam = mpServiceTypeParam;
    }

    /**
     * set Value of remote account ID.
     *
     * @param remoteAccountId remote account id.
     */
    public void setRemoteAccountId(final String remoteAccountId) {
        this.remoteAccountId = remoteAccountId;
    }

    /**
     * set value of remote device comm id.
     *
     * @param remoteDeviceComId remote device com id.
     */
    public void setRemoteDeviceComId(final String remoteDeviceComId) {
        this.remoteDeviceComId = remoteDeviceComId;
    }

    /**
     * set Value of remote device type.
     *
     * @param remoteDeviceType remote device type.
     */
    public void setRemoteDeviceType(final int remoteDeviceType) {
        this.remoteDeviceType = remoteDeviceType;
    }

    /**
     * set Value of remote phone number.
     *
     * @param remotePhoneNumber remote phone number.
     */
    public void setRemotephoneNumber(final String remotePhoneNumber) {
        // Stores the result of formatPhoneNumberWithCountryCode; a direct write to
        // remotePhoneNumber skips this step.
        this.remotePhoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(remotePhoneNumber);
    }

    /**
     * callerDisplayName1, callerDisplayName2 and callLogId are not part of this text.
     */
    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("CallLogEntity{", "localDeviceComId = ");
        // Each appendSafeStr call takes a value and the label of the field that follows it.
        Helpers.appendSafeStr(this.localDeviceComId, builder, ", remoteDeviceComId = ");
        Helpers.appendSafeStr(this.remoteDeviceComId, builder, ", remotePhoneNumber = ");
        Helpers.appendSafeStr(this.remotePhoneNumber, builder, ", remoteDeviceType = ");
        // Primitive fields print 0 when unset; boxed ones such as callStartTime and logState print
        // "null".
        builder.append(String.valueOf(this.remoteDeviceType));
        builder.append(", callDirection = ");
        builder.append(String.valueOf(this.callDirection));
        builder.append(", callType = ");
        builder.append(String.valueOf(this.callType));
        builder.append(", callStartTime = ");
        builder.append(String.valueOf(this.callStartTime));
        builder.append(", callDuration = ");
        builder.append(String.valueOf(this.callDuration));
        builder.append(", callReason = ");
        // callReason and mpFlag are appended as stored, without the appendSafeStr step.
        builder.append(this.callReason);
        builder.append(", logState = ");
        builder.append(String.valueOf(this.logState));
        builder.append(", remoteAccountId = ");
        Helpers.appendSafeStr(this.remoteAccountId, builder, ", appName = ");
        Helpers.appendSafeStr(this.appName, builder, ", groupId = ");
        Helpers.appendSafeStr(this.groupId, builder, ", callerComId = ");
        Helpers.appendSafeStr(this.callerComId, builder, ", mpFlag = ");
        builder.append(this.mpFlag);
        builder.append(", mpServiceType = ");
        builder.append(String.valueOf(this.mpServiceType));
        builder.append(", mpServiceTypeParam = ");
        // This field goes through MoreStrings.maskPhoneNumber rather than appendSafeStr.
        builder.append(MoreStrings.maskPhoneNumber(this.mpServiceTypeParam));
        builder.append('}');
        return builder.toString();
    }

    /**
     * localDeviceComId.
     */
    public String localDeviceComId;

    /**
     * remoteDeviceComId.
     */
    public String remoteDeviceComId;

    /**
     * remotePhoneNumber.
     */
    public String remotePhoneNumber;

    /**
     * remote device type.
     */
    public int remoteDeviceType;

    /**
     * call direction.
     */
    public int callDirection;

    /**
     * call type.
     */
    public int callType;

    /**
     * call start time.
     */
    public Long callStartTime;

    /**
     * call duration.
     */
    public int callDuration;

    /**
     * call reason.
     */
    public String callReason;

    /**
     * log state.
     */
    public Integer logState;

    /**
     * remote account id.
     */
    public String remoteAccountId;

    /**
     * application name.
     */
    public String appName;

    /**
     * group id .
     */
    public String groupId;

    /**
     * caller com id.
     */
    public String callerComId;

    /**
     * caller display name 1.
     */
    public String callerDisplayName1;

    /**
     * caller display name 2.
     */
    public String callerDisplayName2;

    /**
     * mp flag.
     */
    public String mpFlag;

    /**
     * mp service type.
     */
    public int mpServiceType;

    /**
     * mp service type param.
     */
    public String mpServiceTypeParam;

    /**
     * call log Id.
     */
    public Long callLogId;
}
