/*
 * Builds the request entity for querying remote device information, and converts call-termination
 * codes in both directions between two integer code sets. getRemoteDevInfoReq reads the local
 * account id and device type from UspCfg under the initial instance, fills a
 * GetRemoteDevInfoEntityV3, and returns null when no account id is stored. The two converters are
 * plain switch tables that reassign their parameter and return it, so codes they do not list come
 * back unchanged.
 */
package com.huawei.caas.calladapter.rtc.utils;

import android.text.TextUtils;

import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.voipmgr.common.GetRemoteDevInfoEntityV3;
import com.huawei.caas.voipmgr.common.QueryTypeEnum;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.List;

/**
 * Hicall audio and video call util.
 *
 */
public class HiCallUtil {
    public static final String TAG = HiCallUtil.class.getSimpleName();

    /**
     * generate getRemoteDeviceInfoV3Request
     *
     * @param queryType queryType
     * @return getRemoteDeviceInfoV3Request
     */
    public static GetRemoteDevInfoEntityV3 getRemoteDevInfoReq(List<String> phoneNumbers,
            List<String> remoteAccountIds, QueryTypeEnum queryType) {
        String hwAccountId = UspCfg.getString(UspSys.getInitialInstanceId(), 16, 1);
        // Without a stored account id no request is built, so callers must handle a null return
        // before using the entity.
        if (TextUtils.isEmpty(hwAccountId)) {
            HwLogUtil.e(TAG, "getReqEntityV3 hwAccountId is null.", true);
            return null;
        }
        final int deviceTypeNoExist = -1; // -1 fills each com version slot

        GetRemoteDevInfoEntityV3 remoteDevInfoEntityV3 = new GetRemoteDevInfoEntityV3();
        remoteDevInfoEntityV3.setAccountId(hwAccountId);
        int phoneNumberNum = 0;
        // ACCOUNT_ID selects the account id list and every other query type uses the phone
        // numbers; queryType must be non-null, since getName is called on it further down.
        if (queryType == QueryTypeEnum.ACCOUNT_ID) {
            if (remoteAccountIds != null && !remoteAccountIds.isEmpty()) {
                remoteDevInfoEntityV3.setRemoteAccountIds(remoteAccountIds);
                phoneNumberNum = remoteAccountIds.size();
            }
        } else {
            if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
                remoteDevInfoEntityV3.setPhoneNumbers(phoneNumbers);
                phoneNumberNum = phoneNumbers.size();
            }
        }
        // comVersions gets one entry per id or number sent, so three phone numbers give [-1, -1,
        // -1]; if the chosen list is null or empty, the entity gets an empty list and no ids or
        // numbers are set.
        List<Integer> comVersions = new ArrayList<>(phoneNumberNum);
        for (int i = 0; i < phoneNumberNum; i++) {
            comVersions.add(deviceTypeNoExist);
        }
        remoteDevInfoEntityV3.setComVersions(comVersions);
        remoteDevInfoEntityV3.setQueryType(queryType.getName());
        remoteDevInfoEntityV3.setTriggeredScenario((short) 3);
        int deviceType = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
        // The device type is set only when DeviceTypeEnum recognises the stored value; otherwise
        // the field keeps the entity's default.
        if (DeviceTypeEnum.getDeviceTypeEnum(deviceType) != DeviceTypeEnum.UNKNOWN) {
            remoteDevInfoEntityV3.setDeviceType(deviceType);
        }
        return remoteDevInfoEntityV3;
    }

    /**
     * disconnectCauseToQ850Reason
     *
     * @param disconnectCause Disconnect Cause
     * @return Q850Reason
     */
    public static int disconnectCauseToQ850Reason(int disconnectCause) {
        // Codes 6, 7, 17, 18 and 20 survive a round trip through sublayerReasonToDisconnectCause
        // (17 gives 996, and 996 gives 17 back). 21 gives 26, which converts back to 7. 22 gives
        // 65, which the other table leaves as 65. Any unlisted code, such as 0, is returned as is.
        switch (disconnectCause) {
            case 6:
                disconnectCause = 21;
                break;
            case 7:
                disconnectCause = 17;
                break;
            case 17:
                disconnectCause = 996;
                break;
            case 18:
                disconnectCause = 997;
                break;
            case 20:
                disconnectCause = 120;
                break;
            case 21:
                disconnectCause = 26;
                break;
            case 22:
                disconnectCause = 65;
                break;
            default:
                break;
        }
        return disconnectCause;
    }

    /**
     * Sublayer Reason To Disconnect Cause
     *
     * @param sublayerReason sublayerReason
     * @return DisconnectCause
     */
    public static int sublayerReasonToDisconnectCause(int sublayerReason) {
        // Several inputs share one output (17 and 26 both give 7, 16 and 31 both give 3), so the
        // original value cannot be recovered from the result. Unlisted values, such as 0, pass
        // through unchanged.
        switch (sublayerReason) {
            case 17:
            case 26:
                sublayerReason = 7;
                break;
            case 16:
            case 31:
                sublayerReason = 3;
                break;
            case 38:
            case 41:
                sublayerReason = 1;
                break;
            case 20:
            case 102:
                sublayerReason = 5;
                break;
            case 120:
                sublayerReason = 20;
                break;
            case 125:
                sublayerReason = 9;
                break;
            case 1000:
                sublayerReason = 19;
                break;
            case 996:
                sublayerReason = 17;
                break;
            case 997:
                sublayerReason = 18;
                break;
            case 18:
            case 19:
                sublayerReason = 10;
                break;
            case 21:
                sublayerReason = 6;
                break;
            default:
                break;
        }
        return sublayerReason;
    }
}
