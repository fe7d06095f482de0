/*
 * Turns story, comment, file and group-image requests into USP messages and sends them through
 * UspHiStory. Each public request method rejects a null entity with FAIL. Otherwise it stamps the
 * entity with the account and device IDs decrypted from shared preferences (the group-image calls
 * also add the com ID) and hands it to requestByJsonBody with a fixed message type.
 * requestByJsonBody serialises the entity to JSON, takes a cookie from CaasCookieManager, builds
 * the message with createMsg (which needs an unexpired com token), stores the caller's callback in
 * HwStoryMgrCallBack under that cookie, and sends. init starts UspHiStory and installs
 * HwStoryMgrCallBack as its callback, while incoming story messages reach the client through
 * S_LISTENER and the volatile sStoryMsgCallback set by setNewMessageReceiver.
 */
package com.huawei.caas.messages.story;

import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.GetStoryRespEntity;
import com.huawei.caas.messages.aidl.story.model.GroupImageRespEntity;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountRespEntity;
import com.huawei.caas.messages.aidl.story.model.NotifyGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.QueryAccountHasStoryRspEntity;
import com.huawei.caas.messages.aidl.story.model.SdkBaseStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDeleteCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDeleteStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkDownloadFileEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetGroupCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetGroupStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGetUserStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkGroupStoryCountEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishCommentEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkPublishViewsNumberEntity;
import com.huawei.caas.messages.aidl.story.model.SdkQueryAccountHasStoryEntity;
import com.huawei.caas.messages.aidl.story.model.SdkQueryGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkStoryVariableInfoListEntity;
import com.huawei.caas.messages.aidl.story.model.SdkUpdateGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkViewStoryByAccountIdEntity;
import com.huawei.caas.messages.aidl.story.model.StoryIdEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileRespEntity;
import com.huawei.caas.messages.im.HiImApi;
import com.huawei.usp.UspHiStory;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.Calendar;

/**
 * Description: provide story api<br>
 */
public class HwStoryApi {
    /**
     * Request methods return this, FAIL, or whatever UspMessage.send returns, passed through
     * unchanged.
     */
    public static final int SUCCESS = 0;

    /**
     * Returned for a null entity, a failed serialisation, a missing token or a failed object
     * allocation; it is also the code handed to onRequestFailure when createMsg yields no message.
     */
    public static final int FAIL = 1;

    public static final String TAG;

    /**
     * Value of UspHiStory.objAlloc that createMsg treats as a failed allocation, after which it
     * builds no message.
     */
    public static final int INVALID_UOBJ_ID = 0;

    /**
     * Client callback for incoming story messages; volatile so a value set on one thread is seen
     * by whichever thread runs S_LISTENER. Null means no receiver, and setNewMessageReceiver also
     * reads it as "listener not yet registered".
     */
    public static volatile ICaasStoryMsgCallback sStoryMsgCallback;

    /**
     * Single listener handed to HiImApi; it forwards each new message to whatever
     * sStoryMsgCallback holds at that moment, so swapping the client callback does not need a new
     * registration.
     */
    public static final HiImApi.OnNewMessageReceivedListener S_LISTENER =
            (msgId, msgBody) -> {
                // Read the volatile field once into a local, because another thread may set it to
                // null between the check and the call; the local copy keeps that from causing a
                // NullPointerException.
                ICaasStoryMsgCallback storyMsgCallback = sStoryMsgCallback;
                if (storyMsgCallback != null) {
                    // A RemoteException means the binder call to the client failed; it is
                    // swallowed so the failure never propagates back into HiImApi's delivery.
                    try {
                        storyMsgCallback.onMessageReceived(msgId, msgBody);
                    } catch (RemoteException e) {
                        // DO nothing
                    }
                }
            };

    static {
        TAG = "HwStoryApi";
    }

