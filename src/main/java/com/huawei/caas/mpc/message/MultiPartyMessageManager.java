/*
 * Serializes multi-party call messages to JSON and sends them through the USP layer as UspMessage
 * objects, and keeps the native object id each call uses. Every typed send method returns 1 for a
 * null argument, logs the message and passes it on, mostly through sendMessage, which looks up the
 * object id by the message's RtnInfo bcId and returns the result of UspMessage.send. Object ids
 * live in objIdMap keyed by call id: getObjId allocates a new one only when forceCreate is set,
 * while objFree and objIdFree release the native object and the map entry separately. init must
 * succeed once before events are relayed, because it initializes UspHiMpCall and registers the
 * callback that forwards incoming messages to the handler.
 */
package com.huawei.caas.mpc.message;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.mpc.message.model.BaseMessage;
import com.huawei.caas.mpc.message.model.MpAlerting;
import com.huawei.caas.mpc.message.model.MpAnswer;
import com.huawei.caas.mpc.message.model.MpApply;
import com.huawei.caas.mpc.message.model.MpCancel;
import com.huawei.caas.mpc.message.model.MpCancelInvite;
import com.huawei.caas.mpc.message.model.MpDelParty;
import com.huawei.caas.mpc.message.model.MpInvite;
import com.huawei.caas.mpc.message.model.MpJoin;
import com.huawei.caas.mpc.message.model.MpQuery;
import com.huawei.caas.mpc.message.model.MpReject;
import com.huawei.caas.mpc.message.model.MpSetupCallDurationTimer;
import com.huawei.caas.mpc.message.model.MpTerminated;
import com.huawei.caas.mpc.message.model.RtnInfo;
import com.huawei.usp.UspHiMpCall;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MultiPartyMessageManager {
    /**
     * Means "no object": getObjId returns it when nothing is stored and none could be allocated,
     * and createUspMessage then gives up with null.
     */
    public static final int INVALID_OBJID = 0;

    public static final int OBJID_MAP_INIT_SIZE = 4;

    public static final String TAG = MultiPartyMessageManager.class.getSimpleName();

    /**
     * Static and set only after UspHiMpCall.initial returns 0, so a failed init leaves it false
     * and a later init call tries again.
     */
    public static boolean sHasInit = false;

    /**
     * Maps a call id (the bcId of RtnInfo) to its native object id. The map is synchronized for
     * single calls, and getObjId also holds the instance lock so that its lookup and allocation
     * happen as one step among getObjId callers.
     */
    public Map<String, Integer> objIdMap = Collections.synchronizedMap(new HashMap<>(OBJID_MAP_INIT_SIZE));

    /**
     * The holder class defers building the singleton until first use, and JVM class initialization
     * makes that build happen once across threads.
     */
    private static final class MessageManagerHolder {
        public static final MultiPartyMessageManager INSTANCE = new MultiPartyMessageManager();

        public MessageManagerHolder() {
        }
    }

    /**
     * Returns null on an empty callId or when no object id is available, and every caller turns
     * that into result 1. For example, callId "c1" not in the map with forceCreate false gives
     * getObjId 0, so no message is built.
     */
    public static UspMessage createUspMessage(int messageId, String callId, boolean forceCreate) {
        if (TextUtils.isEmpty(callId)) {
            return null;
        }
        int objId = MessageManagerHolder.INSTANCE.getObjId(callId, forceCreate);
        if (objId == INVALID_OBJID) {
            return null;
        }
        return new UspMessage(HwCaasEngine.instanceId, 169, 0, objId, messageId);
    }

    public static MultiPartyMessageManager getInstance() {
        return MessageManagerHolder.INSTANCE;
    }

    /**
     * A stored id always wins. Only on a miss with forceCreate set does it call objAlloc, and a
     * failed allocation (0) is not stored, so the next forced call tries again.
     */
    private synchronized int getObjId(String callId, boolean forceCreate) {
        Integer storedObjId = objIdMap.get(callId);
        int objId = storedObjId == null ? INVALID_OBJID : storedObjId;
        if (objId == INVALID_OBJID && forceCreate) {
            objId = UspHiMpCall.objAlloc(HwCaasEngine.instanceId, 0);
            if (objId != INVALID_OBJID) {
                putObjIdMap(callId, objId);
                HwLogUtil.w(TAG, "recreate obj at getObjId" + objId, true);
            }
        }
        return objId;
    }

    public static int sendCallDurationTimer(MpSetupCallDurationTimer mpSetupCallDurationTimer) {
        if (mpSetupCallDurationTimer == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendCallDurationTimer: " + mpSetupCallDurationTimer, true);
        return sendMessage(mpSetupCallDurationTimer, 500);
    }

    /**
     * Passes forceCreate false, so each typed send that uses this overload fails with 1 unless an
     * object id is already registered for the message's bcId.
     */
    public static int sendMessage(BaseMessage baseMessage, int messageType) {
        return sendMessage(baseMessage, messageType, false);
    }

    public static int sendMpAlerting(MpAlerting mpAlerting) {
        if (mpAlerting == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpAlerting mpAlerting=" + mpAlerting, true);
        return sendMessage(mpAlerting, 1);
    }

    public static int sendMpAnswer(MpAnswer mpAnswer) {
        if (mpAnswer == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpAnswer mpAnswer=" + mpAnswer, true);
        return sendMessage(mpAnswer, 2);
    }

    public static int sendMpApply(MpApply mpApply) {
        if (mpApply == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpApply mpApply=" + mpApply, true);
        return sendMessage(mpApply, 10);
    }

    public static int sendMpCancel(MpCancel mpCancel) {
        if (mpCancel == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpCancel mpCancel=" + mpCancel, true);
        return sendMessage(mpCancel, 6);
    }

    public static int sendMpCancelInvite(MpCancelInvite mpCancelInvite) {
        if (mpCancelInvite == null) {
            return 1;
        }
        HwLogUtil.d(TAG, "sendMpCancelInvite mpCancelInvite=" + mpCancelInvite, true);
        return sendMessage(mpCancelInvite, 9);
    }

    public static int sendMpDelParty(MpDelParty mpDelParty) {
        if (mpDelParty == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpDelParty mpDelParty=" + mpDelParty, true);
        return sendMessage(mpDelParty, 5);
    }

    /**
     * Routes by service type. ADD_HOC, the two merge variants listed first and TV_GROUP_MULTI go
     * through sendOriginalMessage, which forces object creation and skips the common logging. The
     * other five listed types use sendMessage without creation, and any type not listed returns 1
     * without sending.
     */
    public static int sendMpInvite(MpInvite mpInvite) {
        if (mpInvite == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpInvite mpInvite=" + mpInvite, true);
        switch (mpInvite.getMpServiceType()) {
            case ADD_HOC:
            case SWITCH_MULTI_MERGE:
            case USER_LIST_MULTI_MERGE:
            case TV_GROUP_MULTI:
                return sendOriginalMessage(mpInvite);
            case GROUP_MULTI_ADD_HOC:
            case GROUP_MULTI_MERGE:
            case USER_LIST:
            case SWITCH_MULTI:
            case GROUP_MULTI:
                return sendMessage(mpInvite, 0);
            default:
                return 1;
        }
    }

    /**
     * Builds the message directly with forceCreate true, so a join can create the object for a
     * bcId that has none yet.
     */
    public static int sendMpJoin(MpJoin mpJoin) {
        if (mpJoin == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpJoin mpJoin=" + mpJoin, true);
        RtnInfo rtnInfo = mpJoin.getRtnInfo();
        if (rtnInfo == null) {
            return 1;
        }
        UspMessage uspMessage = createUspMessage(8, rtnInfo.getBcId(), true);
        if (uspMessage == null) {
            return 1;
        }
        uspMessage.addString(0, GsonUtils.parseJsonString(mpJoin));
        return uspMessage.send();
    }

    public static int sendMpQuery(MpQuery mpQuery) {
        if (mpQuery == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpQuery mpQuery=" + mpQuery, true);
        RtnInfo rtnInfo = mpQuery.getRtnInfo();
        if (rtnInfo == null) {
            return 1;
        }
        if (TextUtils.isEmpty(rtnInfo.getBcId())) {
            return 1;
        }
        // Uses the three-argument overload with forceCreate true, so a query may allocate a new
        // object for its bcId.
        return sendMessage(mpQuery, 151, true);
    }

    public static int sendMpReject(MpReject mpReject) {
        if (mpReject == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpReject mpReject=" + mpReject, true);
        return sendMessage(mpReject, 3);
    }

    public static int sendMpTerminated(MpTerminated mpTerminated) {
        if (mpTerminated == null) {
            return 1;
        }
        HwLogUtil.i(TAG, "sendMpTerminated mpTerminated=" + mpTerminated, true);
        return sendMessage(mpTerminated, 4);
    }

    /**
     * Dereferences mpInvite without a null check, so callers must pass a non-null invite.
     * sendMpInvite does this after its own null check.
     */
    public static int sendOriginalMessage(MpInvite mpInvite) {
        RtnInfo rtnInfo = mpInvite.getRtnInfo();
        if (rtnInfo == null) {
            return 1;
        }
        UspMessage uspMessage = createUspMessage(0, rtnInfo.getBcId(), true);
        if (uspMessage == null) {
            return 1;
        }
        uspMessage.addString(0, GsonUtils.parseJsonString(mpInvite));
        return uspMessage.send();
    }

    /**
     * Registers the callback under solutionId, which replaces the one set by init if the native
     * layer keeps one callback per id.
     */
    public static void setCallBack(UspSysCb callback) {
        UspHiMpCall.setCallback(HwCaasEngine.solutionId, callback);
    }

    /**
     * Dereferences baseMessage right away to log it with the source comId masked. It fails with 1
     * when rtnInfo is null or when createUspMessage returns null (empty bcId or no object id).
     * Otherwise it adds the whole message as JSON in string field 0.
     */
    public static int sendMessage(BaseMessage baseMessage, int messageType, boolean forceCreate) {
        StringBuilder builder = new StringBuilder();
        builder.append("sendMessage messageType:");
        builder.append(messageType);
        builder.append(" SourceComId:");
        builder.append(MoreStrings.maskPhoneNumber(baseMessage.getSourceComId()));
        builder.append(", message:");
        builder.append(baseMessage);
        HwLogUtil.i(TAG, builder.toString(), true);
        RtnInfo rtnInfo = baseMessage.getRtnInfo();
        if (rtnInfo == null) {
            HwLogUtil.e(TAG, "sendMessage fail for rtnInfo is null!", true);
            return 1;
        }
        UspMessage uspMessage = createUspMessage(messageType, rtnInfo.getBcId(), forceCreate);
        if (uspMessage == null) {
            HwLogUtil.e(TAG, "sendMessage fail for bcId is invalid!", true);
            return 1;
        }
        uspMessage.addString(0, GsonUtils.parseJsonString(baseMessage));
        return uspMessage.send();
    }

    /**
     * On a repeat call it only logs. If UspHiMpCall.initial returns non-zero it logs the code and
     * returns without marking init done or registering the callback.
     */
    public void init(IMultiPartyMessageEventHandler eventHandler) {
        if (sHasInit) {
            HwLogUtil.i(TAG, "has init.", true);
            return;
        }
        int ret = UspHiMpCall.initial();
        if (ret != 0) {
            Helpers.logWithCode("UspHiMpCall initial failed, error code: ", ret, TAG, true);
            return;
        }
        sHasInit = true;
        MultiPartyMessageCallBack mpMessageCallBack = new MultiPartyMessageCallBack(eventHandler);
        UspHiMpCall.setCallback(HwCaasEngine.solutionId, mpMessageCallBack);
    }

    /**
     * Frees the native object but leaves the map entry in place. If objIdFree runs first the id is
     * no longer found, so this call does nothing.
     */
    public void objFree(String callId) {
        Integer objId = objIdMap.get(callId);
        if (objId != null) {
            HwLogUtil.w(TAG, "force free mpc obj", true);
            UspHiMpCall.objFree(objId);
        }
    }

    public void objIdFree(String callId) {
        objIdMap.remove(callId);
    }

    /**
     * Replaces any id already stored for callId without freeing the previous object.
     */
    public void putObjIdMap(String callId, int objId) {
        objIdMap.put(callId, objId);
    }

    private MultiPartyMessageManager() {
    }
}
