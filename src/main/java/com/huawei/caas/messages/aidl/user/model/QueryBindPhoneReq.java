package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

/**
 * Query binding mobile phone number request
 *
 */
public class QueryBindPhoneReq extends SdkBaseEntity implements Parcelable {
    public String officialAccountId;

    public String scenario;

    /**
     * Query binding mobile phone number request
     */
    public QueryBindPhoneReq() {
    }

    /**
     * super(parcel) must run first, because the base entity fields come before officialAccountId
     * and scenario in the Parcel.
     */
    public QueryBindPhoneReq(Parcel parcel) {
        super(parcel);
        officialAccountId = parcel.readString();
        scenario = parcel.readString();
    }

    public static final Creator<QueryBindPhoneReq> CREATOR = new Creator<QueryBindPhoneReq>() {
        @Override
        public QueryBindPhoneReq createFromParcel(Parcel parcel) {
            return new QueryBindPhoneReq(parcel);
        }

        @Override
        public QueryBindPhoneReq[] newArray(int size) {
            return new QueryBindPhoneReq[size];
        }
    };

    /**
     * Get account id
     *
     * @return return account ID
     */
    @Override
    public String getAccountId() {
        return accountId;
    }

    /**
     * Get device id
     *
     * @return return device id
     */
    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Get device type
     *
     * @return return device type
     */
    @Override
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * Get official account id
     *
     * @return return official account id
     */
    public String getOfficialAccountId() {
        return officialAccountId;
    }

    /**
     * Get scenario
     *
     * @return return scenario
     */
    public String getScenario() {
        return scenario;
    }

    /**
     * Set account id
     *
     * @param accountId account id
     */
    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Set device id
     *
     * @param deviceId device id
     */
    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Set device type
     *
     * @param deviceType device type
     */
    @Override
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set official account id
     *
     * @param officialAccountId official account id
     */
    public void setOfficialAccountId(String officialAccountId) {
        this.officialAccountId = officialAccountId;
    }

    /**
     * Set scenario
     *
     * @param scenario scenario
     */
    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    @Override
    public String toString() {
        // accountId, deviceId and officialAccountId go through Helpers.appendField. deviceType is
        // appended directly, and scenario is appended last before the closing brace.
        StringBuilder sb = Helpers.newBuilderWith("QueryBindPhoneReq{", ", accountId = ");
        Helpers.appendField(accountId, sb, ", deviceId = ");
        Helpers.appendField(deviceId, sb, ", officialAccountId = ");
        Helpers.appendField(officialAccountId, sb, ", deviceType = ");
        return Helpers.closeWithString(sb.append(deviceType).append(", scenario = "), scenario, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields are written before this class's two strings, matching the read order in
        // the Parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeString(officialAccountId);
        parcel.writeString(scenario);
    }
}
