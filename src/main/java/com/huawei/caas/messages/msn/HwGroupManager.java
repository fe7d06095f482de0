/*
 * Turns group operations (create, dismiss, transfer, invite, join, quit, member and info queries)
 * into native Hi-MSN messages and routes the replies back to caller callbacks. Each public request
 * method fills the request entity with decrypted account, com and device ids from shared
 * preferences, setting a field only when its value is non-empty. It then calls requestByJsonBody,
 * which serializes the entity to JSON, allocates a cookie and a native object, and builds a
 * UspMessage carrying a token. It registers the caller's callback and a fault event on
 * HwGroupMgrCallBack under that cookie, then sends. Requests need a non-null instance first: init
 * and getInstance build one only when UspHiMsn.initial returns 0, and destroy tears the native
 * side down and clears it.
 */
package com.huawei.caas.messages.msn;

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
import com.huawei.caas.messages.aidl.msn.common.ApplyJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.InviteJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkAgreeToJoinGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkApplyQrCodeEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkCreateGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkDeleteGroupMemberEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkGetGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkGetUserGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkGroupMemberNotifyEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkGroupRequestEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkInviteeContinueToJoin;
import com.huawei.caas.messages.aidl.msn.common.SdkSearchGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkTransferGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.SdkUpdateGroupInfoEntity;
import com.huawei.usp.UspHiMsn;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.Calendar;

/**
 * Implementation for MSN Group.
 */

public class HwGroupManager {
    public static final String LOG_TAG = HwGroupManager.class.getSimpleName();

    /**
     * Set by every init call, even when the instance already exists, and read by every request
     * method to fetch stored ids; getInstance constructs with whatever value it holds at that
     * moment.
     */
    public static Context sContext;

    /**
     * Written only while holding the class lock: init uses synchronized on HwGroupManager.class,
     * and getInstance and destroy are static synchronized, which lock the same object. Stays null
     * while native initialization keeps failing.
     */
    public static volatile HwGroupManager sInstance = null;

    /**
     * Object id that marks a failed allocation.
     */
    public static final int INVALID_UOBJ_ID = 0;

    /**
     * HwGroupManager.
     *
     * @param context context
     */
    public HwGroupManager(Context context) {
        // The context argument is not used; the constructor's only effect is registering a new
        // HwGroupMgrCallBack for HwCaasEngine.solutionId.
        setCallBack();
    }

    /**
     * Init HwGroupManager.
     *
     * @param context Context
     * @return HwGroupManager sInstance
     */
    public static HwGroupManager init(Context context) {
        // Assigned outside the lock, so a repeated init call changes the context that the existing
        // instance's requests read, even though the instance itself is not rebuilt.
        HwGroupManager.sContext = context;
        synchronized (HwGroupManager.class) {
            if (sInstance == null) {
                UspLog.i(LOG_TAG, "HwGroupManager instance is null.");
                // A non-zero result means native initialization failed, and no instance is
                // created.
                int result = UspHiMsn.initial();
                if (result != 0) {
                    UspLog.e(LOG_TAG, "init UspHiMsn initial failed.");
                    // sInstance is still null on this path, so the caller gets null and must check
                    // it; a later init or getInstance call retries the native initialization.
                    return sInstance;
                }
                sInstance = new HwGroupManager(HwGroupManager.sContext);
            }
            return sInstance;
        }
    }

    /**
     * Get HwGroupManager instances.
     *
     * @return HwGroupManager sInstance
     */
    public static synchronized HwGroupManager getInstance() {
        // This lazy path mirrors init but never sets sContext, so it relies on a context stored
        // earlier by init.
        if (sInstance == null) {
            UspLog.e(LOG_TAG, "sInstance is null");
            int result = UspHiMsn.initial();
            if (result != 0) {
                // Returns null on failure, and the next call tries again.
                UspLog.e(LOG_TAG, "getInstance UspHiMsn initial failed.");
            } else {
                sInstance = new HwGroupManager(HwGroupManager.sContext);
            }
        }
        return sInstance;
    }

