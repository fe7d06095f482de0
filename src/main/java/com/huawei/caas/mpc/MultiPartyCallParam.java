package com.huawei.caas.mpc;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.caas.calladapter.rtc.model.RemoteCallInfo;
import com.huawei.caas.common.utils.HwLogUtil;

import java.util.List;

/**
 * MultiPartyCallParam
 *
 */

public class MultiPartyCallParam {
    /**
     * multi party call.MESSAGE group type
     */
    public static final int GROUP_TYPE_MESSAGE = 0;

    /**
     * multi party call.TV group type
     */
    public static final int GROUP_TYPE_TV = 1;

    /**
     * multi party call.audio call type
     */
    public static final int CALL_TYPE_AUDIO = 0;

    /**
     * multi party call.video call type
     */
    public static final int CALL_TYPE_VIDEO = 1;

    /**
     * user type :phone number
     */
    public static final int USER_TYPE_PHONE_NUMBER = 0;

    /**
     * user type :hicall account id
     */
    public static final int USER_TYPE_ACCOUNT_ID = 1;

    public static final String TAG = "MultiPartyCallParam";

    /**
     * groupType
     */
    public int groupType;

    /**
     * callType
     */
    public int callType;

    /**
     * userType
     */
    public int userType;

    /**
     * groupId.
     */
    public String groupId;

    /**
     * remoteInfoList
     */
    public List<RemoteCallInfo> remoteInfoList;

    /**
     * extParas
     */
    public Intent extParas;

    /**
     * get groupType
     *
     * @return groupType
     */
    public int getGroupType() {
        return groupType;
    }

    /**
     * get callType
     *
     * @return callType
     */
    public int getCallType() {
        return callType;
    }

    /**
     * get userType
     *
     * @return userType
     */
    public int getUserType() {
        return userType;
    }

    /**
     * get remoteInfoList
     *
     * @return remoteInfoList
     */
    public List<RemoteCallInfo> getRemoteInfoList() {
        return remoteInfoList;
    }

    /**
     * get extParas
     *
     * @return extParas
     */
    public Intent getExtParas() {
        return extParas;
    }

    /**
     * get groupId
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * set callType
     *
     * @param callType callType
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * set userType
     *
     * @param userType userType
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * set remoteInfoList
     *
     * @param remoteInfoList remoteInfoList
     */
    public void setRemoteInfoList(List<RemoteCallInfo> remoteInfoList) {
        this.remoteInfoList = remoteInfoList;
    }

    /**
     * set extParas
     *
     * @param extParas extParas
     */
    public void setExtParas(Intent extParas) {
        this.extParas = extParas;
    }

    /**
     * set groupId
     *
     * @param groupId groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * set groupType
     *
     * @param groupType groupType
     */
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Paramter check.
     *
     * @return check result
     */
    public boolean isParaValid() {
        // Only 0 (audio) and 1 (video) are accepted. Any other call type, such as 2, is rejected
        // before the list is checked.
        if (!(callType == CALL_TYPE_AUDIO || callType == CALL_TYPE_VIDEO)) {
            HwLogUtil.e(TAG, "callType is invalid", true);
            return false;
        }
        if (!(userType == USER_TYPE_ACCOUNT_ID || userType == USER_TYPE_PHONE_NUMBER)) {
            HwLogUtil.e(TAG, "userType is invalid", true);
            return false;
        }
        // A null or empty remote list is always invalid, whatever the user type.
        if (remoteInfoList == null || remoteInfoList.isEmpty()) {
            HwLogUtil.e(TAG, "remoteInfoList is empty", true);
            return false;
        } else {
            for (RemoteCallInfo info : remoteInfoList) {
                // For account-ID calls, each entry must pass isAccountCallValid and a group ID
                // must be set. The group ID is checked once per entry, so an empty one fails on
                // the first entry.
                if (userType == USER_TYPE_ACCOUNT_ID
                    && (!info.isAccountCallValid() || TextUtils.isEmpty(groupId))) {
                    return false;
                }
                // Phone-number calls need no group ID; each entry only has to pass
                // isPhoneNumberCallValid.
                if (userType == USER_TYPE_PHONE_NUMBER && !info.isPhoneNumberCallValid()) {
                    return false;
                }
            }
        }
        // groupType and extParas are not checked here.
        return true;
    }

    /**
     * MultiPartyCallParam.toString.
     *
     * @return MultiPartyCallParam string
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MultiPartyCallParam{ ");
        // groupType and groupId are not included in this string.
        builder.append("callType=")
            .append(callType)
            .append(", userType=")
            .append(userType)
            .append(", remoteInfoList=")
            .append(remoteInfoList)
            .append(", extParas=")
            .append(extParas)
            .append(" }");
        return builder.toString();
    }

    /**
     * Default constructor.
     */
    public MultiPartyCallParam() {
    }

    /**
     * Constructor.
     *
     * @param callType call type
     * @param userType user type
     * @param remoteInfoList remote call info list
     * @param extParas extras info
     */
    public MultiPartyCallParam(int callType, int userType, List<RemoteCallInfo> remoteInfoList,
                               Intent extParas) {
        // groupType and groupId are left at their defaults, 0 (GROUP_TYPE_MESSAGE) and null. So an
        // account-ID call built this way fails isParaValid until setGroupId is called.
        this.callType = callType;
        this.userType = userType;
        this.remoteInfoList = remoteInfoList;
        this.extParas = extParas;
    }
}
