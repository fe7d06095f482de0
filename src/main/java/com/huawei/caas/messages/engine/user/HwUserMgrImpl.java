/*
 * Static entry point that sends user-profile, contact, custom-emoticon, resource-download,
 * phone-number and official-account requests to a bound ICaasMsgUserService, and handles the
 * replies with local file work. init must run first: it binds the service, starts four handler
 * threads and sets sContext, which every request method except registerNewMsgCallback checks
 * before doing anything. Most request methods stamp account and device ids from
 * SharedPreferencesUtils onto the request, call the service through an SdkRequestAdapter, and read
 * the reply bundle's "RESULT" entry in an SdkCallbackAdapter built with sUserHandler. Replies that
 * need files continue as messages: downloads go to sUserReceiverHandler with UserFileEntity lists
 * built here, and uploads go to sUserUploadHandler, whose callbacks start the next server call.
 * Callers get results only through requestSuccess and requestFailure, which both ignore a null
 * callback.
 */
package com.huawei.caas.messages.engine.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.RegexUtils;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.aidl.user.ICaasMsgUserService;
import com.huawei.caas.messages.aidl.user.ICaasUserMsgCallback;
import com.huawei.caas.messages.aidl.user.model.AccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.AccountSearchResp;
import com.huawei.caas.messages.aidl.user.model.ContactsUser;
import com.huawei.caas.messages.aidl.user.model.ContactsUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonAddResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonDeleteResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonQueryResp;
import com.huawei.caas.messages.aidl.user.model.CustomEmoticonResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuQueryResp;
import com.huawei.caas.messages.aidl.user.model.DeviceAccountMenuReq;
import com.huawei.caas.messages.aidl.user.model.DownloadUserResourceFileResp;
import com.huawei.caas.messages.aidl.user.model.ExistPhoneNumberResp;
import com.huawei.caas.messages.aidl.user.model.ExpressBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.ExpressBlockReq;
import com.huawei.caas.messages.aidl.user.model.HwUserResponse;
import com.huawei.caas.messages.aidl.user.model.LocalUserInfoResp;
import com.huawei.caas.messages.aidl.user.model.NotifyPhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountBindResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountFollowResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountMenuInfoResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountNotifyResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountQueryBindStatusResp;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchReq;
import com.huawei.caas.messages.aidl.user.model.OfficialAccountSearchResp;
import com.huawei.caas.messages.aidl.user.model.ProfileData;
import com.huawei.caas.messages.aidl.user.model.ProfilePhotoRsp;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneReq;
import com.huawei.caas.messages.aidl.user.model.QueryBindPhoneResp;
import com.huawei.caas.messages.aidl.user.model.ReportEntry;
import com.huawei.caas.messages.aidl.user.model.ReportFileMediaMergeEntry;
import com.huawei.caas.messages.aidl.user.model.ReportUploadFileEntity;
import com.huawei.caas.messages.aidl.user.model.SdkContactsUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonAddReq;
import com.huawei.caas.messages.aidl.user.model.SdkCustomEmoticonQueryReq;
import com.huawei.caas.messages.aidl.user.model.SdkDiffusion;
import com.huawei.caas.messages.aidl.user.model.SdkDownloadUserResourceFileReq;
import com.huawei.caas.messages.aidl.user.model.SdkLocalUserInfoQuery;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberAnswer;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberApply;
import com.huawei.caas.messages.aidl.user.model.SdkPhoneNumberReq;
import com.huawei.caas.messages.aidl.user.model.SdkProfilePhotoReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserEmoticonAddEntity;
import com.huawei.caas.messages.aidl.user.model.SdkUserEmoticonDeleteReq;
import com.huawei.caas.messages.aidl.user.model.SdkUserImageUpdate;
import com.huawei.caas.messages.aidl.user.model.SdkUserInfo;
import com.huawei.caas.messages.aidl.user.model.SdkUserInfoNotify;
import com.huawei.caas.messages.aidl.user.model.SdkUserProfileEntity;
import com.huawei.caas.messages.aidl.user.model.UserEmoticonEntity;
import com.huawei.caas.messages.aidl.user.model.UserFileEntity;
import com.huawei.caas.messages.aidl.user.model.UserImageUpdateResp;
import com.huawei.caas.messages.aidl.user.model.UserInfoNotifyResp;
import com.huawei.caas.messages.aidl.user.model.UserOutputData;
import com.huawei.caas.messages.aidl.user.model.UserProfileResp;
import com.huawei.caas.messages.aidl.user.model.UserStatus;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.SdkCallbackAdapter;
import com.huawei.caas.messages.engine.common.SdkRequestAdapter;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;
import com.huawei.caas.messages.engine.im.HwMsgManager;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.mts.utils.CaptureUtils;
import com.huawei.caas.messages.engine.provider.MessageData;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Never instantiated and holds no instance state. Everything lives in static fields that init
 * fills, so the methods share one service binding and one set of handler threads for the whole
 * process.
 */
public final class HwUserMgrImpl{
    public static final String TAG = "HwUserMgrImpl";

    /**
     * Written as the event type of the NotifyPhoneNumberReq that applyPhoneNumber stores in the
     * local message database after a successful apply.
     */
    public static final String EVENT_TYPE_PHONE_NUMBER_APPLY = "PHONE_NUMBER_INVITE";

    /**
     * Event type that answerPhoneNumber writes on the same kind of record, so apply and answer
     * records can be told apart in the stored JSON body.
     */
    public static final String EVENT_TYPE_PHONE_NUMBER_ANSWER = "PHONE_NUMBER_ANSWER";

    /**
     * Cache folder under the per-user root dir. setDownloadFilePath places profile, contact and
     * emoticon files below it, and createDownloadParam nests resource downloads inside it as well.
     */
    public static final String EMOTICON_CACHE_FOLDER = "userCache";

    /**
     * Subfolder of the cache folder used for resource downloads. createDownloadParam adds the
     * resource type as one more level, giving root/userCache/userResource/<type>/.
     */
    public static final String USER_RESOURCE_FILE_PATH = "userResource";

    /**
     * Fixed file name for download type 1 in createFileEntityByDownloadType. It also overwrites
     * the reply entry's file name, so the caller sees the name that was actually written.
     */
    public static final String SOUNDJI_THUMB_FILE_PATH = "audioEmoji_thumbnail.zip";

    /**
     * Fixed file name for download type 4. It is handled the same way as the type 1 name: used as
     * the target file and written back into the reply entry.
     */
    public static final String STORY_THUMB_FILE_PATH = "story_thumbnail.zip";

    /**
     * Failure text used when createDownloadRespList yields no entries. That happens for an unknown
     * download type, for a reply that parses to null, or for a reply without data.
     */
    public static final String EMPTY_RESPONSE = "response is empty";

    // user info
    public static final int IMGTYPE_PROFILE = 1; //头像

    /**
     * Profile is 1 and background is 2, so these match the flags that buildUserFileEntities adds
     * for list positions 0 and 1. GetUserCallback also compares that sum with IMGTYPE_STATUS,
     * whose value 3 is the sum when both images are present.
     */
    public static final int IMGTYPE_BACKGROUND = 2; // 背景墙

    /**
     * A status update carries no file. updateUserProfile sends it straight down the user-info
     * notify path, but only when an icon id is set.
     */
    public static final int IMGTYPE_STATUS = 3;  // 个性状态

    /**
     * Interface ids select the path scheme in getFilePathByInterfaceId. Local-user and contact
     * files are named by media id plus a suffix, while emoticon files are first looked up in the
     * local emoticon table.
     */
    public static final int INTERFACE_LOCALUSER = 0; // 个人资料

    public static final int INTERFACE_CONTACT = 1;  // 通讯录GetUser

    public static final int INTERFACE_EMOTICON = 2;  // 自定义表情Get

    /**
     * Return code of the request methods and of the work bodies passed to SdkRequestAdapter.
     * JUSP_ERR is also the error code handed to callbacks when local validation fails.
     */
    public static final int JUSP_OK = 0;

    public static final int JUSP_ERR = 1;

    /**
     * Size passed to CaptureUtils.getScaledBitmap when getThumbFilePath builds the upload
     * thumbnail.
     */
    public static final int THUMB_PICTURE_MIN_SIZE = 198;

    /**
     * Passed through updateSdkUserInfo into SdkProfilePhotoReq.setMediaTag once the image upload
     * ends: 1 after a successful upload and 2 after a failed one. The notify-only path passes null
     * instead.
     */
    public static final int UPLOADFILE_SUCCESS = 1;

    public static final int UPLOADFILE_FAIL = 2;

    /**
     * Weights that buildUserFileEntities adds into its type flag for the first two list entries.
     */
    public static final int TYPEPROFILEPHOTO = 1;  // 头像

    public static final int TYPEBACKGROUND = 2;  // 专属照片墙

    /**
     * Set only by initUserService, and only after the service's init call returns JUSP_OK. Every
     * request in this class is issued through this field.
     */
    public static ICaasMsgUserService sUserService = null;

    /**
     * Also serves as the initialization flag. init sets it last, and the request methods refuse to
     * run while it is null.
     */
    public static Context sContext;

    /**
     * Download queue that the callbacks below feed with UserFileReceiverParams. The message what
     * is the caller's download type, and every caller in this class passes 0.
     */
    public static UserDownloadHandler sUserReceiverHandler;

    /**
     * Upload queue. Profile images are queued with USER_SEND_FILE and emoticons with
     * USER_COPY_FILE.
     */
    public static UserUploadHandler sUserUploadHandler;

    /**
     * Handler on the UserHandler thread. Every SdkCallbackAdapter in this class is built with it.
     */
    public static Handler sUserHandler;

    /**
     * Created by initHandlers. updateUserService later gives it the new service and has it
     * register its new-message callback again.
     */
    public static MessageReceiverHandler sMessageHandler;

    /**
     * Handles a local-user query reply. It either returns the reply at once or first downloads the
     * profile and background images, then decides the outcome from the media tags of the
     * downloaded result.
     */
    private static class GetUserCallback implements IRequestCallback<LocalUserInfoResp> {
        public IRequestCallback<LocalUserInfoResp> callback;

        public Context context;

        public int downloadType;

        public boolean isAvatarDownload;

        public SdkLocalUserInfoQuery sdkLocalUserInfoQuery;

        public GetUserCallback(boolean avatarDownload, Context context,
                IRequestCallback<LocalUserInfoResp> callback, int downloadType,
                SdkLocalUserInfoQuery sdkLocalUserInfoQuery) {
            this.context = context;
            this.callback = callback;
            this.downloadType = downloadType;
            this.isAvatarDownload = avatarDownload;
            this.sdkLocalUserInfoQuery = sdkLocalUserInfoQuery;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            requestFailure(callback, errorCode, errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, LocalUserInfoResp data) {
            // A null reply becomes a failure that keeps the original status code, so the caller
            // never gets a success carrying null data.
            if (data == null) {
                onRequestFailure(statusCode, "null data response from server!");
                return;
            }
            // Without avatar download, the reply is returned through filterDownloadStatus and no
            // file work is done.
            if (!isAvatarDownload) {
                requestSuccess(callback, statusCode, data.filterDownloadStatus());
                return;
            }
            // The order matters: position 0 must be the profile photo and position 1 the
            // background, because buildUserFileEntities weights the type flag by position.
            List<ProfilePhotoRsp> photoRspList = new ArrayList<>();
            photoRspList.add(data.getProfilePhotoRsp());
            photoRspList.add(data.getBackgroundImageRsp());
            List<UserFileEntity> userFileEntities = new ArrayList<>();
            UserDownloadHandler.UserFileReceiverParams downloadParams =
                    new UserDownloadHandler.UserFileReceiverParams();
            // type is 1 when only the profile photo is present, 2 when only the background is
            // present, 3 for both and 0 for neither. Null replies still add a null placeholder, so
            // the entity list stays index-aligned with photoRspList.
            int type = buildUserFileEntities(context, userFileEntities, photoRspList,
                    INTERFACE_LOCALUSER);
            downloadParams.setUserOutputData(data);
            downloadParams.setDownloadFileList(userFileEntities);
            downloadParams.setCallback(new UserDownloadHandler.UserFileReceiverCallback() {
                @Override
                public void onRequestSuccess(UserOutputData outputData) {
                    if (outputData instanceof LocalUserInfoResp) {
                        LocalUserInfoResp localUserInfoResp =
                                (LocalUserInfoResp) outputData.filterDownloadStatus();
                        // A value of 3 means both images were listed. That case reports success
                        // without checking either media tag.
                        if (type == IMGTYPE_STATUS) {
                            requestSuccess(callback, statusCode, localUserInfoResp);
                            return;
                        }

                        ProfilePhotoRsp profilePhotoRsp = localUserInfoResp.getProfilePhotoRsp();
                        ProfilePhotoRsp backgroundImageRsp =
                                localUserInfoResp.getBackgroundImageRsp();
                        // Otherwise success needs the one expected image to carry media tag 1. For
                        // example, type 1 with a profile tag of 0 fails, and type 0 always fails,
                        // both with the original status code.
                        if (type == IMGTYPE_PROFILE && profilePhotoRsp != null
                                && profilePhotoRsp.getMediaTag() == 1) {
                            requestSuccess(callback, statusCode, localUserInfoResp);
                        } else if (type == IMGTYPE_BACKGROUND && backgroundImageRsp != null
                                && backgroundImageRsp.getMediaTag() == 1) {
                            requestSuccess(callback, statusCode, localUserInfoResp);
                        } else {
                            requestFailure(callback, statusCode, "download fail output");
                        }
                    }
                }

                @Override
                public void onProcessProgress(long fileLength, long processLength, int typeFlag) {
                }
            });
            // The job is posted to the download thread. The callback above runs from there once
            // the files have been processed.
            sUserReceiverHandler.obtainMessage(downloadType, downloadParams).sendToTarget();
        }
    }

