/*
 * Sends call-signalling commands to a remote device through the native UspHiCall layer, with all
 * state held in statics. sObjIdMap ties each remote deviceComId to a native object id: invite
 * allocates a fresh one, and every other command refuses to send unless a non-zero id is already
 * mapped for that device. createUspMessage builds each message from HwCaasEngine.instanceId, that
 * object id and a command code; the command methods then add their fields and return the result of
 * send. sTunnelTagSet holds concatenated device ids that bye uses to tell whether this side was
 * caller or callee. init should run first so the event callback is registered.
 */
package com.huawei.caas.call;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.model.AlertingCmd;
import com.huawei.caas.call.model.AnswerCmd;
import com.huawei.caas.call.model.ByeCmd;
import com.huawei.caas.call.model.CallTransferCmd;
import com.huawei.caas.call.model.CancelCmd;
import com.huawei.caas.call.model.CustomCmd;
import com.huawei.caas.call.model.InviteCmd;
import com.huawei.caas.call.model.RejectCmd;
import com.huawei.caas.call.model.UpdateCmd;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiCall;
import com.huawei.usp.UspHiTun;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * hi call manager
 */
public class HiCallManager {
    public static final String LOG_TAG = "HiCallManager";

    public static final int OBJID_MAP_INIT_SIZE = 4;

    /**
     * getObjId returns this when a device has no mapping, and isObjIdInvalid treats a mapped 0 the
     * same as no mapping.
     */
    public static final int INVALID_UOBJ_ID = 0;

    /**
     * Keyed by remote deviceComId with one object id per device; a new invite or putObjIdMap
     * overwrites the previous id for that device.
     */
    public static Map<String, Integer> sObjIdMap = Collections
        .synchronizedMap(new HashMap<String, Integer>(OBJID_MAP_INIT_SIZE));

