/*
 * Static helpers for multi-party calls. Two process-wide atomic counters hand out call ids and
 * request numbers, and each counter is reset only through its init method. A switch copies a call
 * party's numeric state into a participant status, and a lookup returns the saved same-vibration
 * setting, computing it from the device when none is stored.
 */
package com.huawei.caas.mpc.utils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.mpc.CallPartyInfo;
import com.huawei.caas.mpc.message.model.MultiPartyStatus;
import com.huawei.caas.mpc.message.model.Participant;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspSys;

import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MpCallUtils {

    public static final String TAG = "MpCallUtils";

    /**
     * Starts at 0, so the first getCallId after class load or after initCallId returns "1".
     */
    public static AtomicInteger callIdNo = new AtomicInteger(0);

    /**
     * REQ_NUM
     */
    public static final AtomicInteger REQ_NUM = new AtomicInteger(getInitReqNum());

    /**
     * callInfoStateToParticipantState
     *
     * @param info info
     * @param participant participant
     * @return void
     */
    public static void callInfoStateToParticipantState(CallPartyInfo info, Participant participant) {
        // Codes 5, 11 and 12 all become JOINED, 3 becomes ALERTING, and 1 and 2 become ATTEMPTING.
        // Any other code leaves the participant's status unchanged.
        int callState = info.getState();
        switch (callState) {
            case 5:
            case 11:
            case 12:
                participant.setMpStatus(MultiPartyStatus.JOINED);
                break;
            case 3:
                participant.setMpStatus(MultiPartyStatus.ALERTING);
                break;
            case 1:
            case 2:
                participant.setMpStatus(MultiPartyStatus.ATTEMPTING);
                break;
            default:
                break;
        }
    }

    /**
     * getCallId
     *
     * @return String
     */
    public static String getCallId() {
        return String.valueOf(callIdNo.incrementAndGet());
    }

    /**
     * getInitReqNum
     *
     * @return int
     */
    public static int getInitReqNum() {
        long millisNowTime = System.currentTimeMillis();
        // The int cast is applied to the seconds value, since a raw millisecond count would
        // overflow an int. For example, 5,999 ms becomes 5.
        return (int) TimeUnit.MILLISECONDS.toSeconds(millisNowTime);
    }

    /**
     * getReqNum
     *
     * @return int
     */
    public static int getReqNum() {
        return REQ_NUM.incrementAndGet();
    }

    /**
     * initCallId
     *
     * @return void
     */
    public static void initCallId() {
        callIdNo.set(0);
    }

    /**
     * initReqNum
     *
     * @return void
     */
    public static void initReqNum() {
        REQ_NUM.set(getInitReqNum());
    }

    /**
     * isCollectionEmpty
     *
     * @param col col
     * @return boolean
     */
    public static boolean isCollectionEmpty(Collection<?> col) {
        return col == null || col.isEmpty();
    }

    /**
     * is local same vibration
     * @return true/false
     */
    public static boolean isLocalSameVibration() {
        // A stored preference always wins. Only when none is saved is the value computed from the
        // call manager, using an instance id read from config. The computed value is not written
        // back here.
        Boolean localSameVibration = SharedPreferencesUtils.getLocalSameVibration(HwCaasEngine.sContext);
        if (localSameVibration == null) {
            HwLogUtil.e(TAG, "saved isLocalSameVibration is null!", true);
            int instanceId = UspCfg.getUint(UspSys.getInitialInstanceId(), 16, 12);
            localSameVibration = CallManager.getInstance().isVibrationDevice(instanceId);
        }
        return localSameVibration;
    }
}