    /**
     * Destory this HwGroupManager.
     */
    public static synchronized void destroy() {
        UspLog.i(LOG_TAG, "destroy HwGroupManager");
        // Native teardown comes first, then the callback registration is removed, and finally the
        // instance is cleared so the next init or getInstance runs UspHiMsn.initial again.
        UspHiMsn.destroy();
        UspHiMsn.unsetCallback(HwCaasEngine.solutionId);
        sInstance = null;
    }

    /**
     * Set Message CallBack.
     */
    public static void setCallBack() {
        // Static, and invoked from the constructor, so each newly built instance registers a fresh
        // callback object for the engine's solution id.
        HwGroupMgrCallBack callback = new HwGroupMgrCallBack();
        UspHiMsn.setCallback(HwCaasEngine.solutionId, callback);
    }

    /**
     * unSet Message CallBack.
     */
    public static void unsetCallBack() {
        UspHiMsn.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * Create group.
     *
     * @param accessToken token
     * @param createGroupRequest info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int createGroup(String accessToken, SdkCreateGroupEntity createGroupRequest, IRequestCallback callback) {
        // A null request returns 1 without invoking the callback; the callback only hears about
        // local failures raised inside requestByJsonBody. The value 1 is the same local error code
        // used by every method here.
        if (createGroupRequest == null) {
            UspLog.w(LOG_TAG, "createGroup SdkCreateGroupEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "createGroup");
        // The stored ids are kept encrypted and are decrypted on every call; nothing is cached in
        // this class.
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        // A null or empty stored value leaves whatever the caller already put on the entity
        // untouched.
        if (!TextUtils.isEmpty(accountId)) {
            createGroupRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            createGroupRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            createGroupRequest.setDeviceId(deviceId);
        }

        // The first number is the message id passed to the native layer and the second is the code
        // registered as the fault event for this cookie; each operation has its own pair, here 0
        // and 19.
        return requestByJsonBody(accessToken, createGroupRequest, callback,
                0, 19);
    }

    /**
     * Dismiss to group.
     *
     * @param accessToken token
     * @param dismissGroupRequest dismiss group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int dismissGroup(String accessToken, SdkGroupRequestEntity dismissGroupRequest, IRequestCallback callback) {
        if (dismissGroupRequest == null) {
            UspLog.w(LOG_TAG, "dismissGroup GroupRequestEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "dismissGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            dismissGroupRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            dismissGroupRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            dismissGroupRequest.setDeviceId(deviceId);
        }

        // Dismiss uses message id 1 with fault code 20.
        return requestByJsonBody(accessToken, dismissGroupRequest, callback,
                1, 20);
    }

    /**
     * Transfer to group.
     *
     * @param accessToken token
     * @param transferGroupRequest transfer group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int transferGroup(String accessToken, SdkTransferGroupEntity transferGroupRequest,
            IRequestCallback callback) {
        if (transferGroupRequest == null) {
            UspLog.w(LOG_TAG, "transferGroup TransferGroupEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "transferGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // For this entity the account id goes into a nested account-info object and no com id
            // is set. getAccountInfo() is dereferenced directly, so an entity without account info
            // throws NullPointerException here.
            transferGroupRequest.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            transferGroupRequest.setDeviceId(deviceId);
        }

        // Transfer uses message id 2 with fault code 21.
        return requestByJsonBody(accessToken, transferGroupRequest, callback,
                2, 21);
    }

    /**
     * Invite to group.
     *
     * @param accessToken token
     * @param inviteGroupRequest invite group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int inviteToJoinGroup(String accessToken, InviteJoinGroupEntity inviteGroupRequest,
            IRequestCallback callback) {
        if (inviteGroupRequest == null) {
            UspLog.w(LOG_TAG, "inviteToJoinGroup InviteJoinGroupEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "inviteToJoinGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            inviteGroupRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            inviteGroupRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            inviteGroupRequest.setDeviceId(deviceId);
        }

        // Invite uses message id 3 with fault code 22.
        return requestByJsonBody(accessToken, inviteGroupRequest, callback,
                3, 22);
    }


    /**
     * Quite to group.
     *
     * @param accessToken token
     * @param quitGroupRequest quit group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int quitGroup(String accessToken, SdkGroupRequestEntity quitGroupRequest, IRequestCallback callback) {
        if (quitGroupRequest == null) {
            UspLog.w(LOG_TAG, "quitGroup SdkGroupRequestEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "quitGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // Same nested account-info shape as transferGroup, with the same requirement that
            // getAccountInfo() is non-null.
            quitGroupRequest.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            quitGroupRequest.setDeviceId(deviceId);
        }

        // The pairs are not in call order: quit uses 6 and 25, while apply-to-join uses 4 and 23
        // and agree-to-join uses 5 and 24.
        return requestByJsonBody(accessToken, quitGroupRequest, callback,
                6, 25);
    }

    /**
     * Apply qr code.
     *
     * @param accessToken token
     * @param sdkQrRequest info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int applyQrCode(String accessToken, SdkApplyQrCodeEntity sdkQrRequest, IRequestCallback callback) {
        if (sdkQrRequest == null) {
            UspLog.w(LOG_TAG, "applyQrCode SdkGroupRequestEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "applyQrCode");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // Dereferences getAccountInfo() directly as well, so the QR request must already carry
            // an account-info object.
            sdkQrRequest.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            sdkQrRequest.setDeviceId(deviceId);
        }

        // The QR code request uses message id 15 with fault code 51.
        return requestByJsonBody(accessToken, sdkQrRequest, callback,
                15, 51);
    }

    /**
     * Delete group memebr.
     *
     * @param accessToken token
     * @param sdkDelRequest info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int deleteGroupMember(String accessToken, SdkDeleteGroupMemberEntity sdkDelRequest, IRequestCallback callback) {
        if (sdkDelRequest == null) {
            UspLog.w(LOG_TAG, "deleteGroupMember DeleteGroupMemberEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "deleteGroupMember");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            sdkDelRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            sdkDelRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            sdkDelRequest.setDeviceId(deviceId);
        }

        // Member deletion uses message id 7 with fault code 26.
        return requestByJsonBody(accessToken, sdkDelRequest, callback,
                7, 26);
    }

    /**
     * Agree to join to group.
     *
     * @param accessToken token
     * @param agreeToJoinRequest agree join request info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int agreeToJoinGroup(String accessToken, SdkAgreeToJoinGroupEntity agreeToJoinRequest,
            IRequestCallback callback) {
        if (agreeToJoinRequest == null) {
            UspLog.w(LOG_TAG, "agreeToJoinGroup GroupRequestEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "agreeToJoinGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // getAccountInfo() must be non-null here, like the other nested-account requests.
            agreeToJoinRequest.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            agreeToJoinRequest.setDeviceId(deviceId);
        }

        // Agree-to-join uses message id 5 with fault code 24.
        return requestByJsonBody(accessToken, agreeToJoinRequest, callback,
                5, 24);
    }

    /**
     * Apply to join group.
     *
     * @param accessToken token
     * @param applyJoinRequest apply join group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int applyToJoinGroup(String accessToken, ApplyJoinGroupEntity applyJoinRequest,
            IRequestCallback callback) {
        if (applyJoinRequest == null) {
            UspLog.w(LOG_TAG, "applyToJoinGroup ApplyJoinGroupEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "applyToJoinGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // getAccountInfo() must be non-null here, like the other nested-account requests.
            applyJoinRequest.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            applyJoinRequest.setDeviceId(deviceId);
        }

        // Apply-to-join uses message id 4 with fault code 23.
        return requestByJsonBody(accessToken, applyJoinRequest, callback,
                4, 23);
    }

    /**
     * Update group info.
     *
     * @param accessToken token
     * @param updateGroupRequest group info request
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int updateGroupInfo(String accessToken, SdkUpdateGroupInfoEntity updateGroupRequest,
            IRequestCallback callback) {
        if (updateGroupRequest == null) {
            UspLog.i(LOG_TAG, "updateGroupInfo UpdateGroupInfoEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "updateGroupInfo");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            updateGroupRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            updateGroupRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            updateGroupRequest.setDeviceId(deviceId);
        }

        // Group info update uses message id 8 with fault code 27.
        return requestByJsonBody(accessToken, updateGroupRequest, callback,
                8, 27);
    }

    /**
     * Search group info.
     *
     * @param accessToken token
     * @param searchGroupRequest search group infos
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int searchGroup(String accessToken, SdkSearchGroupEntity searchGroupRequest, IRequestCallback callback) {
        if (searchGroupRequest == null) {
            UspLog.w(LOG_TAG, "searchGroup SearchGroupEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "searchGroup");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            searchGroupRequest.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            searchGroupRequest.setDeviceId(deviceId);
        }

        // Group search uses message id 9 with fault code 28.
        return requestByJsonBody(accessToken, searchGroupRequest, callback,
                9, 28);
    }

    /**
     * Get single group info.
     *
     * @param accessToken token
     * @param groupInfoRequest group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int getGroupInfo(String accessToken, SdkGetGroupInfoEntity groupInfoRequest, IRequestCallback callback) {
        if (groupInfoRequest == null) {
            UspLog.w(LOG_TAG, "getGroupInfo GetGroupInfoEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "getGroupInfo");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            groupInfoRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            groupInfoRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            groupInfoRequest.setDeviceId(deviceId);
        }

        // Single group info uses message id 10 with fault code 29.
        return requestByJsonBody(accessToken, groupInfoRequest, callback,
                10, 29);
    }

    /**
     * Get special user groups info.
     *
     * @param accessToken token
     * @param userGroupInfoRequest group info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int getUserGroupInfo(String accessToken, SdkGetUserGroupInfoEntity userGroupInfoRequest,
            IRequestCallback callback) {
        if (userGroupInfoRequest == null) {
            UspLog.w(LOG_TAG, "getUserGroupInfo GetUserGroupInfoEntity is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "getUserGroupInfo");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String comId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            userGroupInfoRequest.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(comId)) {
            userGroupInfoRequest.setComId(comId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            userGroupInfoRequest.setDeviceId(deviceId);
        }

        // User group listing uses message id 11 with fault code 30.
        return requestByJsonBody(accessToken, userGroupInfoRequest, callback,
                11, 30);
    }

    /**
     * Invitee continue to join group.
     *
     * @param accessToken token
     * @param inviteeInfo invitee info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int inviteeContinueToJoin(String accessToken, SdkInviteeContinueToJoin inviteeInfo,
            IRequestCallback callback) {
        if (inviteeInfo == null) {
            UspLog.w(LOG_TAG, "inviteeContinueToJoin inviteeInfo is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "inviteeContinueToJoin");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // getAccountInfo() must be non-null here, like the other nested-account requests.
            inviteeInfo.getAccountInfo().setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            inviteeInfo.setDeviceId(deviceId);
        }

        // Invitee continue-to-join uses message id 26 with fault code 90.
        return requestByJsonBody(accessToken, inviteeInfo, callback,
                26, 90);
    }

    /**
     * Group member notification.
     *
     * @param accessToken token
     * @param notifyInfo notify info
     * @param callback result
     * @return error code from Hi-MSN SDK
     */
    public int groupMemberNotify(String accessToken, SdkGroupMemberNotifyEntity notifyInfo,
            IRequestCallback callback) {
        if (notifyInfo == null) {
            UspLog.w(LOG_TAG, "groupMemberNotify notifyInfo is invalid");
            return 1;
        }

        UspLog.i(LOG_TAG, "groupMemberNotify");
        String accountId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(sContext));
        String deviceId = CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(sContext));

        if (!TextUtils.isEmpty(accountId)) {
            // Unlike the nested-account requests, this entity takes the account id directly, and
            // no com id is set.
            notifyInfo.setAccountId(accountId);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            notifyInfo.setDeviceId(deviceId);
        }

        // Member notification uses message id 27 with fault code 97.
        return requestByJsonBody(accessToken, notifyInfo, callback,
                27, 97);
    }

    /**
     * Register restful listener.
     *
     * @param listener listener registed.
     */
    public void registerRestfulStateListener(IRestfulStateListener listener) {
        // Listeners are held by the static RestfulRspCallback, not by this instance, so they stay
        // registered across destroy and re-init until they are removed.
        RestfulRspCallback.addRestfulStateListener(listener);
    }

    /**
     * Unregister restful listener.
     *
     * @param listener listener registed.
     */
    public void unregisterRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.removeRestfulStateListener(listener);
    }