    /**
     * Handles a custom-emoticon query reply. It can download each listed emoticon and record the
     * downloaded files in the local emoticon table before reporting to the caller.
     */
    private static class QueryEmoticonCallback
            implements IRequestCallback<CustomEmoticonQueryResp> {
        public Context context;

        public IRequestCallback<CustomEmoticonQueryResp> callback;

        public int downloadType;

        public boolean isAvatarDownload;

        public SdkCustomEmoticonQueryReq emoticonReq;

        public QueryEmoticonCallback(boolean avatarDownload, Context context,
                int downloadType,
                IRequestCallback<CustomEmoticonQueryResp> callback,
                SdkCustomEmoticonQueryReq sdkQueryReq) {
            this.context = context;
            this.callback = callback;
            this.downloadType = downloadType;
            this.isAvatarDownload = avatarDownload;
            this.emoticonReq = sdkQueryReq;
        }

        /**
         * Builds the download job for the emoticon list. The inner callback reads userFileEntities
         * with the same index as the emoticon list. That works because buildUserFileEntities adds
         * exactly one entry, real or null, for each input item.
         */
        private UserDownloadHandler.UserFileReceiverParams getDownloadParam(
                final List<ProfilePhotoRsp> outputFileInfoEntities,
                final CustomEmoticonQueryResp customEmoticonQueryResp,
                final int statusCode) {
            UserDownloadHandler.UserFileReceiverParams downloadParams =
                    new UserDownloadHandler.UserFileReceiverParams();
            final List<UserFileEntity> userFileEntities = new ArrayList<>();
            buildUserFileEntities(context, userFileEntities,
                    outputFileInfoEntities, INTERFACE_EMOTICON);
            downloadParams.setDownloadFileList(userFileEntities);
            downloadParams.setUserOutputData(customEmoticonQueryResp);
            downloadParams.setCallback(new UserDownloadHandler.UserFileReceiverCallback() {
                @Override
                public void onRequestSuccess(UserOutputData outputData) {
                    if (outputData instanceof CustomEmoticonQueryResp) {
                        CustomEmoticonQueryResp downloadEmotResult =
                                (CustomEmoticonQueryResp) outputData;
                        // 自定义表情下载成功，插入到本地数据库
                        List<ProfilePhotoRsp> downloadEmots =
                                downloadEmotResult.getCustomEmoticonList();
                        // The size comes from the list on the returned data. A null list stores
                        // nothing and is still reported as success.
                        int size = 0;
                        if (downloadEmots != null) {
                            size = downloadEmots.size();
                        }
                        int downloadEmotCount = 0;
                        for (int i = 0; i < size; i++) {
                            UserFileEntity entity = userFileEntities.get(i);
                            ProfilePhotoRsp downloadEmot = downloadEmots.get(i);
                            // Only entries with media tag 1 are stored. Null entries and entries
                            // with any other tag are skipped, but the loop still advances so the
                            // indices stay aligned.
                            if (downloadEmot == null || downloadEmot.getMediaTag() != 1) {
                                continue;
                            }
                            UserDataBaseManager.EmotQueryData emotQueryData =
                                    new UserDataBaseManager.EmotQueryData();
                            // The account id comes from the original request, which
                            // queryCustomEmoticon stamped from preferences. Without a request it
                            // is the empty string.
                            String accountId = emoticonReq == null ? "" : emoticonReq.getAccountId();
                            String originMediaId = downloadEmot.getOutputFileInfo() != null
                                    ? downloadEmot.getOutputFileInfo().getMediaId() : null;
                            String thumbMediaId = downloadEmot.getOutputFileInfo() == null ?
                                    null :
                                    downloadEmot.getOutputFileInfo().getThumbOutputFile() != null
                                            ? downloadEmot.getOutputFileInfo().getThumbOutputFile()
                                            .getMediaId() : null;
                            String originFile = downloadEmot.getFilePath();
                            // The thumbnail path comes from the entity built before the download,
                            // because the reply entry itself only gives the origin file path.
                            String thumbFile = entity == null ? null :
                                    entity.getThumbFile() == null ? null :
                                            entity.getThumbFile().getFilePath();
                            emotQueryData.setAccountId(accountId);
                            emotQueryData.setOriginFile(originFile);
                            emotQueryData.setThumbFile(thumbFile);
                            emotQueryData.setOriginMediaId(originMediaId);
                            emotQueryData.setThumbMediaId(thumbMediaId);
                            // The native file fields stay null for downloaded emoticons, so the
                            // record refers only to the cache files.
                            emotQueryData.setNativeFile(null);
                            emotQueryData.setNativeThumbFile(null);
                            // The create time is the server clock, stored as a decimal string.
                            emotQueryData.setCreateTime(
                                    HwMsgManager.getServerCurrentTime() + "");
                            // Each emoticon is inserted on its own. The result reported below does
                            // not depend on the insert count, so it is success even when some
                            // inserts add no row.
                            downloadEmotCount += UserDataBaseManager.insertUserEmoticon(
                                    Collections.singletonList(emotQueryData));
                        }
                        requestSuccess(callback, statusCode, downloadEmotResult);
                    }
                }

                @Override
                public void onProcessProgress(long fileLength, long processLength, int typeFlag) {
                }
            });
            return downloadParams;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            requestFailure(callback, errorCode, errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, CustomEmoticonQueryResp data) {
            if (data == null) {
                onRequestFailure(statusCode, "null data response from server!");
                return;
            }
            // Without avatar download, the raw reply is returned unchanged.
            if (!isAvatarDownload) {
                requestSuccess(callback, statusCode, data);
                return;
            }
            List<ProfilePhotoRsp> list = data.getCustomEmoticonList();
            // An empty or missing emoticon list skips the download queue and reports success
            // directly.
            if (list != null && list.size() > 0) {
                UserDownloadHandler.UserFileReceiverParams downloadParams =
                        getDownloadParam(list, data, statusCode);
                sUserReceiverHandler.obtainMessage(downloadType, downloadParams)
                        .sendToTarget();
            } else {
                requestSuccess(callback, statusCode, data);
            }
        }
    }

    /**
     * Handles a contacts user-info reply. With avatar download it fetches each contact's profile
     * photo, using queryType to choose between the origin file, the thumbnail or both.
     */
    private static class GetGroupUserCallback
            implements IRequestCallback<ContactsUserInfoResp> {
        public IRequestCallback<ContactsUserInfoResp> callback;

        public Context context;

        public int downloadType;

        public boolean isAvatarDownload;

        public int queryType;

        public GetGroupUserCallback(boolean isAvatarDownload, int querytype, Context context,
                IRequestCallback<ContactsUserInfoResp> callback, int downloadType) {
            this.context = context;
            this.callback = callback;
            this.downloadType = downloadType;
            this.isAvatarDownload = isAvatarDownload;
            this.queryType = querytype;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            requestFailure(callback, errorCode, errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, ContactsUserInfoResp data) {
            if (data == null) {
                onRequestFailure(statusCode, "null data response from server!");
                return;
            }
            if (!isAvatarDownload) {
                requestSuccess(callback, statusCode, data.filterDownloadStatus());
                return;
            }
            UserDownloadHandler.UserFileReceiverParams downloadParams =
                    new UserDownloadHandler.UserFileReceiverParams();
            // Only the per-contact list drives the download, and each contact contributes at most
            // its profile photo.
            List<ContactsUser> userList = data.getContactsUserRspList();
            if (userList == null || userList.size() <= 0) {
                // no avatar file to download
                requestSuccess(callback, statusCode, data.filterDownloadStatus());
                return;
            }
            List<UserFileEntity> userFileEntities = new ArrayList<>();
            // queryType decides which of the origin and thumbnail files get a target path;
            // setFilePathWithQueryType applies that choice. The entity list stays index-aligned
            // with userList.
            buildUserFileEntities(context, queryType, userFileEntities,
                    userList);
            downloadParams.setDownloadFileList(userFileEntities);
            downloadParams.setUserOutputData(data);
            downloadParams.setCallback(new UserDownloadHandler.UserFileReceiverCallback() {
                @Override
                public void onRequestSuccess(UserOutputData outputData) {
                    if (outputData instanceof ContactsUserInfoResp) {
                        requestSuccess(callback, statusCode,
                                ((ContactsUserInfoResp) outputData).filterDownloadStatus());
                    }
                }

                @Override
                public void onProcessProgress(long fileLength, long processLength, int typeFlag) {
                }
            });
            // queryType is attached to the job, so the download handler gets the same choice that
            // shaped the entities.
            downloadParams.setQueryUserImageType(queryType);
            sUserReceiverHandler.obtainMessage(downloadType, downloadParams).sendToTarget();
        }
    }

    /**
     * Turns profile-photo replies into download entities appended to dst, one per input item with
     * null for a null item. It returns the position-weighted flag: for example, [profile, null]
     * yields 1 and [profile, background] yields 3. Items past position 1 add 0 to the flag but
     * still get an entity.
     */
    public static int buildUserFileEntities(Context context,
            List<UserFileEntity> dstUserFileEntityList,
            List<ProfilePhotoRsp> ProfilePhotoRspList,
            int type) {
        // Null lists add nothing and return 0. In GetUserCallback that leads to the failure
        // branch.
        if (ProfilePhotoRspList == null || dstUserFileEntityList == null) {
            return 0;
        }
        // sum of the image types present: profile photo 1, background 2
        int typeFlag = 0;
        int outputInfoEntitiesSize = ProfilePhotoRspList.size();
        for (int nPhotoRsp = 0; nPhotoRsp < outputInfoEntitiesSize; nPhotoRsp++) {
            ProfilePhotoRsp profilePhotoRsp = ProfilePhotoRspList.get(nPhotoRsp);
            if (profilePhotoRsp != null) {
                typeFlag = typeFlag + (nPhotoRsp == 0 ? TYPEPROFILEPHOTO :
                        nPhotoRsp == 1 ? TYPEBACKGROUND : 0);
                UserFileEntity downloadFileInfo = new UserFileEntity();
                // queryType 0 takes the default branch of setFilePathWithQueryType, so paths are
                // set for both the origin file and the thumbnail.
                updateDownloadFileInfo(context, profilePhotoRsp,
                        downloadFileInfo, type, 0);
                dstUserFileEntityList.add(downloadFileInfo);
            } else {
                dstUserFileEntityList.add(null);
            }
        }
        return typeFlag;
    }

    /**
     * Appends one entity per contact. It appends null instead when the contact, its photo reply or
     * the photo's output info is missing, which keeps dst index-aligned with the contact list.
     */
    public static void buildUserFileEntities(Context context, int queryType,
            List<UserFileEntity> dstUserFileEntityList,
            List<ContactsUser> contactsUserList) {
        if (contactsUserList == null) {
            return;
        }
        if (dstUserFileEntityList == null) {
            return;
        }
        for (ContactsUser contactsUser : contactsUserList) {
            if (contactsUser == null || contactsUser.getProfilePhotoRsp() == null
                    || contactsUser.getProfilePhotoRsp().getOutputFileInfo() == null) {
                dstUserFileEntityList.add(null);
                continue;
            }
            UserFileEntity downloadFileInfo = new UserFileEntity();
            updateDownloadFileInfo(context, contactsUser.getProfilePhotoRsp(),
                    downloadFileInfo, INTERFACE_CONTACT, queryType);
            dstUserFileEntityList.add(downloadFileInfo);
        }
    }

    /**
     * Builds the local target path for one file. For local-user and contact files the name is the
     * media id plus _origind or _thumbd: path /r/userCache/ with media id m1 gives
     * /r/userCache/m1_origind. A missing output info gives an empty media id. Emoticons reuse a
     * cached file when the table records one with content, otherwise they go to the emot subfolder
     * named by media id. Unknown types return null.
     */
    public static String getFilePathByInterfaceId(int type, boolean isOrigin, String path,
            UserFileEntity userFileEntity) {
        String mediaId = userFileEntity.getOutputFileInfo() != null
                ? userFileEntity.getOutputFileInfo().getMediaId()
                : "";
        String filePath = null;
        switch (type) {
            case INTERFACE_LOCALUSER:
                filePath = path + mediaId + (isOrigin ? "_origind" : "_thumbd");
                break;
            case INTERFACE_CONTACT:
                filePath = path + mediaId + (isOrigin ? "_origind" : "_thumbd");
                break;
            case INTERFACE_EMOTICON:
                String path2 = path + "emot" + File.separator;
                // If the emot folder cannot be created, null is returned and the entity ends up
                // with no path.
                if (!CommonUtils.safeCreateFileDir(path2)) {
                    return null;
                }
                // 0: origin file, 1: thumb file
                filePath = UserDataBaseManager.queryEmoticonFilePathByMediaId(mediaId,
                        isOrigin ? 0 : 1);
                // A missing or empty cached file means a fresh download. The entity's media tag is
                // reset to 0, and a stale file at the recorded path is deleted before the new path
                // is chosen.
                if (TextUtils.isEmpty(filePath) || !FileUtils.isFileHasContent(filePath)) {
                    userFileEntity.setMediaTag(0);
                    // Only a recorded path that passes FileUtils.isValidName is deleted.
                    if (FileUtils.isValidName(filePath)) {
                        FileUtils.delete(filePath);
                    }
                    filePath = path2 + mediaId;
                } else {
                    // An existing cached file is reused as is: media tag 3 and status code -1 go
                    // on the entity, and the cached path is returned.
                    userFileEntity.setMediaTag(3);
                    userFileEntity.setStatusCode(-1);
                }
                break;
            default:
                break;
        }
        return filePath;
    }


    /**
     * Sets a path only when there is an entity, a base path, and an output info with a URL.
     * Otherwise the entity keeps its previous path. A null result from getFilePathByInterfaceId is
     * stored as null.
     */
    public static void setFilePathWithPath(int type, boolean isOrigin, String path,
            UserFileEntity downloadFileInfo) {
        if (downloadFileInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (downloadFileInfo.getOutputFileInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadFileInfo.getOutputFileInfo().getUrl())) {
            return;
        }
        String filePath = getFilePathByInterfaceId(type, isOrigin, path, downloadFileInfo);
        downloadFileInfo.setFilePath(filePath);
    }

    /**
     * queryType 1 sets only the origin path, 2 sets only the thumbnail path, and any other value
     * sets both. With 2 and no thumbnail entity, setFilePathWithPath receives null and returns
     * without doing anything.
     */
    public static void setFilePathWithQueryType(int type, int queryType, String path,
            UserFileEntity downloadFileInfo) {
        switch (queryType) {
            case 1:
                // origin image only
                setFilePathWithPath(type, true, path, downloadFileInfo);
                break;
            case 2:
                // thumb image only
                setFilePathWithPath(type, false, path, downloadFileInfo.getThumbFile());
                break;
            default:
                setFilePathWithPath(type, true, path, downloadFileInfo);
                if (downloadFileInfo.getThumbFile() != null) {
                    setFilePathWithPath(type, false, path, downloadFileInfo.getThumbFile());
                }
                break;
        }
    }

    /**
     * Works out the shared cache dir <root>/userCache/ and passes the entity to
     * setFilePathWithQueryType. The file URL must already be set, so updateDownloadFileInfo calls
     * this last.
     */
    public static void setDownloadFilePath(Context context, UserFileEntity downloadFileInfo,
            int type, int queryType) {
        if (context == null || downloadFileInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(downloadFileInfo.getFileUrl())) {
            return;
        }
        String path = FileUtils.getRootDirWithUserId(context) + File.separator + EMOTICON_CACHE_FOLDER
                + File.separator;
        // If the cache dir cannot be created, no path is set and the entity keeps its URL only.
        if (!CommonUtils.safeCreateFileDir(path)) {
            return;
        }

        setFilePathWithQueryType(type, queryType, path, downloadFileInfo);
    }

    /**
     * Fills an entity from a photo reply: URL, AES key and output info. If the reply has a
     * thumbnail with a URL, a thumbnail entity sharing the same key is attached. Then the local
     * paths are chosen.
     */
    public static void updateDownloadFileInfo(Context context, ProfilePhotoRsp profilePhotoRsp,
            UserFileEntity downloadFileInfo,
            int type, int queryType) {
        if (profilePhotoRsp == null || downloadFileInfo == null) {
            return;
        }
        OutputFileInfoEntity fileInfoEntity = profilePhotoRsp.getOutputFileInfo();
        if (fileInfoEntity == null || TextUtils.isEmpty(fileInfoEntity.getUrl())) {
            return;
        }
        // The key on the reply itself is used first, and the key on its file info is the fallback.
        String aesKey = profilePhotoRsp.getAesKey() != null ? profilePhotoRsp.getAesKey() :
                fileInfoEntity.getAesKey();
        downloadFileInfo.setFileUrl(fileInfoEntity.getUrl());
        downloadFileInfo.setAesKey(aesKey);
        downloadFileInfo.setOutputFileInfo(fileInfoEntity);
        if (fileInfoEntity.getThumbOutputFile() != null
                && !TextUtils.isEmpty(fileInfoEntity.getThumbOutputFile().getUrl())) {
            UserFileEntity thumbFileEntity = new UserFileEntity();
            thumbFileEntity.setOutputFileInfo(fileInfoEntity.getThumbOutputFile());
            thumbFileEntity.setFileUrl(fileInfoEntity.getThumbOutputFile() == null
                    ? null
                    : fileInfoEntity.getThumbOutputFile().getUrl());
            thumbFileEntity.setAesKey(aesKey);
            downloadFileInfo.setThumbFile(thumbFileEntity);
        }
        // Called last because setDownloadFilePath returns early unless the file URL set above is
        // present.
        setDownloadFilePath(context, downloadFileInfo, type, queryType);
    }

    /**
     * Second stage of downloadUserResourceFile, run with the raw JSON reply. It parses the reply,
     * may stop after metadata, and otherwise queues the files for download.
     */
    public static void handleDownloadRespList(int statusCode, String data,
            SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq,
            IRequestCallback<List<DownloadUserResourceFileResp>> callback) {
        List<DownloadUserResourceFileResp> downloadResultList =
                createDownloadRespList(data, sdkDownloadUserResourceFileReq.getDownloadType());
        // Unknown download types and empty or unparsable-to-null replies both end here with
        // JUSP_ERR.
        if (downloadResultList.size() == 0) {
            requestFailure(callback, JUSP_ERR, EMPTY_RESPONSE);
            return;
        }

        // When the caller wants only metadata, the parsed list is returned and nothing is
        // downloaded.
        if (!sdkDownloadUserResourceFileReq.isNeedDownload()) {
            requestSuccess(callback, statusCode, downloadResultList);
            return;
        }

        UserDownloadHandler.UserFileReceiverParams downloadParams =
                createDownloadParam(sdkDownloadUserResourceFileReq, downloadResultList);

        if (downloadParams == null) {
            requestFailure(callback, JUSP_ERR, "create downloadParams fail");
            return;
        }

        // The message is obtained before the callback is attached. The callback is still in place
        // before sendToTarget, so the download thread always sees it.
        Message msg = sUserReceiverHandler.obtainMessage(0, downloadParams);

        // The callback shares the same list object, and updates its entries in place as progress
        // arrives.
        downloadParams.setCallback(new DownloadUserResourceFileCallback(callback, statusCode,
                downloadResultList));
        msg.sendToTarget();
    }

    /**
     * Builds the resource download job. The resource type becomes a folder name, so a non-empty
     * type must pass FileUtils.isValidName. Entries with neither thumbnail nor resource info are
     * removed from downloadResultList itself. After that, the list the caller later receives
     * matches userFileEntityList index for index.
     */
    public static UserDownloadHandler.UserFileReceiverParams createDownloadParam(
            SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq,
            List<DownloadUserResourceFileResp> downloadResultList) {
        String type = sdkDownloadUserResourceFileReq.getResourceType();
        if (!TextUtils.isEmpty(type) && !FileUtils.isValidName(type)) {
            return null;
        }
        // Uses sContext rather than a parameter, so init must have run.
        String path = FileUtils.getRootDirWithUserId(sContext);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String filepath = new StringBuilder(path).append(File.separator).append(EMOTICON_CACHE_FOLDER)
                .append(File.separator).append(USER_RESOURCE_FILE_PATH)
                .append(File.separator).append(type).append(File.separator)
                .toString();

        if (!CommonUtils.safeCreateFileDir(filepath)) {
            return null;
        }
        List<UserFileEntity> userFileEntityList = new ArrayList<>();
        UserFileEntity downloadInfo;
        for (int i = 0; i < downloadResultList.size(); i++) {
            DownloadUserResourceFileResp downloadFile = downloadResultList.get(i);
            if (downloadFile == null || (downloadFile.getThumbnailInfo() == null
                    && downloadFile.getResourceInfo() == null)) {
                // remove the illegal entry and recheck this index
                downloadResultList.remove(i);
                i--;
                continue;
            }
            // i is taken after any removals, so it equals the entry's position in the shortened
            // list. DownloadUserResourceFileCallback relies on that position.
            downloadInfo = createFileEntityByDownloadType(sdkDownloadUserResourceFileReq.getDownloadType(),
                    downloadFile, filepath, i);
            // A single bad entry, such as an invalid name or an unknown type, aborts the whole
            // job. The caller then reports the create-params failure.
            if (downloadInfo == null) {
                return null;
            }
            userFileEntityList.add(downloadInfo);

        }

        UserDownloadHandler.UserFileReceiverParams downloadParams =
                new UserDownloadHandler.UserFileReceiverParams();
        downloadParams.setDownloadFileList(userFileEntityList);
        // The resource does not need decrypting
        downloadParams.setNeedDecrypt(false);
        return downloadParams;
    }

    /**
     * Chooses the file name and source for each download type. Types 1 and 4 download the
     * thumbnail info to a fixed zip name, type 3 downloads the resource info under the reply's
     * file name, and type 2 downloads the resource info under its original name. For example, type
     * 3 with file name a.webp and folder F gives F + a.webp. The chosen path is written back to
     * the reply entry.
     */
    public static UserFileEntity createFileEntityByDownloadType(int downloadType,
            DownloadUserResourceFileResp downloadFile, String filepath, int index) {
        String filePath;
        String downloadUrl;
        // Only the method, URL and content index are filled in on this new output info.
        OutputFileInfoEntity outputFileInfoEntity = new OutputFileInfoEntity();
        switch (downloadType) {
            case 1:
                // thumbnail zip of the audio emoji
                filePath = filepath + SOUNDJI_THUMB_FILE_PATH;
                downloadUrl = downloadFile.getThumbnailInfo().getUrl();
                outputFileInfoEntity.setMethod(downloadFile.getThumbnailInfo().getMethod());
                downloadFile.setFileName(SOUNDJI_THUMB_FILE_PATH);
                break;
            case 3:
                String fileName = downloadFile.getFileName();
                // Names from the reply become path segments, so an invalid non-empty name rejects
                // the entry.
                if (!TextUtils.isEmpty(fileName) && !FileUtils.isValidName(fileName)) {
                    return null;
                }
                filePath = filepath + fileName;
                downloadUrl = downloadFile.getResourceInfo().getUrl();
                outputFileInfoEntity.setMethod(downloadFile.getResourceInfo().getMethod());
                break;
            case 2:
                String thumbName = downloadFile.getResourceInfo().getOriginalName();
                if (!TextUtils.isEmpty(thumbName) && !FileUtils.isValidName(thumbName)) {
                    return null;
                }
                filePath = filepath + thumbName;
                downloadUrl = downloadFile.getResourceInfo().getUrl();
                outputFileInfoEntity.setMethod(downloadFile.getResourceInfo().getMethod());
                downloadFile.setFileName(thumbName);
                break;
            case 4:
                // thumbnail zip of the story resource
                filePath = filepath + STORY_THUMB_FILE_PATH;
                downloadUrl = downloadFile.getThumbnailInfo().getUrl();
                outputFileInfoEntity.setMethod(downloadFile.getThumbnailInfo().getMethod());
                downloadFile.setFileName(STORY_THUMB_FILE_PATH);
                break;
            // Any other type produces no entity, which makes createDownloadParam abort the job.
            default:
                return null;
        }
        UserFileEntity downloadInfo = new UserFileEntity();
        downloadInfo.setFilePath(filePath);
        downloadInfo.setFileUrl(downloadUrl);
        // the content index is the position of the entry in the result list
        outputFileInfoEntity.setContentIndex(index);
        outputFileInfoEntity.setUrl(downloadUrl);
        downloadInfo.setOutputFileInfo(outputFileInfoEntity);
        downloadFile.setFilePath(filePath);
        return downloadInfo;
    }

    /**
     * Parses the JSON reply into a list. Types 1, 2 and 4 expect a single object in data, and type
     * 3 expects a list. Any other type, a null parse result or missing data yields an empty list.
     * Malformed JSON makes Gson throw instead.
     */
    public static List<DownloadUserResourceFileResp> createDownloadRespList(String data,
            int downloadType) {
        Gson gson = new Gson();
        List<DownloadUserResourceFileResp> downloadResultList = new ArrayList<>();
        switch (downloadType) {
            case 1:
            case 2:
            case 4:
                // The anonymous TypeToken subclass keeps the generic type, so Gson can build
                // HwUserResponse<DownloadUserResourceFileResp> instead of a raw map.
                Type getObjectType =
                        new TypeToken<HwUserResponse<DownloadUserResourceFileResp>>() {
                        }
                                .getType();
                HwUserResponse<DownloadUserResourceFileResp> getObjectResp =
                        gson.fromJson(data, getObjectType);
                if (getObjectResp != null && getObjectResp.getData() != null) {
                    downloadResultList.add(getObjectResp.getData());
                }
                break;
            case 3:
                Type getObjectListType =
                        new TypeToken<HwUserResponse<List<DownloadUserResourceFileResp>>>() {
                        }
                                .getType();
                HwUserResponse<List<DownloadUserResourceFileResp>> getObjectListResp =
                        gson.fromJson(data, getObjectListType);
                if (getObjectListResp != null && getObjectListResp.getData() != null) {
                    downloadResultList.addAll(getObjectListResp.getData());
                }
                break;
            default:
        }
        return downloadResultList;
    }

    /**
     * Adapts a notify reply into the caller's UserProfileResp by copying the returned
     * profile-photo and background versions into it.
     */
    private static class UserInfoNotifyCallback implements IRequestCallback<UserInfoNotifyResp> {
        public final UserProfileResp userProfileResp;

        public final IRequestCallback<UserProfileResp> callback;

        public UserInfoNotifyCallback(IRequestCallback<UserProfileResp> callback,
                UserProfileResp profileResp) {
            this.callback = callback;
            this.userProfileResp = profileResp;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            requestFailure(callback, errorCode, errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, UserInfoNotifyResp data) {
            // A missing ProfileData is created so the versions have a place to go. A null reply
            // still reports success with whatever the response already held, such as output info
            // set earlier by updaterofileResp.
            ProfileData profData = userProfileResp.getData();
            if (profData == null) {
                profData = new ProfileData();
            }
            if (data != null) {
                profData.setProfilePhotoVersion(data.getProfilePhotoVersion());
                profData.setBackgroundImageVersion(data.getBackgroundImageVersion());
            }
            userProfileResp.setData(profData);
            requestSuccess(callback, statusCode, userProfileResp);
        }
    }

    /**
     * Last step of the emoticon add chain. Failures are forwarded to the caller's callback.
     */
    private static class CustomEmoticonAddCallback
            implements IRequestCallback<CustomEmoticonResp> {

        public IRequestCallback<CustomEmoticonAddResp> callback;

        public CustomEmoticonAddResp emoticonAddResp;

        public UserFileEntity sendFileInfo;

        public SdkCustomEmoticonAddReq sdkUserEmotEntity;

        public CustomEmoticonAddCallback(
                SdkCustomEmoticonAddReq sdkUserEmotEntity,
                IRequestCallback<CustomEmoticonAddResp> callback,
                CustomEmoticonAddResp profileResp, UserFileEntity sendFileInfo) {
            this.sdkUserEmotEntity = sdkUserEmotEntity;
            this.callback = callback;
            this.emoticonAddResp = profileResp;
            this.sendFileInfo = sendFileInfo;
        }

        @Override
        public void onRequestFailure(int errorCode, String errorMessage) {
            requestFailure(callback, errorCode, errorMessage);
        }

        @Override
        public void onRequestSuccess(int statusCode, CustomEmoticonResp data) {
            // nothing is forwarded on success
        }
    }

    /**
     * Reports resource download progress and the final outcome through the same success callback.
     * The caller may therefore get onRequestSuccess several times for one request.
     */
    private static class DownloadUserResourceFileCallback implements
            UserDownloadHandler.UserFileReceiverCallback {
        public IRequestCallback<List<DownloadUserResourceFileResp>> callback;

        public List<DownloadUserResourceFileResp> resultList;

        public int statusCode;

        public DownloadUserResourceFileCallback(
                IRequestCallback<List<DownloadUserResourceFileResp>> callback,
                int statusCode, List<DownloadUserResourceFileResp> resultList) {
            this.callback = callback;
            this.statusCode = statusCode;
            this.resultList = resultList;
        }

        @Override
        public void onProcessProgress(long fileLength, long processLength, int processIndex) {
            // processIndex is the content index set in createFileEntityByDownloadType, which is
            // the entry's position in resultList. Each progress step marks the entry unfinished,
            // records the total and received bytes, and sends the whole list.
            resultList.get(processIndex).setFinished(false);
            resultList.get(processIndex).setFileSize(fileLength);
            resultList.get(processIndex).setDownloadSize(processLength);
            requestSuccess(callback, statusCode, resultList);
        }

        @Override
        public void onRequestSuccess(UserOutputData outputData) {
            // An entry counts as complete only when some bytes arrived and the received size
            // reaches the file size. Example with three entries where the second got 50 of 100
            // bytes: its file is deleted, the other two are marked finished, and the list is
            // reported as success. With a single entry, any incomplete download is reported as a
            // failure instead.
            for (DownloadUserResourceFileResp download : resultList) {
                if (download.getDownloadSize() == 0
                        || download.getDownloadSize() < download.getFileSize()) {
                    // incomplete download, delete the file; it stays unfinished
                    FileUtils.delete(download.getFilePath());
                    if (resultList.size() == 1) {
                        requestFailure(callback, JUSP_ERR, "download file fail");
                        return;
                    }
                    continue;
                }
                download.setFinished(true);
            }
            requestSuccess(callback, statusCode, resultList);
        }
    }

    /**
     * One-time setup under the class lock. Only the first call with a non-null context and service
     * while sContext is null does anything. Later calls are ignored, so switching services is done
     * through updateUserService.
     */
    public static void init(Context context, ICaasMsgUserService service) {
        synchronized (HwUserMgrImpl.class) {
            if (sContext == null && context != null && service != null) {
                // 先把 sUserService 设置进去，让 Handler 都能获得 sUserService
                initUserService(service);
                // The handlers are created even when the service's init call fails. In that case
                // sUserService stays null.
                initHandlers(context, service);
                // sContext is set last, so the request methods that check it stay disabled until
                // the handlers exist.
                sContext = context;
            }
        }
    }


    /**
     * Starts four named HandlerThreads: upload, download, a plain user handler for service
     * callbacks, and the message receiver. The upload and download handlers are created by their
     * classes' init methods and read back from their sInstance fields.
     */
    public static void initHandlers(Context context, ICaasMsgUserService service) {
        HandlerThread uploadThread = new HandlerThread("UserUploadHandler");
        uploadThread.start();
        UserUploadHandler.init(context, uploadThread.getLooper());
        sUserUploadHandler = UserUploadHandler.sInstance;

        HandlerThread downloadThread = new HandlerThread("UserDownloadHandler");
        downloadThread.start();
        UserDownloadHandler.init(context, downloadThread.getLooper());
        sUserReceiverHandler = UserDownloadHandler.sInstance;
        HandlerThread userThread = new HandlerThread("UserHandler");
        userThread.start();
        Looper looper = userThread.getLooper();
        // HandlerThread.getLooper returns null when the thread is not alive. The fallback then
        // binds the Handler to the calling thread's looper.
        if (looper != null) {
            sUserHandler = new Handler(looper);
        } else {
            sUserHandler = new Handler();
        }

        HandlerThread messageReceiverThread =
                new HandlerThread("MessageReceiverHandler");
        messageReceiverThread.start();
        Looper rcvLooper = messageReceiverThread.getLooper();
        if (rcvLooper != null) {
            sMessageHandler = new MessageReceiverHandler(rcvLooper, context, service);
        } else {
            sMessageHandler = new MessageReceiverHandler(context, service);
        }
    }

    /**
     * Calls init on the service through SdkRequestAdapter and keeps the service only when the call
     * returns JUSP_OK. The return value is passed on so callers can tell whether the service was
     * kept.
     */
    public static int initUserService(final ICaasMsgUserService service) {
        int ret = new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.init();
                return JUSP_OK;
            }
        }.request(service);
        if (ret == JUSP_OK) {
            sUserService = service;
        }
        return ret;
    }

    /**
     * Switches to a new service after init; before init it returns JUSP_ERR. On success the
     * message handler registers its new-message callback again and is given the new service. On
     * failure the previous service stays in sUserService.
     */
    public static int updateUserService(final ICaasMsgUserService ser) {
        if (sContext == null) {
            return JUSP_ERR;
        }
        int ret = initUserService(ser);
        if (ret == JUSP_OK) {
            sMessageHandler.registerNewMsgCallback();
            sMessageHandler.updateService(ser);
        }
        return ret;
    }

    /**
     * Queries profile data for a list of contacts. The call is rejected when init has not run,
     * when the request or its contact list is null or empty, or when the device type fails
     * RegexUtils.isDeviceType. Each rejection calls the failure callback and returns JUSP_ERR.
     */
    public static int queryContactsUserInfo(
            final boolean avatarDownload, final int queryType,
            final SdkContactsUserInfoQuery sdkContactsUserInfoQuery,
            final IRequestCallback<ContactsUserInfoResp> callback) {
        if (sContext == null || sdkContactsUserInfoQuery == null) {
            requestFailure(callback, JUSP_ERR, "sdkContactsUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        if (sdkContactsUserInfoQuery.getContactsUserReqList() == null
                || sdkContactsUserInfoQuery.getContactsUserReqList().size() == 0) {
            requestFailure(callback, JUSP_ERR, "sdkContactsUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        if (!RegexUtils.isDeviceType(sdkContactsUserInfoQuery.getDeviceType(), true)) {
            requestFailure(callback, JUSP_ERR, "sdkContactsUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        // Account and device ids always come from stored preferences, overwriting anything the
        // caller set.
        sdkContactsUserInfoQuery.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkContactsUserInfoQuery.setDeviceId(SharedPreferencesUtils.getDeviceId());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.contactsUserInfoQuery(avatarDownload, sdkContactsUserInfoQuery,
                        new SdkCallbackAdapter<ContactsUserInfoResp>(callback, sUserHandler) {
                            @Override
                            public void processEntity(int status,
                                    ContactsUserInfoResp data) {
                                // The parsed reply goes through GetGroupUserCallback, which
                                // returns it directly or first queues avatar downloads. The 0 is
                                // the message what for the download handler.
                                GetGroupUserCallback getUserCallback =
                                        new GetGroupUserCallback(avatarDownload, queryType,
                                                sContext, callback, 0);
                                requestSuccess(getUserCallback, status, data);
                            }

                            @Override
                            public ContactsUserInfoResp processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                // The class loader of the result type is set before reading, so
                                // the parcelable can be rebuilt from the reply bundle.
                                bundle.setClassLoader(ContactsUserInfoResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                // JUSP_OK here only means the call was issued. The result arrives later through
                // the callback.
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Same validation and stamping as the contacts query, but for the signed-in user. Replies pass
     * through GetUserCallback, which can download the profile and background images.
     */
    public static int queryLocalUserInfo(final boolean avatarDownload,
            final SdkLocalUserInfoQuery sdkLocalUserInfoQuery,
            final IRequestCallback<LocalUserInfoResp> callback) {
        if (sContext == null || sdkLocalUserInfoQuery == null) {
            requestFailure(callback, JUSP_ERR, "sdkLocalUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        if (!RegexUtils.isDeviceType(sdkLocalUserInfoQuery.getDeviceType(), true)) {
            requestFailure(callback, JUSP_ERR, "sdkLocalUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        // The stamped ids also reach GetUserCallback, because the same request object is handed to
        // it.
        sdkLocalUserInfoQuery.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkLocalUserInfoQuery.setDeviceId(SharedPreferencesUtils.getDeviceId());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.localUserInfoQuery(avatarDownload, sdkLocalUserInfoQuery,
                        new SdkCallbackAdapter<LocalUserInfoResp>(callback, sUserHandler) {
                            @Override
                            public void processEntity(int status, LocalUserInfoResp data) {
                                GetUserCallback getUserCallback =
                                        new GetUserCallback(avatarDownload, sContext, callback,
                                                0, sdkLocalUserInfoQuery);
                                requestSuccess(getUserCallback, status, data);
                            }

                            @Override
                            public LocalUserInfoResp processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(LocalUserInfoResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Queries the user's custom emoticons. avatarDownload is not sent to the service; only
     * QueryEmoticonCallback reads it, to decide whether to download and record the files locally.
     */
    public static int queryCustomEmoticon(final boolean avatarDownload,
            final SdkCustomEmoticonQueryReq sdkCustomEmoticonQueryReq,
            final IRequestCallback<CustomEmoticonQueryResp> callback) {
        if (sContext == null || sdkCustomEmoticonQueryReq == null) {
            requestFailure(callback, JUSP_ERR, "sdkContactsUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        if (!RegexUtils.isDeviceType(sdkCustomEmoticonQueryReq.getDeviceType(), true)) {
            requestFailure(callback, JUSP_ERR, "sdkContactsUserInfoQuery is invalid now");
            return JUSP_ERR;
        }

        sdkCustomEmoticonQueryReq.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkCustomEmoticonQueryReq.setDeviceId(SharedPreferencesUtils.getDeviceId());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.customEmoticonQuery(sdkCustomEmoticonQueryReq,
                        new SdkCallbackAdapter<CustomEmoticonQueryResp>(callback, sUserHandler) {
                            @Override
                            public void processEntity(int status,
                                    CustomEmoticonQueryResp data) {
                                QueryEmoticonCallback queryEmoticonCallback =
                                        new QueryEmoticonCallback(avatarDownload, sContext,
                                                0,
                                                callback,
                                                sdkCustomEmoticonQueryReq);
                                requestSuccess(queryEmoticonCallback, status, data);
                            }

                            @Override
                            public CustomEmoticonQueryResp processBundle(int status,
                                    Bundle bundle) throws ClassCastException {
                                bundle.setClassLoader(CustomEmoticonQueryResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);

    }

    /**
     * Sends a user-info notify request as given. Unlike the query methods it stamps no ids;
     * requestUserInfoNotify copies them from the profile entity instead.
     */
    public static int userInfoNotify(SdkUserInfoNotify sdkUserInfoNotify,
            IRequestCallback<UserInfoNotifyResp> callback) {
        if (sContext == null || sdkUserInfoNotify == null) {
            requestFailure(callback, JUSP_ERR, "sdkUserInfoNotify is invalid now");
            return JUSP_ERR;
        }

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.userInfoNotify(sdkUserInfoNotify,
                        new SdkCallbackAdapter<UserInfoNotifyResp>(callback, sUserHandler) {
                            @Override
                            public UserInfoNotifyResp processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(UserInfoNotifyResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");

                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Sends an image update request built by updateUserImageFileInfo. The reply's output info
     * drives the next step in requestUserImageUpdate and in requestCustomEmoticonUpload.
     */
    public static int userImageUpdate(SdkUserImageUpdate sdkUserImageUpdate,
            IRequestCallback<UserImageUpdateResp> callback) {
        if (sContext == null || sdkUserImageUpdate == null) {
            requestFailure(callback, JUSP_ERR, "sdkUserImageUpdate is invalid now");
            return JUSP_ERR;
        }

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.userImageUpdate(sdkUserImageUpdate,
                        new SdkCallbackAdapter<UserImageUpdateResp>(callback, sUserHandler) {
                            @Override
                            public UserImageUpdateResp processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(UserImageUpdateResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Stamps the ids and forwards the request. The parcelable reply goes straight to the caller.
     */
    public static int getExistPhoneNumber(SdkPhoneNumberReq sdkPhoneNumberReq,
            IRequestCallback<ExistPhoneNumberResp> callback) {
        if (sContext == null || sdkPhoneNumberReq == null) {
            requestFailure(callback, JUSP_ERR, "context or param is invalid now");
            return JUSP_ERR;
        }

        sdkPhoneNumberReq.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkPhoneNumberReq.setDeviceId(SharedPreferencesUtils.getDeviceId());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.getExistPhoneNumber(sdkPhoneNumberReq,
                        new SdkCallbackAdapter<ExistPhoneNumberResp>(callback, sUserHandler) {
                            @Override
                            public ExistPhoneNumberResp processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(ExistPhoneNumberResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Fetches resource metadata as a JSON string and hands it to handleDownloadRespList, which may
     * then queue downloads. Invalid input returns JUSP_ERR without calling the callback.
     */
    public static int downloadUserResourceFile(
            SdkDownloadUserResourceFileReq sdkDownloadUserResourceFileReq,
            IRequestCallback<List<DownloadUserResourceFileResp>> callback) {
        if (sContext == null || sdkDownloadUserResourceFileReq == null) {
            return JUSP_ERR;
        }

        // Every non-empty requested name must pass FileUtils.isValidName, and one bad name rejects
        // the whole request. A null list is allowed.
        List<String> reqList = sdkDownloadUserResourceFileReq.getFileNameList();
        if (reqList != null) {
            for (String path : reqList) {
                if (!TextUtils.isEmpty(path) && !FileUtils.isValidName(path)) {
                    return JUSP_ERR;
                }
            }
        }

        sdkDownloadUserResourceFileReq.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkDownloadUserResourceFileReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        return new SdkRequestAdapter<ICaasMsgUserService>() {
                    @Override
                    public int work(ICaasMsgUserService service) throws RemoteException {
                        service.downloadUserResourceFile(sdkDownloadUserResourceFileReq,
                                new SdkCallbackAdapter<String>(new IRequestCallback<String>() {
                                    @Override
                                    public void onRequestSuccess(int status, String data) {
                                        handleDownloadRespList(status, data,
                                                sdkDownloadUserResourceFileReq, callback);
                                    }

                                    @Override
                                    public void onRequestFailure(int errorCode,
                                            String errorMessage) {
                                        requestFailure(callback, errorCode, errorMessage);
                                    }
                                }, sUserHandler) {
                                    @Override
                                    public String processBundle(int status, Bundle bundle)
                                            throws ClassCastException {
                                        // The reply is a JSON string rather than a parcelable, so
                                        // no class loader is set.
                                        return bundle.getString("RESULT");
                                    }
                                });
                        return JUSP_OK;
                    }
                }.request(sUserService);
    }

    /**
     * Answers a phone-number request. On success it records the answer in the local message
     * database before telling the caller.
     */
    public static int answerPhoneNumber(SdkPhoneNumberAnswer sdkPhoneNumberAnswer,
            IRequestCallback<String> callback) {
        if (sContext == null || sdkPhoneNumberAnswer == null) {
            requestFailure(callback, JUSP_ERR, "context or param is invalid now");
            return JUSP_ERR;
        }

        sdkPhoneNumberAnswer.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkPhoneNumberAnswer.setDeviceId(SharedPreferencesUtils.getDeviceId());
        return new SdkRequestAdapter<ICaasMsgUserService>() {
                    @Override
                    public int work(ICaasMsgUserService service) throws RemoteException {
                        service.answerPhoneNumber(sdkPhoneNumberAnswer,
                                new SdkCallbackAdapter<String>(callback, sUserHandler) {
                                    @Override
                                    public String processBundle(int status, Bundle bundle)
                                            throws ClassCastException {
                                        return bundle.getString("RESULT");
                                    }

                                    @Override
                                    public void processEntity(int status, String data) {
                                        // The answer type and the answer event type are set on the
                                        // record, which insertPhoneNumberReqToDb saves as the
                                        // message body.
                                        NotifyPhoneNumberReq notifyPhoneNumberReq =
                                                new NotifyPhoneNumberReq(sdkPhoneNumberAnswer);
                                        notifyPhoneNumberReq
                                                .setAnswerType(sdkPhoneNumberAnswer.getAnswerType());
                                        notifyPhoneNumberReq
                                                .setEventType(EVENT_TYPE_PHONE_NUMBER_ANSWER);
                                        insertPhoneNumberReqToDb(notifyPhoneNumberReq);
                                        // processEntity is overridden, so the caller's callback is
                                        // invoked here directly, and only when it is non-null.
                                        if (callback != null) {
                                            callback.onRequestSuccess(status, data);
                                        }
                                    }
                                });
                        return JUSP_OK;
                    }
                }.request(sUserService);
    }

    /**
     * Apply side of the phone-number exchange. The stored record carries
     * EVENT_TYPE_PHONE_NUMBER_APPLY and no answer type, and the caller is told after the record is
     * saved.
     */
    public static int applyPhoneNumber(SdkPhoneNumberApply sdkPhoneNumberApply,
            IRequestCallback<String> callback) {
        if (sContext == null || sdkPhoneNumberApply == null) {
            requestFailure(callback, JUSP_ERR, "context or param is invalid now");
            return JUSP_ERR;
        }

        sdkPhoneNumberApply.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkPhoneNumberApply.setDeviceId(SharedPreferencesUtils.getDeviceId());
        return new SdkRequestAdapter<ICaasMsgUserService>() {
                    @Override
                    public int work(ICaasMsgUserService service) throws RemoteException {
                        service.applyPhoneNumber(sdkPhoneNumberApply,
                                new SdkCallbackAdapter<String>(callback, sUserHandler) {
                                    @Override
                                    public String processBundle(int status, Bundle bundle)
                                            throws ClassCastException {
                                        return bundle.getString("RESULT");
                                    }

                                    @Override
                                    public void processEntity(int status, String data) {
                                        NotifyPhoneNumberReq notifyPhoneNumberReq =
                                                new NotifyPhoneNumberReq(sdkPhoneNumberApply);
                                        notifyPhoneNumberReq.setEventType(
                                                EVENT_TYPE_PHONE_NUMBER_APPLY);
                                        insertPhoneNumberReqToDb(notifyPhoneNumberReq);
                                        if (callback != null) {
                                            callback.onRequestSuccess(status, data);
                                        }
                                    }
                                });
                        return JUSP_OK;
                    }
                }.request(sUserService);
    }

    /**
     * Also stamps the device type from preferences. Invalid input returns JUSP_ERR without a
     * callback.
     */
    public static int queryBindPhone(QueryBindPhoneReq queryBindPhoneReq,
            IRequestCallback<QueryBindPhoneResp> callback) {
        if (sContext == null || queryBindPhoneReq == null) {
            return JUSP_ERR;
        }

        queryBindPhoneReq.setAccountId(SharedPreferencesUtils.getAccountId());
        queryBindPhoneReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        queryBindPhoneReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.queryBindPhone(queryBindPhoneReq,
                        new SdkCallbackAdapter<QueryBindPhoneResp>(callback, sUserHandler) {
                            @Override
                            public QueryBindPhoneResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(QueryBindPhoneResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Same pattern as queryBindPhone: ids and device type come from preferences, invalid input
     * returns JUSP_ERR without a callback, and the string reply goes to the caller.
     */
    public static int expressBindPhone(ExpressBindPhoneReq expressBindPhoneReq,
            IRequestCallback<String> callback) {
        if (sContext == null || expressBindPhoneReq == null) {
            return JUSP_ERR;
        }
        expressBindPhoneReq.setAccountId(SharedPreferencesUtils.getAccountId());
        expressBindPhoneReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        expressBindPhoneReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.expressBindPhone(expressBindPhoneReq,
                        new SdkCallbackAdapter<String>(callback, sUserHandler) {
                            @Override
                            public String processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                return bundle.getString("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Same pattern as expressBindPhone, with the string reply passed straight to the caller.
     */
    public static int expressBlock(ExpressBlockReq expressBlockReq,
            IRequestCallback<String> callback) {
        if (sContext == null || expressBlockReq == null) {
            return JUSP_ERR;
        }
        expressBlockReq.setAccountId(SharedPreferencesUtils.getAccountId());
        expressBlockReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        expressBlockReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.expressBlock(expressBlockReq,
                        new SdkCallbackAdapter<String>(callback, sUserHandler) {
                            @Override
                            public String processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                return bundle.getString("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Entry point for profile edits. Text and status changes go out as one notify request. A
     * profile or background image is first encrypted, registered and uploaded, and then notified.
     */
    public static int updateUserProfile(SdkUserProfileEntity sdkUserProfileEntity,
            IRequestCallback<UserProfileResp> callback) {
        if (sContext == null || sdkUserProfileEntity == null) {
            requestFailure(callback, JUSP_ERR, "sdkUserProfileEntity is invalid now");
            return JUSP_ERR;
        }
        if (!RegexUtils.isDeviceType(sdkUserProfileEntity.getDeviceType(), true)) {
            requestFailure(callback, JUSP_ERR, "sdkUserProfileEntity is invalid now");
            return JUSP_ERR;
        }
        int ret = JUSP_OK;
        sdkUserProfileEntity.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkUserProfileEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());

        final UserProfileResp userProfileResp = new UserProfileResp();
        Integer imageType = sdkUserProfileEntity.getImageType();
        final String path = sdkUserProfileEntity.getMediaUrl();

        // The null check comes first so the Integer comparisons below never unbox null. A status
        // change is accepted only with a non-empty icon id; a status with no icon id falls to the
        // failure branch.
        if (imageType == null || (imageType == IMGTYPE_STATUS
                && !TextUtils.isEmpty(sdkUserProfileEntity.getIconId()))) {
            // Type, data and key are all null here, so only the common fields and, for a status
            // change, the status object are filled in.
            updateSdkUserInfo(null, null, sdkUserProfileEntity, null);
            ret = requestUserInfoNotify(sdkUserProfileEntity, callback, userProfileResp);
        } else if ((imageType == IMGTYPE_PROFILE
                || imageType == IMGTYPE_BACKGROUND) && (
                !TextUtils.isEmpty(FileUtils.getFileName(path)) &&
                        FileUtils.isFileHasContent(path))) {
            // An image change needs a file name and a non-empty file at the media URL. The
            // returned code covers only issuing the image update request.
            ret = requestUserImageUpdate(sdkUserProfileEntity, callback, userProfileResp);
        } else {
            ret = JUSP_ERR;
            requestFailure(callback, ret, "param sdkUserProfileEntity is invalid!");
        }
        return ret;
    }

    /**
     * Builds the notify request from the ids, privacy policy and user info already on the profile
     * entity. Every caller in this class runs updateSdkUserInfo first.
     */
    public static int requestUserInfoNotify(SdkUserProfileEntity profileEntity,
            IRequestCallback<UserProfileResp> callback,
            UserProfileResp userProfileResp) {
        SdkUserInfoNotify sdkUserInfoNotify = new SdkUserInfoNotify();
        sdkUserInfoNotify.setDeviceType(profileEntity.getDeviceType());
        sdkUserInfoNotify.setAccountId(profileEntity.getAccountId());
        sdkUserInfoNotify.setDeviceId(profileEntity.getDeviceId());
        sdkUserInfoNotify.setPrivatePolicy(profileEntity.getPrivatePolicy());
        sdkUserInfoNotify.setUserInfo(profileEntity.getUserInfo());
        return userInfoNotify(sdkUserInfoNotify,
                new UserInfoNotifyCallback(callback, userProfileResp));
    }

    /**
     * Removes the temporary upload thumbnail, except when its path equals the source path.
     * getThumbFilePath falls back to the source path when no scaled bitmap is made, and deleting
     * it then would remove the user's own image.
     */
    public static void deleteThumbFile(final UserFileEntity userFileEntity) {
        if (null == userFileEntity || null == userFileEntity.getThumbFile()
                || TextUtils.equals(userFileEntity.getThumbFile().getFilePath(), userFileEntity.getFilePath())) {
            return;
        }
        FileUtils.delete(userFileEntity.getThumbFile().getFilePath());
    }

    /**
     * Removes the encrypted copy made for upload. A null entity is ignored.
     */
    public static void deleteCryptCacheFile(UserFileEntity userFileEntity) {
        if (userFileEntity == null) {
            return;
        }
        FileUtils.delete(userFileEntity.getEncryptFilePath());
    }

    /**
     * Image profile flow. It prepares the encrypted file and thumbnail, registers them with
     * userImageUpdate, then queues the upload. After the upload, whether it worked or not, the
     * profile info is notified with the outcome recorded as the media tag.
     */
    public static int requestUserImageUpdate(SdkUserProfileEntity profileEntity,
            final IRequestCallback<UserProfileResp> callback,
            final UserProfileResp userProfileResp) {
        UserFileEntity sendFileInfo = new UserFileEntity();
        SdkUserImageUpdate sdkUserImageUpdate = updateUserImageFileInfo(profileEntity, sendFileInfo);

        return userImageUpdate(sdkUserImageUpdate,
                new IRequestCallback<UserImageUpdateResp>() {
                    @Override
                    public void onRequestFailure(int errorCode, String errorMessage) {
                        deleteThumbFile(sendFileInfo);
                        requestFailure(callback, errorCode, errorMessage);
                    }

                    @Override
                    public void onRequestSuccess(int statusCode, final UserImageUpdateResp data) {
                        // A null reply goes through this callback's own failure path, so the
                        // thumbnail is cleaned up as well.
                        if (data == null) {
                            onRequestFailure(statusCode, "userImageUpdate get null data from server!");
                            return;
                        }

                        // The server's output info is copied into the caller's response now, so it
                        // is still there at the final notify.
                        updaterofileResp(userProfileResp, data);
                        OutputFileInfoEntity outputFileInfo = data.getOutputFileInfo();
                        sendFileInfo.setOutputFileInfo(outputFileInfo);
                        sendFileInfo.setFileUrl(outputFileInfo == null ? null : outputFileInfo.getUrl());
                        // The thumbnail entity gets the server's thumbnail output info and URL, or
                        // nulls when the server returned none.
                        if (sendFileInfo.getThumbFile() != null) {
                            sendFileInfo.getThumbFile().setOutputFileInfo(outputFileInfo == null ? null :
                                    outputFileInfo.getThumbOutputFile());
                            sendFileInfo.getThumbFile().setFileUrl((outputFileInfo == null ||
                                    outputFileInfo.getThumbOutputFile() == null)
                                    ? null
                                    : outputFileInfo.getThumbOutputFile().getUrl());
                        }
                        UserUploadHandler.UserSenderParams uploadParams =
                                new UserUploadHandler.UserSenderParams();
                        uploadParams.setSendFile(sendFileInfo);
                        // The locally generated key is used first; the server's key is used only
                        // when the entity has none. It is read once and shared by both upload
                        // outcomes.
                        final String aesKey =
                                !TextUtils.isEmpty(sendFileInfo.getAesKey()) ? sendFileInfo
                                        .getAesKey() : (outputFileInfo == null ? null :
                                        outputFileInfo.getAesKey());
                        uploadParams.setCallback(new UserUploadHandler.UserImageUploadCallback() {
                            @Override
                            public int onRequestSuccess(UserFileEntity userFileEntity,
                                    int statusCode) {
                                // The order is: record success into the profile entity, send the
                                // notify whose reply reaches the caller, then drop the thumbnail.
                                updateSdkUserInfo(UPLOADFILE_SUCCESS, data, profileEntity, aesKey);
                                requestUserInfoNotify(profileEntity, callback, userProfileResp);
                                deleteThumbFile(sendFileInfo);
                                return JUSP_OK;
                            }

                            @Override
                            public int onRequestFailure(int errorCode) {
                                deleteThumbFile(sendFileInfo);
                                // An upload failure still sends a notify, so the caller's result
                                // comes from the notify reply and not from the upload.
                                updateSdkUserInfo(UPLOADFILE_FAIL, data, profileEntity, aesKey);
                                requestUserInfoNotify(profileEntity, callback, userProfileResp);
                                return JUSP_ERR;
                            }
                        });
                        sUserUploadHandler.obtainMessage(UserUploadHandler.USER_SEND_FILE, uploadParams)
                                .sendToTarget();
                    }
                });
    }

    /**
     * Makes the thumbnail entity for an upload. It holds the scaled image path (or the source
     * path), the parent's AES key, and an encrypted copy whose path is recorded only when
     * encryption succeeds.
     */
    public static String createThumbFile(UserFileEntity sendFileInfo) {
        String thumbFilePath = getThumbFilePath(sendFileInfo.getFilePath(),
                sendFileInfo.getFilePath());
        UserFileEntity thumbFile = new UserFileEntity();
        thumbFile.setFilePath(thumbFilePath);
        thumbFile.setAesKey(sendFileInfo.getAesKey());
        String encryptFilePath = FileUtils.createCryptFilePath(sContext);
        if (AesUtils.encryptFile(thumbFile.getFilePath(), encryptFilePath, thumbFile.getAesKey())) {
            thumbFile.setEncryptFilePath(encryptFilePath);
        }
        sendFileInfo.setThumbFile(thumbFile);
        return thumbFilePath;
    }

    /**
     * Scales the image and saves the bitmap via MediaUtils. If scaling returns null, the source
     * path itself serves as the thumbnail. Callers pass the same path as both arguments.
     */
    public static String getThumbFilePath(String sourcePath, String imagePath) {
        Bitmap scaledBitmap = CaptureUtils.getScaledBitmap(imagePath, THUMB_PICTURE_MIN_SIZE);
        // without a scaled bitmap the source path is used as is
        return scaledBitmap != null ? MediaUtils.saveBitmap(sContext, scaledBitmap, 0, sourcePath, 0)
                : sourcePath;
    }

    /**
     * Describes a file for the server: SHA-256 of the encrypted copy (null without one), SHA-256
     * of the plain file, length of the encrypted copy, MIME type, suffix and content index. The
     * thumbnail is described the same way with the same index, and the result is also stored on
     * the entity.
     */
    public static InputFileInfoEntity createInputFileInfo(UserFileEntity fileEntity, int contentIndex) {
        if (fileEntity == null) {
            return null;
        }
        InputFileInfoEntity inputFileInfo = new InputFileInfoEntity();
        inputFileInfo.setHashVal(fileEntity.getEncryptFilePath() == null ? null : EncryptUtil.generateFileSignature(
                new File(fileEntity.getEncryptFilePath()), EncryptUtil.TypeEnum.SHA256));
        inputFileInfo.setOriginalContentSha256(EncryptUtil.generateFileSignature(
                new File(fileEntity.getFilePath()), EncryptUtil.TypeEnum.SHA256));
        inputFileInfo.setLength(FileUtils.getFileSize(fileEntity.getEncryptFilePath()));
        inputFileInfo.setType(MediaUtils.getMimeType(fileEntity.getFilePath()));
        inputFileInfo.setContentIndex(contentIndex);
        inputFileInfo.setSuffix(FileUtils.getSuffix(FileUtils.getFileName(fileEntity.getFilePath())));
        if (fileEntity.getThumbFile() != null) {
            // The recursion stops at the thumbnail, because thumbnails made by createThumbFile
            // have no thumbnail of their own.
            inputFileInfo.setThumbInputFile(createInputFileInfo(fileEntity.getThumbFile(), contentIndex));
        } else {
            inputFileInfo.setThumbInputFile(null);
        }
        fileEntity.setInputFileInfo(inputFileInfo);
        return inputFileInfo;
    }

    /**
     * Prepares a profile or background image: a fresh key from AesUtils.getAesKey, an encrypted
     * copy, a thumbnail, then the input info. The input info must come last, because it hashes the
     * encrypted copies and includes the thumbnail.
     */
    public static SdkUserImageUpdate updateUserImageFileInfo(SdkUserProfileEntity profileEntity,
            UserFileEntity sendFileInfo) {
        SdkUserImageUpdate sdkUserImageUpdate = new SdkUserImageUpdate();
        sdkUserImageUpdate.setDeviceType(profileEntity.getDeviceType());
        sdkUserImageUpdate.setAccountId(profileEntity.getAccountId());
        sdkUserImageUpdate.setDeviceId(profileEntity.getDeviceId());
        sdkUserImageUpdate.setImageType(profileEntity.getImageType());
        sendFileInfo.setFilePath(profileEntity
                .getMediaUrl());
        sendFileInfo.setAesKey(AesUtils.getAesKey(sContext));
        String encryptFilePath = FileUtils.createCryptFilePath(sContext);
        if (AesUtils.encryptFile(sendFileInfo.getFilePath(), encryptFilePath, sendFileInfo.getAesKey())) {
            sendFileInfo.setEncryptFilePath(encryptFilePath);
        }
        createThumbFile(sendFileInfo);
        InputFileInfoEntity inputFileInfo = createInputFileInfo(sendFileInfo, 0);
        sdkUserImageUpdate.setInputFileInfo(inputFileInfo);
        return sdkUserImageUpdate;
    }

    /**
     * Emoticon variant. The image type is fixed at 3, the key is the one addCustomEmoticon put on
     * the entity, and no thumbnail is made, so the input info has no thumbnail part.
     */
    public static SdkUserImageUpdate updateUserImageFileInfo(SdkUserEmoticonAddEntity emoticonEntity,
            UserFileEntity sendFileInfo, CustomEmoticonAddResp emoticonAddResp) {
        SdkUserImageUpdate sdkUserImageUpdate = new SdkUserImageUpdate();
        sdkUserImageUpdate.setDeviceType(emoticonEntity.getDeviceType());
        sdkUserImageUpdate.setAccountId(emoticonEntity.getAccountId());
        sdkUserImageUpdate.setDeviceId(emoticonEntity.getDeviceId());
        sdkUserImageUpdate.setImageType(3);
        sendFileInfo.setFilePath(emoticonEntity.getMediaUrl());
        sendFileInfo.setAesKey(emoticonEntity.getAesKey());
        String encryptFilePath = FileUtils.createCryptFilePath(sContext);
        if (AesUtils.encryptFile(sendFileInfo.getFilePath(), encryptFilePath, sendFileInfo.getAesKey())) {
            sendFileInfo.setEncryptFilePath(encryptFilePath);
        }
        sdkUserImageUpdate.setInputFileInfo(createInputFileInfo(sendFileInfo, 0));
        return sdkUserImageUpdate;
    }

    /**
     * Saves a phone-number apply or answer as a local system message in the recipient's thread.
     * The request is serialized as the JSON body, and its apply id is stored too.
     */
    public static void insertPhoneNumberReqToDb(NotifyPhoneNumberReq applyReq) {
        long threadId = 0;
        try {
            // The recipient account id is passed twice. If the thread cannot be found or created,
            // the message is stored with thread id 0.
            threadId =
                    MessageDataManager.getOrCreateThreadId(sContext, applyReq.getToAccountId(),
                            null, applyReq
                                    .getToAccountId(), 20);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // keep thread id 0 when no thread can be created
        }

        MessageData messageData = new MessageData();
        messageData.setThreadId(threadId);
        messageData.setAddress("SysNotify");
        // The date and the sent date share one reading of the server time.
        long currentTime = HwMsgManager.getServerCurrentTime();
        messageData.setDate(currentTime);
        messageData.setSentDate(currentTime);
        // The service type, op type, content type, type, read and status values are the same for
        // every phone-number record.
        messageData.setMsgServiceType(9);
        messageData.setMsgOpType(1);
        messageData.setContentType(1);
        messageData.setType(2);
        messageData.setBody(GsonUtils.parseJsonString(applyReq));
        messageData.setRead(1);
        messageData.setStatus(0);
        messageData.setApplyId(applyReq.getApplyId());
        UserDataBaseManager.insertMessageIntoDb(messageData);
    }

    /**
     * Copies the server's output info onto the profile response, creating its ProfileData when
     * needed. Null inputs leave the response unchanged.
     */
    public static void updaterofileResp(UserProfileResp userProfileResp,
                                       UserImageUpdateResp data) {
        if (userProfileResp == null || data == null) {
            return;
        }
        ProfileData profileData = userProfileResp.getData();
        if (profileData == null) {
            profileData = new ProfileData();
        }
        profileData.setOutputFileInfo(data.getOutputFileInfo());
        userProfileResp.setData(profileData);
    }

    /**
     * Fills the profile entity's SdkUserInfo from its flat fields, reusing an existing object.
     * type is the upload outcome used as the media tag, and data supplies media ids and a fallback
     * key for images. For a status change a UserStatus is built instead. The comId comes from
     * preferences.
     */
    public static void updateSdkUserInfo(Integer type, UserImageUpdateResp data,
                                          SdkUserProfileEntity profileEntity, String aesKey) {
        if (profileEntity == null) {
            return;
        }
        SdkUserInfo userInfoObj = profileEntity.getUserInfoObj();
        if (userInfoObj == null) {
            userInfoObj = new SdkUserInfo();
        }
        userInfoObj.setBirthday(profileEntity.getBirthday());
        userInfoObj.setGender(profileEntity.getGender());
        userInfoObj.setNickName(profileEntity.getNickName());
        userInfoObj.setPersonalSignature(profileEntity.getPersonalSignature());
        // Without an image type, only the common fields are set.
        if (profileEntity.getImageType() != null) {
            switch (profileEntity.getImageType()) {
                case IMGTYPE_PROFILE:
                    SdkProfilePhotoReq sdkProfilePhotoReq = new SdkProfilePhotoReq();
                    updateProfilePhotoReq(sdkProfilePhotoReq, data, aesKey, type);
                    userInfoObj.setProfilePhotoReq(sdkProfilePhotoReq);
                    break;
                case IMGTYPE_BACKGROUND:
                    SdkProfilePhotoReq SdkProfilePhotoReq = new SdkProfilePhotoReq();
                    updateProfilePhotoReq(SdkProfilePhotoReq, data, aesKey, type);
                    userInfoObj.setBackgroundImageReq(SdkProfilePhotoReq);
                    break;
                case IMGTYPE_STATUS:
                    UserStatus status = new UserStatus();
                    status.setDuration(profileEntity.getDuration());
                    status.setIconId(profileEntity.getIconId());
                    status.setStartTime(profileEntity.getStartTime());
                    status.setStatusDescription(profileEntity.getStatusDescription());
                    userInfoObj.setStatus(status);
                    break;
                default:
                    break;
            }
        }
        userInfoObj.setAskBeforeAddToGroup(profileEntity.getAskBeforeAddToGroup());
        userInfoObj.setRequireReadAck(profileEntity.getRequireReadAck());
        // A new diffusion object is built on every call, replacing any earlier one.
        SdkDiffusion sdkDiffusion = new SdkDiffusion();
        sdkDiffusion.setIsDiffusion(profileEntity.getIsDiffusion());
        sdkDiffusion.setEventContent(profileEntity.getEventContent());
        userInfoObj.setDiffusion(sdkDiffusion);
        userInfoObj.setFromComId(SharedPreferencesUtils.getComId());
        userInfoObj.setRedPacket(profileEntity.getRedPacket());
        userInfoObj.setNotReceiveStrangerMsg(profileEntity.getNotReceiveStrangerMsg());
        // The two recommendation flags are set in updateMoreSdkUserInfo. The object is stored back
        // last, so a newly created one is kept on the entity.
        updateMoreSdkUserInfo(userInfoObj, profileEntity);
        profileEntity.setUserInfoObj(userInfoObj);
    }

    public static void updateMoreSdkUserInfo(
            SdkUserInfo userInfoObj, SdkUserProfileEntity profileEntity) {
        userInfoObj.setRcmdMeToContacts(profileEntity.getRcmdMeToContacts());
        userInfoObj.setRcmdContactsToMe(profileEntity.getRcmdContactsToMe());
    }

    /**
     * The media tag is set even without data. Media ids and the key are set only when the reply
     * has output info. The thumbnail id is empty when there is no thumbnail output, and an empty
     * aesKey falls back to the server's key.
     */
    public static void updateProfilePhotoReq(SdkProfilePhotoReq sdkProfilePhotoReq,
                                              UserImageUpdateResp data,
                                              String aesKey, Integer type) {
        if (sdkProfilePhotoReq == null) {
            return;
        }
        sdkProfilePhotoReq.setMediaTag(type);
        if (data != null && data.getOutputFileInfo() != null) {
            MediaIdEntity mediaIdEntity = new MediaIdEntity();
            mediaIdEntity.setOriginId(data.getOutputFileInfo().getMediaId());
            mediaIdEntity.setThumbId(data.getOutputFileInfo().getThumbOutputFile() == null ? ""
                    : data.getOutputFileInfo().getThumbOutputFile().getMediaId());
            sdkProfilePhotoReq.setMediaId(mediaIdEntity);
            sdkProfilePhotoReq
                    .setAesKey(TextUtils.isEmpty(aesKey) ? data
                            .getOutputFileInfo().getAesKey() : aesKey);
        }
    }

    /**
     * Validates and trims the list of emoticon files to delete, then starts the delete. Paths with
     * no file name or no content are removed from the caller's list in place: [a.png present,
     * b.png missing] leaves [a.png]. If none remain, the call fails locally.
     */
    public static int deleteCustomEmoticon(UserEmoticonEntity userEmoticonEntity,
            IRequestCallback<CustomEmoticonDeleteResp> callback) {
        if (sContext == null || userEmoticonEntity == null ||
                !RegexUtils.isDeviceType(userEmoticonEntity.getDeviceType(), true)) {
            requestFailure(callback, JUSP_ERR, "userEmoticonEntity is invalid now");
            return JUSP_ERR;
        }

        List<String> filePaths = userEmoticonEntity.getMediaUrls();
        boolean isHasContent = false;
        if (filePaths != null && filePaths.size() > 0) {
            Iterator iterator = filePaths.iterator();
            while(iterator.hasNext()) {
                String url = (String) iterator.next();
                if (TextUtils.isEmpty(FileUtils.getFileName(url)) || !FileUtils.isFileHasContent(url)) {
                    iterator.remove();
                } else {
                    isHasContent = true;
                }
            }
        }
        userEmoticonEntity.setMediaUrls(filePaths);
        int ret = JUSP_OK;
        CustomEmoticonDeleteResp emoticonDeleteResp = new CustomEmoticonDeleteResp();
        if (isHasContent) {
            ret = requestCustomEmoticonDelete(userEmoticonEntity, callback, emoticonDeleteResp);
        } else {
            ret = JUSP_ERR;
            requestFailure(callback, ret, "param userEmoticonEntity is invalid!");
        }
        return ret;
    }

    /**
     * Looks up each origin path's thumbnail path and media ids in the local table, then asks the
     * server to delete those ids. On success it removes the matching rows and reports the paths.
     */
    public static int requestCustomEmoticonDelete(UserEmoticonEntity userEmoticonEntity,
            IRequestCallback<CustomEmoticonDeleteResp> callback,
            CustomEmoticonDeleteResp emoticonDeleteResp) {
        List<String> filePaths = null;
        if (userEmoticonEntity != null && emoticonDeleteResp != null) {
            filePaths = userEmoticonEntity.getMediaUrls();
        }
        List<String> thumbfilePaths = UserDataBaseManager
                .queryEmoticonThumbFilesPathByOrigins(filePaths, false);
        if (filePaths == null || filePaths.size() <= 0) {
            requestFailure(callback, JUSP_ERR, "sdkUserEmoticonDelete has no valid file");
            return JUSP_ERR;
        }

        emoticonDeleteResp.setOriginFilePaths(filePaths);
        emoticonDeleteResp.setThumbFilePaths(thumbfilePaths);

        List<MediaIdEntity> mediaIdList = new ArrayList<>();
        // 0: origin file, 1: thumb file
        List<String> originIds = UserDataBaseManager
                .queryEmoticonMediaIdByFilePaths(filePaths, 0, false);
        List<String> thumbIds = UserDataBaseManager
                .queryEmoticonMediaIdByFilePaths(filePaths, 1, false);
        SdkUserEmoticonDeleteReq sdkUserEmoticonDelete = new SdkUserEmoticonDeleteReq();
        sdkUserEmoticonDelete.setDeviceType(userEmoticonEntity.getDeviceType());
        // Ids are paired by index, and the loop stops at the shorter of the path list and the
        // origin-id list. A missing thumbnail id becomes an empty string.
        if (originIds != null) {
            for (int i = 0; i < filePaths.size() && i < originIds.size(); i++) {
                MediaIdEntity mediaIdEntity = new MediaIdEntity();
                mediaIdEntity.setOriginId(originIds.get(i));
                mediaIdEntity.setThumbId(thumbIds != null && i < thumbIds.size() ? thumbIds.get(i) : "");
                mediaIdList.add(mediaIdEntity);
            }
        }
        sdkUserEmoticonDelete.setMediaIdList(mediaIdList);
        sdkUserEmoticonDelete.setAccountId(SharedPreferencesUtils.getAccountId());
        sdkUserEmoticonDelete.setDeviceId(SharedPreferencesUtils.getDeviceId());

        final List<String> originFilePaths = filePaths;
        return customEmoticonDelete(sdkUserEmoticonDelete,
                new IRequestCallback<CustomEmoticonDeleteResp>() {
                    @Override
                    public void onRequestSuccess(int statusCode, CustomEmoticonDeleteResp data) {
                        if (data == null) {
                            onRequestFailure(statusCode, "customEmoticonDelete get null data from server!");
                            return;
                        }
                        // Rows are removed per path: origin rows with 0 and thumbnail rows with 1.
                        for (String filePath : originFilePaths) {
                            UserDataBaseManager
                                    .deleteUserEmotByFilePath(filePath, 0);
                        }
                        if (thumbfilePaths != null && thumbfilePaths.size() > 0) {
                            for (String filePath : thumbfilePaths) {
                                UserDataBaseManager.deleteUserEmotByFilePath(filePath, 1);
                            }
                        }
                        // The caller receives the locally built response listing the deleted
                        // paths, not the server's reply.
                        requestSuccess(callback, statusCode, emoticonDeleteResp);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMessage) {
                        requestFailure(callback, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Raw delete call. It returns JUSP_ERR without a callback when init has not run or the request
     * is null.
     */
    public static int customEmoticonDelete(
            SdkUserEmoticonDeleteReq sdkUserEmotEntity,
            IRequestCallback<CustomEmoticonDeleteResp> callback) {
        if (sContext == null || sdkUserEmotEntity == null) {
            return JUSP_ERR;
        }
        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.customEmoticonDelete(sdkUserEmotEntity,
                        new SdkCallbackAdapter<CustomEmoticonDeleteResp>(
                                callback, sUserHandler) {
                            @Override
                            public CustomEmoticonDeleteResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(CustomEmoticonDeleteResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Starts the emoticon add chain for a non-empty media URL: stamp the ids, create a fresh AES
     * key, then upload. It returns JUSP_OK once the chain is queued; later errors come only
     * through the callback.
     */
    public static int addCustomEmoticon(SdkUserEmoticonAddEntity userEmoticonEntity,
                                       IRequestCallback<CustomEmoticonAddResp> callback) {
        if (sContext == null || userEmoticonEntity == null ||
                !RegexUtils.isDeviceType(userEmoticonEntity.getDeviceType(), true)) {
            requestFailure(callback, JUSP_ERR, "sdkUserInfoNotify is invalid now");
            return JUSP_ERR;
        }

        int ret = JUSP_OK;
        String path = userEmoticonEntity.getMediaUrl();
        if (!TextUtils.isEmpty(path)) {
            userEmoticonEntity.setAccountId(SharedPreferencesUtils.getAccountId());
            userEmoticonEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
            userEmoticonEntity.setAesKey(AesUtils.getAesKey(sContext));
            CustomEmoticonAddResp emoticonAddResp = new CustomEmoticonAddResp();
            requestCustomEmoticonUpload(userEmoticonEntity, callback, emoticonAddResp);
        } else {
            ret = JUSP_ERR;
            requestFailure(callback, ret, "param sdkCustomEmoticonReq is invalid!");
        }
        return ret;
    }

    /**
     * Emoticon chain, in the reverse order of the profile flow. It first copies the encrypted file
     * through the upload handler, then on success registers it with userImageUpdate, then adds it
     * with requestCustomEmoticonAdd. The encrypted copy is deleted on each failure path and after
     * the add request is sent.
     */
    public static int requestCustomEmoticonUpload(SdkUserEmoticonAddEntity userEmoticonEntity,
            IRequestCallback<CustomEmoticonAddResp> callback,
            CustomEmoticonAddResp emoticonAddResp) {
        UserFileEntity sendFileInfo = new UserFileEntity();
        SdkUserImageUpdate sdkUserImageUpdate = updateUserImageFileInfo(userEmoticonEntity, sendFileInfo, emoticonAddResp);

        UserUploadHandler.UserSenderParams uploadParams =
                new UserUploadHandler.UserSenderParams();
        uploadParams.setSendFile(sendFileInfo);
        uploadParams.setInterfaceId(INTERFACE_EMOTICON);
        uploadParams.setCallback(new UserUploadHandler.UserImageUploadCallback(){

            @Override
            public int onRequestSuccess(UserFileEntity userFileEntity, int statusCode) {
                // The upload callback returns whatever userImageUpdate returns.
                return userImageUpdate(sdkUserImageUpdate,
                        new IRequestCallback<UserImageUpdateResp>() {
                            @Override
                            public void onRequestFailure(int errorCode, String errorMessage) {
                                deleteCryptCacheFile(sendFileInfo);
                                requestFailure(callback, errorCode, errorMessage);
                            }

                            @Override
                            public void onRequestSuccess(int statusCode, final UserImageUpdateResp data) {
                                if (data == null) {
                                    onRequestFailure(statusCode, "customEmoticonUpdate get null data from server!");
                                    return;
                                }

                                requestCustomEmoticonAdd(
                                        userEmoticonEntity, emoticonAddResp, sendFileInfo, callback, data);

                                deleteCryptCacheFile(sendFileInfo);
                            }
                        });
            }

            @Override
            public int onRequestFailure(int errorCode) {
                deleteCryptCacheFile(sendFileInfo);
                requestFailure(callback, errorCode, "upload emoticon file fail");
                return 0;
            }
        });

        // Queued with USER_COPY_FILE, and the method returns 0 immediately.
        sUserUploadHandler.obtainMessage(UserUploadHandler.USER_COPY_FILE, uploadParams)
                .sendToTarget();
        return 0;
    }

    /**
     * Builds the add request from the registered file. Ids and device type come from the entity,
     * the key is the entity's or else the server's, and a single media id pair is sent, with empty
     * strings for missing ids.
     */
    public static int requestCustomEmoticonAdd(SdkUserEmoticonAddEntity userEmoticonEntity,
            CustomEmoticonAddResp emoticonAddResp, UserFileEntity sendFileInfo,
            IRequestCallback<CustomEmoticonAddResp> callback,
            UserImageUpdateResp data) {
        if (userEmoticonEntity == null || data == null ||
                data.getOutputFileInfo() == null) {
            requestFailure(callback, JUSP_ERR, "illigal data set by previous stage when updateSdkEmoticon");
            return JUSP_ERR;
        }
        OutputFileInfoEntity outputInfoEntity = data.getOutputFileInfo();
        String aesKey = !TextUtils.isEmpty(userEmoticonEntity.getAesKey()) ? userEmoticonEntity.getAesKey() : outputInfoEntity.getAesKey();
        SdkCustomEmoticonAddReq sdkCustomEmoticonReq = new SdkCustomEmoticonAddReq();
        sdkCustomEmoticonReq.setAccountId(userEmoticonEntity.getAccountId());
        sdkCustomEmoticonReq.setDeviceId(userEmoticonEntity.getDeviceId());
        sdkCustomEmoticonReq
                .setDeviceType(userEmoticonEntity.getDeviceType());
        sdkCustomEmoticonReq.setAesKey(aesKey);
        MediaIdEntity mediaIdEntity = new MediaIdEntity();
        mediaIdEntity
                .setOriginId(outputInfoEntity.getMediaId() != null
                        ? outputInfoEntity.getMediaId() : "");
        mediaIdEntity.setThumbId(outputInfoEntity.getThumbOutputFile() == null ? ""
                : outputInfoEntity.getThumbOutputFile().getMediaId() != null
                ? outputInfoEntity.getThumbOutputFile().getMediaId() : "");
        List<MediaIdEntity> mediaIdList = Collections.singletonList(mediaIdEntity);
        sdkCustomEmoticonReq.setMediaIdList(mediaIdList);

        CustomEmoticonAddCallback customEmoticonAddCallback =
                new CustomEmoticonAddCallback(sdkCustomEmoticonReq,
                        callback, emoticonAddResp, sendFileInfo);

        return customEmoticonAdd(sdkCustomEmoticonReq, customEmoticonAddCallback);
    }

    /**
     * Raw add call. An invalid request fails the callback and returns JUSP_ERR.
     */
    public static int customEmoticonAdd(SdkCustomEmoticonAddReq sdkCustomEmoticonReq,
            IRequestCallback<CustomEmoticonResp> callback) {
        if (sContext == null || sdkCustomEmoticonReq == null) {
            requestFailure(callback, JUSP_ERR, "sdkCustomEmoticonReq is invalid now");
            return JUSP_ERR;
        }
        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.customEmoticonAdd(sdkCustomEmoticonReq,
                        new SdkCallbackAdapter<CustomEmoticonResp>(
                                callback, sUserHandler) {
                            @Override
                            public CustomEmoticonResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(CustomEmoticonResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Stamps the account id before serializing, because the service takes a JSON string rather
     * than the object.
     */
    public static int reportUploadImage(ReportUploadFileEntity reportUploadFileEntity,
            IRequestCallback<String> callback){
        if (sContext == null || reportUploadFileEntity == null){
            requestFailure(callback, JUSP_ERR, "reportUploadImage "
                    + "reportUploadFileEntity or context is null");
            return JUSP_ERR;
        }
        reportUploadFileEntity.setAccountId(SharedPreferencesUtils.getAccountId());
        String reportUploadFileForJson = GsonUtils.parseJsonString(reportUploadFileEntity);

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.reportUploadImage(reportUploadFileForJson, new SdkCallbackAdapter<String>(
                        callback, sUserHandler) {
                    @Override
                    public String processBundle(
                            int statusCode, Bundle bundle)
                            throws ClassCastException {
                        return bundle.getString("RESULT");
                    }
                });
                return 0;
            }
        }.request(sUserService);
    }

    /**
     * Same as reportUploadImage: the account id is stamped first, because the JSON string is built
     * from the object right after.
     */
    public static int reportFileMergeNotify(ReportFileMediaMergeEntry reportFileMediaMergeEntry,
            IRequestCallback<String> callback){
        if (sContext == null || reportFileMediaMergeEntry == null){
            requestFailure(callback, JUSP_ERR, "reportFileMergeNotify "
                    + "reportFileMediaMergeEntry or context is null");
            return JUSP_ERR;
        }
        reportFileMediaMergeEntry.setAccountId(SharedPreferencesUtils.getAccountId());
        String reportFileMergeForJson = GsonUtils.parseJsonString(reportFileMediaMergeEntry);

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.reportFileMergeNotify(reportFileMergeForJson, new SdkCallbackAdapter<String>(
                        callback, sUserHandler) {
                    @Override
                    public String processBundle(
                            int statusCode, Bundle bundle)
                            throws ClassCastException {
                        return bundle.getString("RESULT");
                    }
                });
                return 0;
            }
        }.request(sUserService);
    }

    /**
     * The official-account calls share one pattern. Invalid input returns JUSP_ERR with no
     * callback; otherwise the ids are stamped and the request forwarded, and the parcelable reply
     * goes to the caller.
     */
    public static int queryOfficialAccounts(AccountSearchReq accountSearchReq,
            IRequestCallback<AccountSearchResp> callback) {
        if (sContext == null || accountSearchReq == null) {
            return JUSP_ERR;
        }
        accountSearchReq.setAccountId(SharedPreferencesUtils.getAccountId());
        accountSearchReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.queryOfficialAccounts(accountSearchReq,
                        new SdkCallbackAdapter<AccountSearchResp>(
                                callback, sUserHandler) {
                            @Override
                            public AccountSearchResp processBundle(int status,
                                    Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(AccountSearchResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Binding also stamps the device type from preferences.
     */
    public static int officialAccountBind(final OfficialAccountBindReq officialAccountBindReq,
            IRequestCallback<OfficialAccountBindResp> callback){
        if (sContext == null || officialAccountBindReq == null) {
            return JUSP_ERR;
        }
        officialAccountBindReq.setAccountId(SharedPreferencesUtils.getAccountId());
        officialAccountBindReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        officialAccountBindReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.officialAccountBind(officialAccountBindReq,
                        new SdkCallbackAdapter<OfficialAccountBindResp>(callback, sUserHandler) {
                            @Override
                            public OfficialAccountBindResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(OfficialAccountBindResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Stamps account id, device id and device type before querying the bind status.
     */
    public static int officialAccountQueryBindStatus(
            OfficialAccountQueryBindStatusReq
                    officialAccountQueryBindStatusReq,
            IRequestCallback<OfficialAccountQueryBindStatusResp> callback) {
        if (sContext == null || officialAccountQueryBindStatusReq == null) {
            return JUSP_ERR;
        }
        officialAccountQueryBindStatusReq.setAccountId(SharedPreferencesUtils.getAccountId());
        officialAccountQueryBindStatusReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        officialAccountQueryBindStatusReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.officialAccountQueryBindStatus(officialAccountQueryBindStatusReq,
                        new SdkCallbackAdapter<OfficialAccountQueryBindStatusResp>(
                                callback, sUserHandler) {
                            @Override
                            public OfficialAccountQueryBindStatusResp
                                    processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(
                                        OfficialAccountQueryBindStatusResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Stamps account and device ids only. The service method called is queryOfficialAccountInfo.
     */
    public static int queryOfficialAccountInfoById(
            OfficialAccountInfoReq officialAccountInfoReq,
            IRequestCallback<OfficialAccountInfoResp> callback) {
        if (sContext == null || officialAccountInfoReq == null) {
            return JUSP_ERR;
        }
        officialAccountInfoReq.setAccountId(SharedPreferencesUtils.getAccountId());
        officialAccountInfoReq.setDeviceId(SharedPreferencesUtils.getDeviceId());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.queryOfficialAccountInfo(officialAccountInfoReq,
                        new SdkCallbackAdapter<OfficialAccountInfoResp>(
                                callback, sUserHandler) {
                            @Override
                            public OfficialAccountInfoResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(OfficialAccountInfoResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Stamps account and device ids and reads the menu reply as a DeviceAccountMenuQueryResp
     * parcelable.
     */
    public static int queryDeviceAccountMenu(final DeviceAccountMenuReq requestInfo,
            IRequestCallback<DeviceAccountMenuQueryResp> callback) {
        if (sContext == null || requestInfo == null) {
            return JUSP_ERR;
        }
        requestInfo.setAccountId(SharedPreferencesUtils.getAccountId());
        requestInfo.setDeviceId(SharedPreferencesUtils.getDeviceId());
        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.queryDeviceAccountMenu(requestInfo,
                        new SdkCallbackAdapter<DeviceAccountMenuQueryResp>(callback, sUserHandler) {
                            @Override
                            public DeviceAccountMenuQueryResp
                                    processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(DeviceAccountMenuQueryResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Stamps account and device ids. The service method called is officialAccountMenuQuery.
     */
    public static int queryOfficialAccountMenuInfo(final OfficialAccountMenuInfoReq requestInfo,
            IRequestCallback<OfficialAccountMenuInfoResp> callback) {
        if (sContext == null || requestInfo == null) {
            return JUSP_ERR;
        }
        requestInfo.setAccountId(SharedPreferencesUtils.getAccountId());
        requestInfo.setDeviceId(SharedPreferencesUtils.getDeviceId());
        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.officialAccountMenuQuery(requestInfo,
                        new SdkCallbackAdapter<OfficialAccountMenuInfoResp>(callback, sUserHandler) {
                            @Override
                            public OfficialAccountMenuInfoResp
                                    processBundle(int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(OfficialAccountMenuInfoResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Following also stamps the device type from preferences.
     */
    public static int officialAccountFollow(final OfficialAccountFollowReq officialAccountFollowReq,
            IRequestCallback<OfficialAccountFollowResp> callback) {
        if (sContext == null || officialAccountFollowReq == null) {
            return JUSP_ERR;
        }
        officialAccountFollowReq.setAccountId(SharedPreferencesUtils.getAccountId());
        officialAccountFollowReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        officialAccountFollowReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.officialAccountFollow(officialAccountFollowReq,
                        new SdkCallbackAdapter<OfficialAccountFollowResp>(callback, sUserHandler) {
                            @Override
                            public OfficialAccountFollowResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(OfficialAccountFollowResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Search also stamps the device type from preferences.
     */
    public static int officialAccountSearch(final OfficialAccountSearchReq officialAccountSearchReq,
            IRequestCallback<OfficialAccountSearchResp> callback) {
        if (sContext == null || officialAccountSearchReq == null) {
            return JUSP_ERR;
        }
        officialAccountSearchReq.setAccountId(SharedPreferencesUtils.getAccountId());
        officialAccountSearchReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        officialAccountSearchReq.setDeviceType(SharedPreferencesUtils.getDeviceType());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.officialAccountSearch(officialAccountSearchReq,
                        new SdkCallbackAdapter<OfficialAccountSearchResp>(callback, sUserHandler) {
                            @Override
                            public OfficialAccountSearchResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(OfficialAccountSearchResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * The notify query stamps the comId instead of the device type.
     */
    public static int queryOfficialAccountNotify(OfficialAccountNotifyReq officialAccountNotifyReq,
            IRequestCallback<OfficialAccountNotifyResp> callback){
        if (sContext == null || officialAccountNotifyReq == null) {
            return JUSP_ERR;
        }
        officialAccountNotifyReq.setAccountId(SharedPreferencesUtils.getAccountId());
        officialAccountNotifyReq.setDeviceId(SharedPreferencesUtils.getDeviceId());
        officialAccountNotifyReq.setComId(SharedPreferencesUtils.getComId());

        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.queryOfficialAccountNotify(officialAccountNotifyReq,
                        new SdkCallbackAdapter<OfficialAccountNotifyResp>(
                                callback, sUserHandler) {
                            @Override
                            public OfficialAccountNotifyResp processBundle(
                                    int status, Bundle bundle)
                                    throws ClassCastException {
                                bundle.setClassLoader(OfficialAccountNotifyResp.class.getClassLoader());
                                return bundle.getParcelable("RESULT");
                            }
                        });
                return JUSP_OK;
            }
        }.request(sUserService);
    }

    /**
     * Forwards the entry without stamping any ids. Only a null entry or a missing init is
     * rejected.
     */
    public static int reportViolations(ReportEntry reportEntry, IRequestCallback<String> callback){
        if (sContext == null || reportEntry == null){
            requestFailure(callback, JUSP_ERR, "reportViolations reportEntry is null");
            return JUSP_ERR;
        }
        return new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.reportViolations(reportEntry, new SdkCallbackAdapter<String>(
                        callback, sUserHandler) {
                    @Override
                    public String processBundle(
                            int statusCode, Bundle bundle)
                            throws ClassCastException {
                        return bundle.getString("RESULT");
                    }
                });
                return 0;
            }
        }.request(sUserService);
    }

    /**
     * Registers a push callback on the current service. A null callback is ignored, and unlike the
     * request methods it does not check that init has run.
     */
    public static void registerNewMsgCallback(ICaasUserMsgCallback iCaasMsgSingleCall) {
        if (iCaasMsgSingleCall == null){
            return;
        }
        new SdkRequestAdapter<ICaasMsgUserService>() {
            @Override
            public int work(ICaasMsgUserService service) throws RemoteException {
                service.registerNewMsgCallback(iCaasMsgSingleCall);
                return 0;
            }
        }.request(sUserService);
    }

    /**
     * Null-tolerant helper used for every failure in this class, so any callback passed in may be
     * null.
     */
    public static <T> void requestFailure(IRequestCallback<T> callback, int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onRequestFailure(errorCode, errorMessage);
        }
    }

    /**
     * Null-tolerant helper used for every success report in this class, including the repeated
     * progress reports from DownloadUserResourceFileCallback.
     */
    public static <T> void requestSuccess(IRequestCallback<T> callback, int statusCode, T data) {
        if (callback != null) {
            callback.onRequestSuccess(statusCode, data);
        }
    }
}