    /**
     * Initialization
     *
     * @return 0:success;1:fail
     */
    public static int init() {
        UspLog.d(TAG, "HwStoryApi init");
        // Any nonzero code from UspHiStory.initial is collapsed to FAIL, and the callback below is
        // then never installed.
        int ret = UspHiStory.initial();
        if (ret != SUCCESS) {
            UspLog.e(TAG, "UspHiStory initial failed");
            return FAIL;
        }
        // The instance installed here is registered for HwCaasEngine.solutionId; requestByJsonBody
        // stores per-request callbacks through the static HwStoryMgrCallBack.addCallback.
        HwStoryMgrCallBack callBack = new HwStoryMgrCallBack();
        UspHiStory.setCallback(HwCaasEngine.solutionId, callBack);
        return SUCCESS;
    }

    /**
     * Publish a Story
     *
     * @param sdkPublishStoryEntity SdkPublishStoryEntity
     * @param storyIdEntityCallback IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int publishStory(SdkPublishStoryEntity sdkPublishStoryEntity,
            IRequestCallback<StoryIdEntity> storyIdEntityCallback) {
        // A null entity fails fast with FAIL and the callback is not called, unlike the createMsg
        // failure inside requestByJsonBody, which does call onRequestFailure.
        if (sdkPublishStoryEntity == null) {
            UspLog.e(TAG, "publishStory PublishStoryEntity is invalid.");
            return FAIL;
        }
        // Account and device IDs are always overwritten with values decrypted from shared
        // preferences, so IDs the caller put in the entity are replaced and the caller's object is
        // changed by this call.
        sdkPublishStoryEntity
                .setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        sdkPublishStoryEntity
                .setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Sent with message type 1; the result is requestByJsonBody's, either FAIL or the send
        // result.
        return requestByJsonBody(sdkPublishStoryEntity, storyIdEntityCallback,
                1, 34);
    }

    /**
     * Delete the story published
     *
     * @param deleteStoryEntity   DeleteStoryEntity
     * @param baseRespBodyCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int deleteStory(SdkDeleteStoryEntity deleteStoryEntity, IRequestCallback<String> baseRespBodyCallBack) {
        if (deleteStoryEntity == null) {
            UspLog.e(TAG, "deleteStory DeleteStoryEntity is invalid.");
            return FAIL;
        }
        deleteStoryEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        deleteStoryEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 2.
        return requestByJsonBody(deleteStoryEntity, baseRespBodyCallBack, 2,
                35);
    }

    /**
     * Query another account Publish the Story list
     *
     * @param userStoryEntity BaseStoryEntity
     * @param baseRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int getUserStory(SdkGetUserStoryEntity userStoryEntity, IRequestCallback<GetStoryRespEntity> baseRespCallBack) {
        if (userStoryEntity == null) {
            UspLog.e(TAG, "getUserStory GetUserStoryEntity is invalid.");
            return FAIL;
        }
        userStoryEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        userStoryEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 3; the reply type GetStoryRespEntity is shared with getGroupStory,
        // getNewStorysUserList and viewStoryByAccountId.
        return requestByJsonBody(userStoryEntity, baseRespCallBack, 3,
                36);
    }

    /**
     * Query the Moments comment list
     *
     * @param getGroupCommentEntity BaseStoryEntity
     * @param baseRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int getGroupComment(SdkGetGroupCommentEntity getGroupCommentEntity,
            IRequestCallback<GetGroupCommentRespEntity> baseRespCallBack) {
        if (getGroupCommentEntity == null) {
            UspLog.e(TAG, "getGroupComment GetGroupCommentEntity is invalid");
            return FAIL;
        }
        getGroupCommentEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        getGroupCommentEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 8.
        return requestByJsonBody(getGroupCommentEntity, baseRespCallBack, 8,
                40);
    }

    /**
     * Query the Story Moments list
     *
     * @param getGroupStoryEntity BaseStoryEntity
     * @param baseRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int getGroupStory(SdkGetGroupStoryEntity getGroupStoryEntity,
            IRequestCallback<GetStoryRespEntity> baseRespCallBack) {
        if (getGroupStoryEntity == null) {
            UspLog.e(TAG, "getGroupStory GetGroupStoryEntity is invalid.");
            return FAIL;
        }
        getGroupStoryEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        getGroupStoryEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 4.
        return requestByJsonBody(getGroupStoryEntity, baseRespCallBack, 4, 37);
    }

    /**
     * Delete a comment on the Moments
     *
     * @param deleteCommentEntity DeleteCommentEntity
     * @param baseRespBodyCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int deleteComment(SdkDeleteCommentEntity deleteCommentEntity,
            IRequestCallback<String> baseRespBodyCallBack) {
        if (deleteCommentEntity == null) {
            UspLog.e(TAG, "deleteComment DeleteCommentEntity is invalid");
            return FAIL;
        }
        deleteCommentEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        deleteCommentEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 7.
        return requestByJsonBody(deleteCommentEntity, baseRespBodyCallBack, 7,
                39);
    }

    /**
     * Publishing comments on the Moments
     *
     * @param publishCommentEntity PublishCommentEntity
     * @param baseRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int publishComment(SdkPublishCommentEntity publishCommentEntity,
            IRequestCallback<PublishCommentRespEntity> baseRespCallBack) {
        if (publishCommentEntity == null) {
            UspLog.e(TAG, "publishComment PublishCommentEntity is invalid");
            return FAIL;
        }
        publishCommentEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        publishCommentEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 6; the callback receives a PublishCommentRespEntity.
        return requestByJsonBody(publishCommentEntity, baseRespCallBack, 6,
                38);
    }

    /**
     * Upload the Story File
     *
     * @param uploadStoryFile UploadStoryFileEntity
     * @param baseRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int uploadStoryFile(UploadStoryFileEntity uploadStoryFile,
            IRequestCallback<UploadStoryFileRespEntity> baseRespCallBack) {
        if (uploadStoryFile == null) {
            UspLog.e(TAG, "publishStory PublishStoryEntity is invalid.");
            return FAIL;
        }
        uploadStoryFile.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        uploadStoryFile.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 0; the upload entity goes through the same JSON message path as every other
        // request and is serialised whole.
        return requestByJsonBody(uploadStoryFile, baseRespCallBack, 0,
                33);
    }

    /**
     * Download file
     *
     * @param downloadFileEntity DownloadFileEntity
     * @param baseRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int downloadFile(SdkDownloadFileEntity downloadFileEntity,
            IRequestCallback<UploadStoryFileRespEntity> baseRespCallBack) {
        UspLog.d(TAG, "HwStoryManager downloadFile");
        if (downloadFileEntity == null) {
            UspLog.d(TAG, "downloadFile DownloadStoryFileEntity is invalid");
            return FAIL;
        }
        downloadFileEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        downloadFileEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 13; the callback is typed to UploadStoryFileRespEntity, the same reply type
        // as uploadStoryFile and queryGroupImage.
        return requestByJsonBody(downloadFileEntity, baseRespCallBack, 13,
                52);
    }

    /**
     * Get the list of users with new stories
     *
     * @param newStoryUsersEntity    BaseStoryEntity
     * @param storyNotifyRespCallBack IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int getNewStorysUserList(SdkBaseStoryEntity newStoryUsersEntity,
            IRequestCallback<GetStoryRespEntity> storyNotifyRespCallBack) {
        UspLog.d(TAG, "HwStoryApi getNewStorysUserList");
        if (newStoryUsersEntity == null) {
            UspLog.e(TAG, "getNewStorysUserList NewStorysUserListEntity is invalid");
            return FAIL;
        }
        newStoryUsersEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        newStoryUsersEntity
                .setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 15; the body is a plain SdkBaseStoryEntity, holding whatever the caller set
        // plus the account and device IDs stamped above.
        return requestByJsonBody(newStoryUsersEntity, storyNotifyRespCallBack, 15,
                109);
    }

    /**
     * Publish the number of story views
     *
     * @param publishViewsNumberEntity SdkPublishViewsNumberEntity
     * @param resultCallback           IRequestCallback
     * @return 0:success;1:fail;other:uspErrorCode
     */
    public static int publishNumberOfViews(SdkPublishViewsNumberEntity publishViewsNumberEntity,
                                  IRequestCallback<String> resultCallback) {
        UspLog.d(TAG, "HwStoryApi publishNumberOfViews");
        if (publishViewsNumberEntity == null) {
            UspLog.d(TAG, "statistic publishViewsNumberEntity is invalid");
            return FAIL;
        }
        publishViewsNumberEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        publishViewsNumberEntity
                .setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 14.
        return requestByJsonBody(publishViewsNumberEntity, resultCallback, 14,
                108);
    }

