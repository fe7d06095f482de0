/*
 * Turns group operations into JSON-bodied messages sent over the UspHiRcsMsn channel: create,
 * dismiss, transfer, invite, agree to join, quit, delete member, update info, get group info and
 * get user group info. Each public operation checks its entity, accepts only message service type
 * 1, stamps the stored device id on the entity and calls requestRcsGroupByJsonBody with its own
 * message type and event number. That helper serialises the entity and builds the message with a
 * token through createRcsMsg. Before sending, it registers the caller's callback and the
 * fault-event numbers with HwGroupMgrCallBack under a fresh message id, so the reply handler can
 * find them. A static singleton holds these methods; init or getInstance create it only after
 * UspHiRcsMsn.initial() returns 0, and destroy tears the channel down and clears it.
 */
package com.huawei.caas.messages.rcsmsn;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.IRestfulStateListener;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.rcsmsn.common.InviteJoinGroupEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkAgreeToJoinGroupEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkCreateGroupEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkDeleteGroupMemberEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkGetGroupInfoEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkGetUserGroupInfoEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkGroupRequestEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkTransferGroupEntity;
import com.huawei.caas.messages.rcsmsn.common.SdkUpdateGroupInfoEntity;
import com.huawei.usp.UspHiRcsMsn;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.Calendar;
import java.util.Locale;

/** RCS 群组管理。 */
public class HwGroupManager {
    /*
     * The invalid UObject id
     */
    public static final int INVALID_UOBJ_ID = 0;

    public static final String TAG = "HwGroupManager";

    /**
     * Shared singleton; it stays null until UspHiRcsMsn.initial() succeeds, and destroy resets it
     * to null so that a later init or getInstance initialises the channel again.
     */
    public static volatile HwGroupManager sInstance = null;

    /**
     * Context set by init; every group operation reads the encrypted device id through it, and
     * getInstance builds the singleton with whatever value it holds at that moment, including
     * null.
     */
    public static Context sContext = null;

    public HwGroupManager(Context context) {
        // Registering the reply callback in the constructor means each new singleton, including
        // one created after destroy, has a UspHiRcsMsn callback in place before any of its request
        // methods can run.
        setCallBack();
    }

    /** destroy. */
    public static synchronized void destroy() {
        UspLog.i(TAG, "destroy HwGroupManager");
        // The native side is destroyed before the callback is unset and the singleton cleared;
        // entries still pending in HwGroupMgrCallBack's maps are not touched here.
        UspHiRcsMsn.destroy();
        UspHiRcsMsn.unsetCallback(HwCaasEngine.solutionId);
        sInstance = null;
    }

    /** 初始化单例。 */
    public static synchronized HwGroupManager getInstance() {
        // When initial() returns non-zero, no instance is created and null is returned, so callers
        // must check the result; the next call tries initial() again.
        if (sInstance == null) {
            UspLog.i(TAG, "get Instance for HwGroupManager");
            int result = UspHiRcsMsn.initial();
            if (result == 0) {
                UspLog.i(TAG, "getInstance UspHiRcsMsn initial is ok.");
                sInstance = new HwGroupManager(sContext);
            }
        }
        return sInstance;
    }

    /** 初始化单例。 */
    public static HwGroupManager init(Context context) {
        // The context is stored before the lock is taken and even when an instance already exists,
        // so a later call replaces the context used for device id lookups.
        sContext = context;
        synchronized (HwGroupManager.class) {
            if (sInstance == null) {
                UspLog.i(TAG, "HwGroupManager instance is null.");
                int result = UspHiRcsMsn.initial();
                if (result != 0) {
                    UspLog.e(TAG, "init UspHiRcsMsninitial failed.");
                    return sInstance;
                }
                sInstance = new HwGroupManager(sContext);
            }
            return sInstance;
        }
    }