    /**
     * Returns null when both tokens are empty or when native object allocation fails;
     * requestByJsonBody turns a null result into a local failure with code 1.
     */
    private UspMessage getUspMessage(int cookie, int messageId, String accessToken, String comToken) {
        if (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(comToken)) {
            UspLog.e(LOG_TAG, "getUspMessage: accessToken and comToken is null, return error.");
            return null;
        }

        int instanceId = HwCaasEngine.instanceId;
        // Binding the native object to the cookie is what links the eventual response back to the
        // callback stored under the same cookie.
        int uObjId = UspHiMsn.objAlloc(instanceId, cookie);
        if (uObjId == INVALID_UOBJ_ID) {
            return null;
        }
        // The value 163 here is the same one requestByJsonBody registers with the fault event for
        // this cookie.
        UspMessage msg = new UspMessage(instanceId, 163,
                0, uObjId, messageId);
        // The com token takes precedence over the access token.
        if (!TextUtils.isEmpty(comToken)) {
            // Only one token field is written: field 5 for the com token or field 4 for the access
            // token. The JSON body goes into field 3, which is added later by requestByJsonBody.
            msg.addString(5, comToken);
        } else {
            msg.addString(4, accessToken);
        }
        return msg;
    }

    private UspMessage createMsg(int cookie, int messageId, String accessToken, String comToken) {
        // requestByJsonBody always passes null for comToken, so a stored, unexpired com token wins
        // over the access token. For example, with an expiry 1000 ms in the future the com token
        // is sent in field 5; with an expiry of 0 or in the past, the access token is sent in
        // field 4. This reads HwCaasEngine.sContext, not this class's sContext.
        if (TextUtils.isEmpty(comToken) && canUseComToken()) {
                // If the decrypted token turns out empty, getUspMessage still falls back to
                // accessToken, and fails only when that is empty too.
                comToken = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComToken(HwCaasEngine.sContext));
        }
        return getUspMessage(cookie, messageId, accessToken, comToken);
    }

    private boolean canUseComToken() {
        // Uses wall-clock milliseconds, so the comparison follows the device clock.
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long timeExpiry = SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext);
        // An expiry of 0 means no com token is stored. Otherwise the expiry must be strictly later
        // than now: an expiry equal to now gives 0, which is not greater than 0, so the com token
        // is not used.
        if (timeExpiry != 0 && timeExpiry - nowTime > 0) {
            return true;
        }
        return false;
    }

    private int requestByJsonBody(String accessToken, Object requestBody, IRequestCallback callback,
            int messageId, int errorCode) {
        // If serialization yields null, the method returns 1 before any cookie is allocated, and
        // the callback is not notified.
        String requestStr = GsonUtils.parseJsonString(requestBody);
        if (requestStr != null) {
            // Logs the whole request entity through toString at debug level.
            UspLog.d(LOG_TAG, "requestByJsonBody msgType is " + messageId
                + ", request is " + requestBody.toString());
            // The cookie is taken before the message is built because objAlloc binds the native
            // object to it.
            int cookie = CaasCookieManager.next();
            UspMessage msg = createMsg(cookie, messageId, accessToken, null);
            if (msg == null) {
                // The cookie is returned to the manager when no message could be built, so it is
                // not left allocated with nothing waiting on it.
                CaasCookieManager.freeCookie(cookie);
                if (callback != null) {
                    // Failure is reported synchronously, on the calling thread, with code 1.
                    callback.onRequestFailure(1, "create message fail");
                }
                return 1;
            }
            msg.addString(3, requestStr);
            // The callback and fault event are stored under the cookie before sending, so they are
            // already in place when the reply for that cookie is dispatched.
            HwGroupMgrCallBack.addCallback(cookie, callback);
            HwGroupMgrCallBack.addFaultEvent(cookie, 163, errorCode);
            // The native send result becomes this method's return value and is passed back to the
            // public caller.
            return msg.send();
        }
        // Reached only when serialization produced no JSON string.
        return 1;
    }
}