    /**
     * Set message callback
     *
     * @param callback ICaasStoryMsgCallback
     * @return 0:success
     */
    public static int setNewMessageReceiver(ICaasStoryMsgCallback callback) {
        // The listener is registered with HiImApi only while no receiver is stored. Once one is in
        // place, later calls just replace the callback, and because S_LISTENER reads the field on
        // each message the new one takes effect at once.
        if (sStoryMsgCallback == null) {
            HiImApi.setOnNewMessageReceivedListener(9, S_LISTENER);
        }
        // Passing null clears the receiver. S_LISTENER then drops incoming messages, and the next
        // non-null call registers the listener again.
        sStoryMsgCallback = callback;
        return SUCCESS;
    }

    /**
     * Compares the stored com token expiry with the current Calendar time in milliseconds. A
     * stored 0 means no expiry is recorded and counts as unusable. For example, an expiry of
     * 1,000,060,000 with now at 1,000,000,000 gives a timeout of 60,000 > 0, so the result is
     * true; once now reaches the expiry the difference is zero or negative and the result is
     * false.
     */
    public static boolean canUseComToken() {
        long expiredTime = SharedPreferencesUtils.getComTokenExpiry(HwCaasEngine.sContext);
        if (expiredTime == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        long timeout = expiredTime - calendar.getTimeInMillis();
        return timeout > 0;
    }

    /**
     * Create a message
     *
     * @param objectType int
     * @param msgId int
     * @return UspMessage
     */
    public static UspMessage createMsg(int objectType, int msgId) {
        // Starts empty, so an expired or absent token leaves it empty and the check below rejects
        // the request.
        String token = "";
        if (canUseComToken()) {
            token = CaasSecurityManager.decrypt(SharedPreferencesUtils.getComToken(HwCaasEngine.sContext));
        }
        // TextUtils.isEmpty covers both a null and an empty decrypt result; without a usable token
        // no message is built, and requestByJsonBody then reports FAIL to the caller's callback.
        if (TextUtils.isEmpty(token)) {
            UspLog.e(TAG, "createMsg: accessToken and comToken is null, return error.");
            return null;
        }
        int instanceId = HwCaasEngine.instanceId;
        // Allocates a USP object on the engine instance; its ID becomes part of the UspMessage
        // built below.
        int objId = UspHiStory.objAlloc(instanceId, objectType);
        // An allocation failure returns null without the log line the token check writes.
        if (objId == INVALID_UOBJ_ID) {
            return null;
        }
        // Built from the engine instance ID, the allocated object ID and the msgId argument; the
        // other two arguments are fixed here.
        UspMessage uspMessage = new UspMessage(instanceId, 164,
                0, objId, msgId);
        // The token travels in field 5 of every story message, and requestByJsonBody adds the JSON
        // body as field 3.
        uspMessage.addString(5, token);
        return uspMessage;
    }

    /**
     * Notify group image info
     *
     * @param notifyGroupImageEntity NotifyGroupImageEntity
     * @param requestCallback        requestCallback
     * @return integer
     */
    public static int notifyGroupImage(NotifyGroupImageEntity notifyGroupImageEntity, IRequestCallback<String> requestCallback) {
        if (notifyGroupImageEntity == null) {
            UspLog.e(TAG, "updateGroupImage UpdateGroupImageEntity is invalid");
            return FAIL;
        }
        notifyGroupImageEntity
                .setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        notifyGroupImageEntity
                .setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Group-image requests also carry the com ID decrypted from shared preferences;
        // notifyGroupImage, updateGroupImage and queryGroupImage are the only methods here that
        // set it.
        notifyGroupImageEntity.setComId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(HwCaasEngine.sContext)));
        // Message type 12.
        return requestByJsonBody(notifyGroupImageEntity, requestCallback, 12,
                43);
    }

    /**
     * Update group image info
     *
     * @param updateGroupImageEntity UpdateGroupImageEntity
     * @param requestCallback        requestCallback
     * @return integer
     */
    public static int updateGroupImage(SdkUpdateGroupImageEntity updateGroupImageEntity,
            IRequestCallback<GroupImageRespEntity> requestCallback) {
        if (updateGroupImageEntity == null) {
            UspLog.e(TAG, "updateGroupImage UpdateGroupImageEntity is invalid");
            return FAIL;
        }
        updateGroupImageEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        updateGroupImageEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        updateGroupImageEntity.setComId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(HwCaasEngine.sContext)));
        // Message type 10; the callback receives a GroupImageRespEntity.
        return requestByJsonBody(updateGroupImageEntity, requestCallback, 10,
                41);
    }

    /**
     * Query group image info
     *
     * @param queryGroupImageEntity QueryGroupImageEntity
     * @param requestCallback       requestCallback
     * @return integer
     */
    public static int queryGroupImage(SdkQueryGroupImageEntity queryGroupImageEntity,
            IRequestCallback<UploadStoryFileRespEntity> requestCallback) {
        if (queryGroupImageEntity == null) {
            UspLog.e(TAG, "queryGroupImage QueryGroupImageEntity is invalid");
            return FAIL;
        }
        queryGroupImageEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        queryGroupImageEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        queryGroupImageEntity.setComId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getComId(HwCaasEngine.sContext)));
        // Message type 11.
        return requestByJsonBody(queryGroupImageEntity, requestCallback, 11,
                42);
    }

    /**
     * Shared send path for every request method: serialise, take a cookie, build the message,
     * register the callback under the cookie, then send. Returns FAIL on any local failure, and
     * otherwise the result of UspMessage.send.
     */
    public static int requestByJsonBody(Object object, IRequestCallback callback, int msgType, int cmd) {
        String requestJson = GsonUtils.parseJsonString(object);
        // A null object or a null JSON string ends the request with FAIL before any cookie is
        // taken, and the callback is not notified.
        if (object == null || requestJson == null) {
            return FAIL;
        }
        UspLog.d(TAG, "story msgType is " + msgType + ", requestJson is " + object.toString());
        // The cookie identifies this request and must go back to CaasCookieManager if the message
        // is never sent, which is why the failure branch below frees it.
        int callBackId = CaasCookieManager.next();
        UspMessage uspMessage = createMsg(callBackId, msgType);
        if (uspMessage == null) {
            // Release the cookie so a request that never went out does not keep holding one.
            CaasCookieManager.freeCookie(callBackId);
            if (callback != null) {
                // This path reports the failure through the callback as well as the FAIL return,
                // so a caller may see both.
                callback.onRequestFailure(FAIL, "story create message fail");
            }
            return FAIL;
        }
        // The JSON body goes in field 3, next to the token in field 5 added by createMsg.
        uspMessage.addString(3, requestJson);
        // The callback is stored under the cookie before send, so it is already in place when the
        // message goes out.
        HwStoryMgrCallBack.addCallback(callBackId, callback);
        // Whatever send returns is passed straight back, so a USP error code can reach the caller
        // instead of SUCCESS or FAIL.
        return uspMessage.send();
    }


    /**
     * View stories by account id
     *
     * @param viewStoryByAccountIdEntity SdkViewStoryByAccountIdEntity
     * @param requestCallback            requestCallback
     * @return integer
     */
    public static int viewStoryByAccountId(SdkViewStoryByAccountIdEntity viewStoryByAccountIdEntity,
            IRequestCallback<GetStoryRespEntity> requestCallback) {
        if (viewStoryByAccountIdEntity == null) {
            UspLog.e(TAG, "viewStoryByAccountId SdkViewStoryByAccountIdEntity is invalid.");
            return FAIL;
        }
        viewStoryByAccountIdEntity.setAccountId((CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext))));
        viewStoryByAccountIdEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 19.
        return requestByJsonBody(viewStoryByAccountIdEntity, requestCallback, 19,
                113);
    }

    /**
     * Query if the specified account has Story
     *
     * @param queryAccountHasStoryEntity SdkQueryAccountHasStoryEntity
     * @param requestCallback            requestCallback
     * @return integer
     */
    public static int queryAccountHasStory(SdkQueryAccountHasStoryEntity queryAccountHasStoryEntity,
            IRequestCallback<QueryAccountHasStoryRspEntity> requestCallback) {
        UspLog.d(TAG, "HwStoryApi queryAccountHasStory");
        if (queryAccountHasStoryEntity == null) {
            UspLog.e(TAG, "queryAccountHasStory SdkQueryAccountHasStoryEntity is invalid");
            return FAIL;
        }
        queryAccountHasStoryEntity
                .setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        queryAccountHasStoryEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 18; the callback expects a QueryAccountHasStoryRspEntity.
        return requestByJsonBody(queryAccountHasStoryEntity, requestCallback, 18,
                112);
    }

    /**
     * Get the number of newly added Story Moments
     *
     * @param groupStoryCountEntity SdkGroupStoryCountEntity
     * @param requestCallback       requestCallback
     * @return integer
     */
    public static int getGroupStoryCount(SdkGroupStoryCountEntity groupStoryCountEntity,
            IRequestCallback<GroupStoryCountRespEntity> requestCallback) {
        UspLog.d(TAG, "HwStoryApi getGroupStoryCount");
        if (groupStoryCountEntity == null) {
            UspLog.e(TAG, "getGroupStoryCount, groupStoryCountInfo is invalid");
            return FAIL;
        }
        groupStoryCountEntity.setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        groupStoryCountEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 17; the callback receives a GroupStoryCountRespEntity.
        return requestByJsonBody(groupStoryCountEntity, requestCallback, 17,
                111);
    }

    /**
     * Get Story Variable information for multiple users.
     *
     * @param storyVariableInfoListEntity SdkStoryVariableInfoListEntity
     * @param storyVariableInfoCallback   storyVariableInfoCallback
     * @return integer
     */
    public static int getStoryVariableInfo(SdkStoryVariableInfoListEntity storyVariableInfoListEntity,
            IRequestCallback<StoryVariableInfoRespEntity> storyVariableInfoCallback) {
        UspLog.d(TAG, "HwStoryApi getStoryVariableInfo");
        if (storyVariableInfoListEntity == null) {
            UspLog.e(TAG, "getStoryVariableInfo, StoryVariableInfoListEntity is invalid");
            return FAIL;
        }
        storyVariableInfoListEntity
                .setAccountId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(HwCaasEngine.sContext)));
        storyVariableInfoListEntity.setDeviceId(CaasSecurityManager.decrypt(SharedPreferencesUtils.getDeviceId(HwCaasEngine.sContext)));
        // Message type 16. As with every request method here, a null entity returns before
        // anything is sent, and a non-null one is mutated with this device's IDs.
        return requestByJsonBody(storyVariableInfoListEntity, storyVariableInfoCallback, 16,
                110);
    }
}