    /**
     * 保存源、目的deviceComId的集合，发送bye消息时通过该集合判断释放方
     */
    public static Set<String> sTunnelTagSet =
        Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>(OBJID_MAP_INIT_SIZE, 0.9f, 1));

    /**
     * Volatile for the double-checked creation in getInstance; instances carry no state of their
     * own, and their methods work on the same static map and set.
     */
    public static volatile HiCallManager sInstance;

    public static Context sContext = null;

    public static IHiCallMgrEventHandler sHandler = null;

    /**
     * getInstance
     *
     * @return HiCallManager
     */
    public static synchronized HiCallManager getInstance() {
        if (sInstance == null) {
            synchronized (HiCallManager.class) {
                if (sInstance == null) {
                    sInstance = new HiCallManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置回调接口
     *
     * @param hiCallCb 回调接口
     */
    public static void setCallBack(UspSysCb hiCallCb) {
        // Registers under HwCaasEngine.solutionId, the same key that init and destroy use.
        UspHiCall.setCallback(HwCaasEngine.solutionId, hiCallCb);
    }

    /**
     * 去注册回调接口
     */
    public static void unsetCallBack() {
        UspHiCall.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * 初始化HiCallModule
     */
    public static void init(Context context, IHiCallMgrEventHandler handler) {
        // Both are stored before initialisation is attempted, so they stay set even when
        // UspHiCall.initial fails.
        sContext = context;
        sHandler = handler;
        int result = UspHiCall.initial();
        // On failure no callback is registered, so native events are not delivered to the handler.
        if (result != 0) {
            HwLogUtil.e(LOG_TAG, "UspHiCall initial failed.", true);
            return;
        }

        HiCallMgrCallBack initCallback = new HiCallMgrCallBack(handler);
        // 设置回调
        UspHiCall.setCallback(HwCaasEngine.solutionId, initCallback);
    }

    /**
     * 库函数析构
     */
    public static synchronized void destroy() {
        // Deactivates the call layer, destroys the tunnel layer and drops the callback; sObjIdMap
        // and sTunnelTagSet keep their entries until objFree or clearTunnelTagSet removes them.
        HwLogUtil.i(LOG_TAG, "destroy HiCallManager.", true);
        UspHiCall.deactivate();
        UspHiTun.destroy();
        UspHiCall.unsetCallback(HwCaasEngine.solutionId);
        sInstance = null;
    }

    /**
     * 呼叫邀请
     *
     * @param inviteCmd inviteCmd
     * @return 返回0表示成功，其他表示失败
     */
    public static int invite(HwCallSession session, InviteCmd inviteCmd) {
        // As in every command method here, 1 is the local failure code and nothing is sent.
        if (inviteCmd == null) {
            return 1;
        }

        String deviceId = inviteCmd.getRemoteDeviceComId();
        // inviteCmd无需进行isObjIdInvalid判断，此时对端deviceComId尚无objId
        if (isObjIdInvalidForInvite(deviceId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "inviteCmd: " + inviteCmd.toString(), true);
        // Local id followed by remote id marks this side as caller; with local "A" and remote "B"
        // the tag is "AB", which bye looks for.
        sTunnelTagSet.add(inviteCmd.getLocalDeviceComId() + inviteCmd.getRemoteDeviceComId());
        // Built after the allocation above, so the message carries the newly mapped object id.
        UspMessage message = createUspMessage(0, deviceId);
        message.addUint(8, inviteCmd.getSessionId());
        message.addString(3, inviteCmd.getLocalAccountId());
        message.addString(1, inviteCmd.getLocalDeviceComId());
        message.addString(0, inviteCmd.getRemoteDeviceComId());
        message.addString(18, inviteCmd.getCallerDeviceComId());
        message.addString(19, inviteCmd.getCalleeDeviceComId());
        message.addString(16, inviteCmd.getCallerPhoneNumber());
        message.addString(17, inviteCmd.getCalleePhoneNumber());
        message.addUint(11, inviteCmd.getBcType());
        message.addString(12, inviteCmd.getBcId());
        message.addUint(13, inviteCmd.getLocalCapabilityProfile());
        message.addUint(14, inviteCmd.getRequireCapabilityProfile());
        message.addUint(15, inviteCmd.getActionType());
        message.addUint(20, inviteCmd.getDeviceType());
        message.addUllong(10, 0, inviteCmd.getTraceId());
        message.addUint(22, inviteCmd.getResolX());
        message.addUint(23, inviteCmd.getResolY());
        message.addUint(200, inviteCmd.getFrameRate());
        message.addUint(21, inviteCmd.getServiceType());
        message.addUint(24, inviteCmd.getPathSet());
        message.addUint(25, inviteCmd.getSwitchType());
        message.addString(100, inviteCmd.getOriginalCallerDeviceComId());
        message.addString(101, inviteCmd.getTransferFromComId());
        message.addString(105, inviteCmd.getReplaceOrigDeviceComId());

        message.addUint(110, inviteCmd.getDisplayType());

        message.addUllong(82, 0,
                inviteCmd.getSupportCallService());
        message.addUint(120, inviteCmd.getHidePhoneNumberFlag());
        message.addString(121, inviteCmd.getThirdPartyCallIndex());
        message.addString(122, inviteCmd.getThirdPartyAppName());
        message.addString(123, inviteCmd.getThirdPartyCallerInfo());
        message.addString(124,
                inviteCmd.getThirdPartyExtCallerInfo());
        message.addUint(115, inviteCmd.getEncryptType());
        message.addUint(116, inviteCmd.getCalleePubKeyVer());
        message.addString(117, inviteCmd.getCallerPubKey());
        message.addString(118, inviteCmd.getEncryptKey());
        message.addUint(125, inviteCmd.getRoomRtxType());
        message.addUint(127, inviteCmd.getNetOptFlags());
        // session is read here for its alerting level; it is the only value taken from the session
        // rather than from inviteCmd.
        message.addUint(26, session.getAlertingLevel());
        // 位置信息
        setInviteLocationInfo(message, inviteCmd);
        return message.send();
    }

    public static void setInviteLocationInfo(UspMessage message, InviteCmd inviteCmd) {
        // Skips the location fields silently, so the invite is still sent without them.
        if (message == null || inviteCmd == null) {
            return;
        }

        message.addString(130, inviteCmd.getProvince());
        message.addString(131, inviteCmd.getCity());
        message.addString(132, inviteCmd.getAddress());
        message.addString(133, inviteCmd.getLatitude());
        message.addString(134, inviteCmd.getLongitude());
    }

    /**
     * 呼叫受理
     *
     * @param alertingCmd alertingCmd
     * @return 返回0表示成功，其他表示失败
     */
    public static int alerting(AlertingCmd alertingCmd) {
        if (alertingCmd == null) {
            return 1;
        }
        // Unlike invite, this needs an id already mapped for the device, either from an earlier
        // invite or from putObjIdMap.
        if (isObjIdInvalid(alertingCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "alerting ," + alertingCmd.toString(), true);
        UspMessage message = createUspMessage(256, alertingCmd.getRemoteDeviceComId());
        message.addUint(71, alertingCmd.getReasonCode());
        message.addString(73, alertingCmd.getToneUrl());
        message.addString(74, alertingCmd.getToneDescription());
        // The subscriber state is sent as its numeric value field.
        message.addUint(75, alertingCmd.getSubscriberState().value);

        message.addUint(110, alertingCmd.getDisplayType());
        message.addUint(115, alertingCmd.getEncryptType());
        message.addUint(116, alertingCmd.getCalleePubKeyVer());
        message.addString(117, alertingCmd.getCallerPubKey());
        message.addString(118, alertingCmd.getEncryptKey());
        message.addUint(127, alertingCmd.getNetOptFlags());
        return message.send();
    }

    /**
     * 应答呼叫
     *
     * @param answerCmd answerCmd
     * @return 返回0表示成功，其他表示失败
     */
    public static int answer(AnswerCmd answerCmd) {
        if (answerCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(answerCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "answer," + answerCmd.toString(), true);
        UspMessage message = createUspMessage(257, answerCmd.getRemoteDeviceComId());
        message.addUint(13, answerCmd.getLocalCapabilityProfile());
        message.addUint(14, answerCmd.getRequireCapabilityProfile());
        message.addString(12, answerCmd.getBcId());
        message.addUint(11, answerCmd.getBcType());
        message.addString(103, answerCmd.getTargetDeviceComId());
        message.addString(104, answerCmd.getTransparentParam());
        message.addUint(110, answerCmd.getDisplayType());
        message.addUllong(82, 0,
                answerCmd.getSupportCallService());
        message.addUint(115, answerCmd.getEncryptType());
        message.addUint(116, answerCmd.getCalleePubKeyVer());
        message.addString(117, answerCmd.getCallerPubKey());
        message.addString(118, answerCmd.getEncryptKey());
        message.addUint(125, answerCmd.getRoomRtxType());
        message.addUint(127, answerCmd.getNetOptFlags());
        return message.send();
    }

    /**
     * 拒绝呼叫
     *
     * @param rejectCmd rejectCmd
     * @return 返回0表示成功，其他表示失败
     */
    public static int reject(RejectCmd rejectCmd) {
        if (rejectCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(rejectCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "reject," + rejectCmd.toString(), true);
        UspMessage message = createUspMessage(258, rejectCmd.getRemoteDeviceComId());
        message.addUint(91, rejectCmd.getReasonCode());
        message.addString(94, rejectCmd.getReasonDescription());
        message.addString(92, rejectCmd.getToneUrl());
        message.addString(93, rejectCmd.getToneDescription());
        return message.send();
    }

    /**
     * 发送取消
     *
     * @param cancelCmd cancelCmd
     * @return 返回0表示成功，其他表示失败
     */
    public static int cancel(CancelCmd cancelCmd) {
        if (cancelCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(cancelCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "cancel ," + cancelCmd.toString(), true);
        UspMessage message = createUspMessage(2, cancelCmd.getRemoteDeviceComId());
        message.addUint(35, cancelCmd.getCancelReason());
        return message.send();
    }

    /**
     * 结束O3
     *
     * @param byeCmd byeCmd
     * @return 返回0表示成功，其他表示失败
     */
    public static int bye(ByeCmd byeCmd) {
        if (byeCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(byeCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "bye ," + byeCmd.toString(), true);
        // The local deviceComId is read from configuration for the initial instance; without it
        // the release party cannot be worked out, so bye fails with 1.
        String localComId = UspCfg.getString(UspSys.getInitialInstanceId(), 16,
                0);
        if (TextUtils.isEmpty(localComId)) {
            return 1;
        }

        String peerComId = byeCmd.getRemoteDeviceComId();
        UspMessage message = createUspMessage(1, peerComId);
        // Local then peer is the tag invite stores, so local "A" and peer "B" match "AB" and this
        // side is marked caller.
        if (sTunnelTagSet.contains(localComId + peerComId)) {
            HwLogUtil.i(LOG_TAG, "bye releaseParty is caller", true);
            message.addUint(31, HwCallSession.CallRole.CALLER.getValue());
        }
        // Peer then local marks callee; when neither tag exists, field 31 is left out, and when
        // both exist it is added twice.
        if (sTunnelTagSet.contains(peerComId + localComId)) {
            HwLogUtil.i(LOG_TAG, "bye releaseParty is callee", true);
            message.addUint(31, HwCallSession.CallRole.CALLEE.getValue());
        }
        message.addUint(32, byeCmd.getReasonCode());
        message.addString(33, byeCmd.getReasonDescription());
        return message.send();
    }

    /**
     * Empties the tags for every device, not only for one call.
     */
    public void clearTunnelTagSet() {
        sTunnelTagSet.clear();
    }

    /**
     * Stores dst followed by src, and bye reads peer followed by local as callee, so for that
     * result src must be the local device and dst the peer.
     */
    public void addOnInviteTunnelTag(String srcDeviceComId, String dstDeviceComId) {
        sTunnelTagSet.add(dstDeviceComId + srcDeviceComId);
    }

    /**
     * call transfer
     *
     * @param callTransferCmd callTransferCmd
     * @return 0 success or errCode
     */
    public static int callTransfer(CallTransferCmd callTransferCmd) {
        if (callTransferCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(callTransferCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "callTransfer ," + callTransferCmd.toString(), true);
        UspMessage message = createUspMessage(6, callTransferCmd.getRemoteDeviceComId());
        message.addUint(102, callTransferCmd.getTransferIndication());
        message.addString(103, callTransferCmd.getTargetDeviceComId());
        message.addString(12, callTransferCmd.getBcId());
        message.addUint(11, callTransferCmd.getBcType());
        message.addString(104, callTransferCmd.getTransparentParam());
        message.addUllong(82, 0,
                callTransferCmd.getSupportCallService());
        message.addUint(115, callTransferCmd.getEncryptType());
        message.addUint(116, callTransferCmd.getCalleePubKeyVer());
        message.addString(117, callTransferCmd.getCallerPubKey());
        message.addString(118, callTransferCmd.getEncryptKey());
        message.addUint(125, callTransferCmd.getRoomRtxType());
        message.addUint(126, callTransferCmd.getMediaType());
        return message.send();
    }

    /**
     * updateInfo
     *
     * @param updateInfoCmd updateInfoCmd
     * @return 0 success or errCode
     */
    public static int updateInfo(UpdateCmd updateInfoCmd) {
        if (updateInfoCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(updateInfoCmd.getRemoteDeviceComId())) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "updateInfo, " + updateInfoCmd.toString(), true);
        // Besides the display and share-video values, this carries location under tags 130 to 134
        // and the projection state.
        UspMessage message = createUspMessage(7, updateInfoCmd.getRemoteDeviceComId());
        message.addUint(110, updateInfoCmd.getDisplayType());
        message.addUint(111, updateInfoCmd.getShareVideoStatus());

        message.addString(130, updateInfoCmd.getProvince());
        message.addString(131, updateInfoCmd.getCity());
        message.addString(132, updateInfoCmd.getAddress());
        message.addString(133, updateInfoCmd.getLat());
        message.addString(134, updateInfoCmd.getLng());
        message.addUint(112, updateInfoCmd.getProjectionState());
        return message.send();
    }

    /**
     * 取消静音
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int cancelMute(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "cancelMute", true);
        UspMessage message = createUspMessage(5, deviceComId);
        return message.send();
    }

    /**
     * localTerminate
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int localTerminate(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "localTerminate", true);
        UspMessage message = createUspMessage(9, deviceComId);
        // The mapping is removed after the message was built, so this send still carries the old
        // object id, while later commands to the device fail until a new id is mapped.
        objFree(deviceComId);
        return message.send();
    }

    /**
     * hold
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int hold(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "hold", true);
        UspMessage message = createUspMessage(3, deviceComId);
        return message.send();
    }

    /**
     * mute
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int mute(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "mute", true);
        UspMessage message = createUspMessage(4, deviceComId);
        return message.send();
    }

    /**
     * heartBeat
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int heartBeat(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "heartBeat", true);
        UspMessage message = createUspMessage(262, deviceComId);
        return message.send();
    }

    /**
     * holdAck
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int holdAck(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "holdAck", true);
        UspMessage message = createUspMessage(259, deviceComId);
        return message.send();
    }

    /**
     * muteAck
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int muteAck(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "muteAck", true);
        UspMessage message = createUspMessage(260, deviceComId);
        return message.send();
    }

    /**
     * terminated
     *
     * @param deviceComId deviceComId
     * @return 0 success or errCode
     */
    public static int terminated(String deviceComId) {
        if (isObjIdInvalid(deviceComId)) {
            return 1;
        }
        HwLogUtil.i(LOG_TAG, "terminated", true);
        UspMessage message = createUspMessage(261, deviceComId);
        // Same order as localTerminate: the message keeps its object id, and the device is
        // unmapped for any later command.
        objFree(deviceComId);
        return message.send();
    }

    /**
     * CustomCmd
     *
     * @param customCmd customCmd
     * @return 0 success or errCode
     */
    public static int sendCustomCmd(CustomCmd customCmd) {
        if (customCmd == null) {
            return 1;
        }
        if (isObjIdInvalid(customCmd.getRemoteDeviceComId())) {
            return 1;
        }
        UspMessage message = createUspMessage(8, customCmd.getRemoteDeviceComId());
        message.addUint(140, customCmd.getCmdID());
        // The custom payload is sent as raw bytes next to the numeric command id.
        message.addByteArray(141, customCmd.getCustomCmdData());
        HwLogUtil.d(LOG_TAG, "sendCustomCmd cmdId = " + customCmd.getCmdID(), true);
        return message.send();
    }

    /**
     * Reads the mapping without checking it; callers see 0 both for an unmapped device and for one
     * mapped to 0.
     */
    public int getObjId(String deviceId) {
        Integer objId = sObjIdMap.get(deviceId);
        return objId == null ? INVALID_UOBJ_ID : objId;
    }

    /**
     * 判断objId是否合法
     *
     * @param deviceId deviceId
     * @return 不合法为true，合法为false
     */
    public static boolean isObjIdInvalid(String deviceId) {
        // A null deviceId is allowed as a key by the backing HashMap, and it counts as invalid
        // unless something was mapped under null.
        Integer objId = sObjIdMap.get(deviceId);
        return objId == null || objId == 0;
    }

    /**
     * 判断objId是否合法，仅用于Invite操作调用
     *
     * @param deviceId deviceId
     * @return 合法为false，不合法为true
     */
    public static boolean isObjIdInvalidForInvite(String deviceId) {
        // Invite操作调用此方法，需提前调用一次objFree防止存在相同device对应的UobjId
        objFree(deviceId);
        // Zero from objAlloc means allocation failed, and it is reported as invalid so invite
        // sends nothing.
        int objId = UspHiCall.objAlloc(HwCaasEngine.instanceId, 0);
        if (objId == 0) {
            return true;
        } else {
            sObjIdMap.put(deviceId, objId);
            return false;
        }
    }

    /**
     * 收到Msg,匹配中objId
     *
     * @param deviceId deviceId
     * @return 匹配为true，不匹配为false
     */
    public static boolean isObjIdMatched(String deviceId, int objId) {
        Integer oriObjId = sObjIdMap.get(deviceId);
        // oriObjId is unboxed before the comparison, so the ids are compared by value, not by
        // reference.
        if (oriObjId != null && oriObjId == objId) {
            return true;
        } else {
            HwLogUtil.i(LOG_TAG, "receive msg objId: " + objId + " not matched with current objId: " + oriObjId, true);
            return false;
        }
    }

    public static UspMessage createUspMessage(int cmdId, String deviceId) {
        // A device with no mapping yields object id 0 in the message instead of failing here.
        Integer objId = sObjIdMap.get(deviceId);
        HwLogUtil.i(LOG_TAG, "createUspMessage objId = " + objId, true);
        UspMessage message = new UspMessage(
                HwCaasEngine.instanceId, 153, 0,
                objId == null ? 0 : objId, cmdId);
        return message;
    }

    /**
     * objFree
     *
     * @param deviceId deviceId
     */
    public static synchronized void objFree(String deviceId) {
        // Removes whatever id the device has, with no check on which id it is.
        if (sObjIdMap.containsKey(deviceId)) {
            sObjIdMap.remove(deviceId);
        }
    }

    /**
     * objFree
     *
     * @param oriObjId objId
     * @param deviceId deviceId
     */
    public static synchronized void objFree(int oriObjId, String deviceId) {
        // Removes the mapping only while it still holds oriObjId: with "B" mapped to 7 and then
        // re-invited to 9, objFree(7, "B") leaves 9 in place.
        if (sObjIdMap.containsKey(deviceId) && sObjIdMap.get(deviceId) == oriObjId) {
            sObjIdMap.remove(deviceId);
        }
    }

    /**
     * 存储deviceId与objId对应关系
     *
     * @param deviceId deviceId
     * @param objId    hi call对应的一次交互流程的objId
     */
    public static void putObjIdMap(String deviceId, int objId) {
        // Overwrites any id already held for the device, and unlike invite it calls no objFree or
        // objAlloc first.
        sObjIdMap.put(deviceId, objId);
    }
}
