/*
 * Describes a device-information update that extends BaseEntity with a nickname, phone numbers, a
 * push token, a scenario code, and policy and profile settings. Policy and profile are kept as
 * JSON strings: their setters serialize an entity through GsonUtils, their getters parse it back,
 * and getProfileStr exposes the raw text. Phone numbers, single or in lists, are normalized with
 * PhoneNumberUtils as they are set. toString masks the phone number and the push token.
 */
package com.huawei.caas.voipmgr.common;

import app.log.Helpers;

import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.PhoneNumberUtils;
import com.huawei.caas.common.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyDevInfoEntity extends BaseEntity {
    /**
     * Matches the count 10 that isValid passes when checking selectedNumberList.
     */
    public static final int MAXNUM = 10;
    /**
     * Matches the count 3 that isValid passes when checking verifiedNumberList.
     */
    public static final int MAX_VERIFY_NUMBER = 3;
    public static final int PHONENUMBER_COUNT = 1;
    public static final int SCENARIO_ONLY_MODIFY_PUBLICKEY = 1;
    public static final int SCENARIO_UPDATE_PUSH_TOKEN = 11;
    public static final int SCENARIO_UPDATE_RTX_PROFILE = 2;
    public static final int SCENARIO_UPDATE_SDK_PROFILE = 3;
    public String nickName;
    public String phoneNumber;
    public String policy;
    public String profile;
    public String pushToken;
    public Integer scenario;
    public List<String> selectedNumberList;
    public List<String> verifiedNumberList;

    @Override
    public boolean isValid() {
        // Requires the base checks, then checks the policy and profile JSON strings and both
        // number lists. The lists are checked against counts of 10 (selected) and 3 (verified),
        // and every call passes false as its last argument.
        return super.isValid() && RegexUtils.isPolicy(this.policy, false) && RegexUtils.isProfile(this.profile, false) && RegexUtils.isPhoneNumbers(this.selectedNumberList, 10, false) && RegexUtils.isPhoneNumbers(this.verifiedNumberList, 3, false);
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public List<String> getSelectedNumberList() {
        return this.selectedNumberList;
    }

    public void setSelectedNumberList(List<String> list) {
        // A null list leaves any earlier list in place rather than clearing it; otherwise a fresh
        // list replaces it, so later changes to the caller's list are not seen here.
        if (list != null) {
            this.selectedNumberList = new ArrayList<>();
            for (String str : list) {
                this.selectedNumberList.add(PhoneNumberUtils.formatPhoneNumberWithCountryCode(str));
            }
        }
    }

    public List<String> getVerifiedNumberList() {
        return this.verifiedNumberList;
    }

    public void setVerifiedNumberList(List<String> list) {
        if (list != null) {
            this.verifiedNumberList = new ArrayList<>(1);
            for (String str : list) {
                this.verifiedNumberList.add(PhoneNumberUtils.formatPhoneNumberWithCountryCode(str));
            }
        }
    }

    /**
     * Builds a PolicyEntity from the stored JSON string on each call and returns null if none is
     * stored. The entity keeps only the string, so edits to a returned object are stored only by
     * passing it to setPolicy.
     */
    public PolicyEntity getPolicy() {
        String str = this.policy;
        if (str == null) {
            return null;
        }
        return GsonUtils.parseObject(str, PolicyEntity.class);
    }

    public void setPolicy(PolicyEntity policyEntity) {
        this.policy = GsonUtils.parseJsonString(policyEntity);
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = PhoneNumberUtils.formatPhoneNumberWithCountryCode(phoneNumber);
    }

    public ProfileEntity getProfile() {
        String str = this.profile;
        if (str == null) {
            return null;
        }
        return GsonUtils.parseObject(str, ProfileEntity.class);
    }

    public void setProfile(ProfileEntity profileEntity) {
        this.profile = GsonUtils.parseJsonString(profileEntity);
    }

    public String getProfileStr() {
        return this.profile;
    }

    public Integer getScenario() {
        return this.scenario;
    }

    public void setScenario(Integer scenario) {
        this.scenario = scenario;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ModifyDevInfoEntity{");
        sb.append(super.toString());
        sb.append(", profile = ");
        sb.append(this.profile);
        sb.append(", phoneNumber = ");
        Helpers.appendMaskedPhone(this.phoneNumber, sb, ", policy = ");
        sb.append(this.policy);
        sb.append(", selectedNumberList = ");
        List<String> list = this.selectedNumberList;
        Helpers.appendSafeStr(list != null ? list.toString() : null, sb, ", nickName = ");
        Helpers.appendSafeStr(this.nickName, sb, ", scenario = ");
        sb.append(this.scenario);
        sb.append(", pushToken = ");
        sb.append(MoreStrings.maskPhoneNumber(this.pushToken));
        sb.append('}');
        return sb.toString();
    }
}