    /**
     * A stored expiry of 0 means no usable token; otherwise the token counts as valid while the
     * expiry is still ahead of Calendar's current time in milliseconds. Example: an expiry 1,700
     * ms after now gives a positive difference and true, while an expiry equal to now gives 0 and
     * false.
     */
    private boolean canUseRcsComToken() {
        long tokenExpires = SharedPreferencesUtils.getRcsComTokenExpiry(HwCaasEngine.sContext);
        if (tokenExpires != 0
                && tokenExpires - Calendar.getInstance().getTimeInMillis() > 0) {
            return true;
        }
        UspLog.d(
                TAG,
                String.format(
                        Locale.ROOT,
                        "canUseRcsComToken is false for comTokenExpiry expires: %d, calender: %d",
                        tokenExpires,
                        Calendar.getInstance().getTimeInMillis()));
        return false;
    }

    /**
     * An explicit comToken wins; when it is empty and the stored token has not expired, the stored
     * one is decrypted and used instead. The result is null when neither token is present or when
     * objAlloc returns the invalid id 0, and the caller must then release the message id itself.
     * Only one token is attached, and the comToken takes precedence over the access token.
     */
    private UspMessage createRcsMsg(
            int messageId, int messageType, String accessToken, String comToken) {
        String comTokenNew = comToken;
        if (TextUtils.isEmpty(comToken) && canUseRcsComToken()) {
            comTokenNew =
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsComToken(HwCaasEngine.sContext));
        }
        if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(comTokenNew)) {
            UspLog.e(TAG, "createRcsMsg: accessToken and comToken is null, return error.");
            return null;
        }
        int iid = HwCaasEngine.instanceId;
        int uobjId = UspHiRcsMsn.objAlloc(iid, messageId);
        if (uobjId == INVALID_UOBJ_ID) {
            return null;
        }
        // 171: RCS 消息对象
        UspMessage msg = new UspMessage(iid, 171, 0, uobjId, messageType);
        // 属性 5 为 comToken，属性 4 为 accessToken
        if (!TextUtils.isEmpty(comTokenNew)) {
            msg.addString(5, comTokenNew);
        } else {
            msg.addString(4, accessToken);
        }
        return msg;
    }

    /**
     * Returns 1 for any local failure and otherwise whatever send() returns. createRcsMsg always
     * receives a null comToken here, so the request is authenticated either by the stored,
     * unexpired comToken or by the passed access token.
     */
    private int requestRcsGroupByJsonBody(
            String accessToken,
            Object requestEntity,
            IRequestCallback callback,
            int rcsMsgInboundType,
            int module) {
        String requestEntityJson = GsonUtils.parseJsonString(requestEntity);
        // An unserialisable entity returns 1 before any message id is reserved, so nothing needs
        // releasing.
        if (requestEntityJson == null) {
            return 1;
        }
        UspLog.d(TAG, String.format(Locale.ROOT, "test log :RcsGroup msgType is: %d", rcsMsgInboundType));
        // Reserves a message id from CaasCookieManager. It keys both stored entries and is freed
        // by getCallback when the reply is handled, or right below if the message cannot be built.
        int messageId = CaasCookieManager.next();
        UspMessage msg =
                createRcsMsg(messageId, rcsMsgInboundType, accessToken, null);
        if (msg == null) {
            CaasCookieManager.freeCookie(messageId);
            return 1;
        }
        // 属性 3 为请求 JSON
        msg.addString(3, requestEntityJson);
        // The callback and fault-event entries are stored before send so that a reply processed by
        // HwGroupMgrCallBack.onRecvMsg can already find them.
        HwGroupMgrCallBack.addCallback(messageId, callback);
        // Stored as rcsModule 171 with the per-operation number as the event, matching the
        // parameter order of addFaultEvent; these two values tag the fault report if the reply
        // turns out to be an error.
        HwGroupMgrCallBack.addFaultEvent(messageId, 171, module);
        return msg.send();
    }

    /** 注册群组消息回调。 */
    public static void setCallBack() {
        // Each call registers a new HwGroupMgrCallBack instance for the engine's solution id, and
        // unsetCallBack later removes it.
        HwGroupMgrCallBack callBack = new HwGroupMgrCallBack();
        UspHiRcsMsn.setCallback(HwCaasEngine.solutionId, callBack);
    }

    /** 注销群组消息回调。 */
    public static void unsetCallBack() {
        UspHiRcsMsn.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * 同意加入群聊
     *
     * @param accessToken token信息
     * @param groupRequestEntity 同意加入群聊的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int agreeToJoinGroup(
            String accessToken,
            SdkAgreeToJoinGroupEntity groupRequestEntity,
            IRequestCallback callback,
            int msgServiceType) {
        // A null entity returns 1 at once, before any message id is reserved or any callback is
        // stored.
        if (groupRequestEntity == null) {
            UspLog.w(TAG, "agreeToJoinGroup GroupRequestEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "agreeToJoinGroup");
        // Only service type 1 is handled; any other value is logged and yields 1 without sending
        // anything.
        if (msgServiceType == 1) {
            // The device id is read from preferences through sContext, decrypted and written into
            // the entity before serialisation, so it becomes part of the JSON body.
            groupRequestEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 4 with event 63. Across the ten operations the event number is always
            // the message type plus 59; getRcsData switches on the same 0 to 9 range, and for a
            // reply of type 4 it hands the callback the parsed data object.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    groupRequestEntity,
                    callback,
                    4,
                    63);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 创建群聊
     *
     * @param accessToken token信息
     * @param groupRequestEntity 创建群聊的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int createGroup(
            String accessToken,
            SdkCreateGroupEntity groupRequestEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (groupRequestEntity == null) {
            UspLog.w(TAG, "createGroup SdkCreateGroupEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "createGroup");
        if (msgServiceType == 1) {
            groupRequestEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 0 with event 59; a reply of type 0 gives the callback the data parsed
            // as GetUserGroupInfoRespEntity rather than raw JSON.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    groupRequestEntity,
                    callback,
                    0,
                    59);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 删除群聊成员
     *
     * @param accessToken token信息
     * @param deleteGroupMemberEntity 删除群聊成员的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int deleteGroupMember(
            String accessToken,
            SdkDeleteGroupMemberEntity deleteGroupMemberEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (deleteGroupMemberEntity == null) {
            UspLog.w(TAG, "deleteGroupMember DeleteGroupMemberEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "deleteGroupMember");
        if (msgServiceType == 1) {
            deleteGroupMemberEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 6 with event 65; a reply of type 6 gives the callback the raw JSON
            // string.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    deleteGroupMemberEntity,
                    callback,
                    6,
                    65);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 解散群聊
     *
     * @param accessToken token信息
     * @param groupRequestEntity 解散群聊的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int dismissGroup(
            String accessToken,
            SdkGroupRequestEntity groupRequestEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (groupRequestEntity == null) {
            UspLog.w(TAG, "dismissGroup GroupRequestEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "dismissGroup");
        if (msgServiceType == 1) {
            groupRequestEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 1 with event 60; a reply of type 1 gives the callback the raw JSON
            // string.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    groupRequestEntity,
                    callback,
                    1,
                    60);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 获取群聊信息
     *
     * @param accessToken token信息
     * @param getGroupInfoEntity 获取群聊信息的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int getGroupInfo(
            String accessToken,
            SdkGetGroupInfoEntity getGroupInfoEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (getGroupInfoEntity == null) {
            UspLog.w(TAG, "getGroupInfo GetGroupInfoEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "getGroupInfo");
        if (msgServiceType == 1) {
            getGroupInfoEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 8 with event 67; a reply of type 8 is parsed and only its data part
            // reaches the callback.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    getGroupInfoEntity,
                    callback,
                    8,
                    67);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 获取用户群聊信息
     *
     * @param accessToken token信息
     * @param getUserGroupInfoEntity 获取用户群聊信息的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int getUserGroupInfo(
            String accessToken,
            SdkGetUserGroupInfoEntity getUserGroupInfoEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (getUserGroupInfoEntity == null) {
            UspLog.w(TAG, "getUserGroupInfo GetUserGroupInfoEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "getUserGroupInfo");
        if (msgServiceType == 1) {
            getUserGroupInfoEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 9 with event 68; a reply of type 9 is parsed into the user group info
            // data before the callback sees it.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    getUserGroupInfoEntity,
                    callback,
                    9,
                    68);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 邀请群聊成员
     *
     * @param accessToken accessToken
     * @param inviteJoinGroupEntity 邀请群聊成员的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int inviteToJoinGroup(
            String accessToken,
            InviteJoinGroupEntity inviteJoinGroupEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (inviteJoinGroupEntity == null) {
            UspLog.w(TAG, "inviteToJoinGroup InviteJoinGroupEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "inviteToJoinGroup");
        if (msgServiceType == 1) {
            inviteJoinGroupEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 3 with event 62; a reply of type 3 gives the callback the raw JSON
            // string.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    inviteJoinGroupEntity,
                    callback,
                    3,
                    62);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 退出群聊
     *
     * @param accessToken token信息
     * @param groupRequestEntity 退出群聊的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int quitGroup(
            String accessToken,
            SdkGroupRequestEntity groupRequestEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (groupRequestEntity == null) {
            UspLog.w(TAG, "quitGroup SdkGroupRequestEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "quitGroup");
        if (msgServiceType == 1) {
            groupRequestEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 5 with event 64; a reply of type 5 gives the callback the raw JSON
            // string.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    groupRequestEntity,
                    callback,
                    5,
                    64);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 注册监听restful状态
     *
     * @param listener 监听接口
     */
    public void registerRestfulStateListener(IRestfulStateListener listener) {
        // Delegates to RestfulRspCallback's static registry; this class keeps no listener state of
        // its own.
        RestfulRspCallback.addRestfulStateListener(listener);
    }

    /**
     * 转让群聊
     *
     * @param accessToken token信息
     * @param transferGroupEntity 转让群聊的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int transferGroup(
            String accessToken,
            SdkTransferGroupEntity transferGroupEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (transferGroupEntity == null) {
            UspLog.w(TAG, "transferGroup TransferGroupEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "transferGroup");
        if (msgServiceType == 1) {
            transferGroupEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 2 with event 61; a reply of type 2 gives the callback the raw JSON
            // string.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    transferGroupEntity,
                    callback,
                    2,
                    61);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }

    /**
     * 注销监听restful状态
     *
     * @param listener 监听接口
     */
    public void unregisterRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.removeRestfulStateListener(listener);
    }

    /**
     * 更新群聊信息
     *
     * @param accessToken token信息
     * @param updateGroupInfoEntity 更新群聊信息的请求参数
     * @param callback 回调接口
     * @param msgServiceType 消息通道
     * @return 请求结果
     */
    public int updateGroupInfo(
            String accessToken,
            SdkUpdateGroupInfoEntity updateGroupInfoEntity,
            IRequestCallback callback,
            int msgServiceType) {
        if (updateGroupInfoEntity == null) {
            UspLog.i(TAG, "updateGroupInfo UpdateGroupInfoEntity is invalid");
            return 1;
        }
        UspLog.i(TAG, "updateGroupInfo");
        if (msgServiceType == 1) {
            updateGroupInfoEntity.setDeviceId(
                    CaasSecurityManager.decrypt(
                            SharedPreferencesUtils.getRcsDeviceId(sContext)));
            // Message type 7 with event 66; a reply of type 7 is parsed and only its data part
            // reaches the callback.
            return requestRcsGroupByJsonBody(
                    accessToken,
                    updateGroupInfoEntity,
                    callback,
                    7,
                    66);
        } else {
            UspLog.e(TAG, "msgServiceType is invalid");
        }
        return 1;
    }
}
