/*
 * Runs the client side of a story feature: publishing stories and comments, fetching, deleting and
 * counting stories, and updating group images. Most calls build an SDK request entity and send it
 * through SdkRequestAdapter to the remote ICaasStoryService held in sStoryService. Each call
 * passes a callback adapter bound to sStoryHandler; the adapter turns the returned Bundle into an
 * entity, updates StoryDataBaseManager and the disk caches, and then calls the caller's callback.
 * init must run before any other call, because it stores the service, creates the singleton and
 * starts the four handler threads that every other method reaches through static fields. Uploads
 * pass from the sender handler to uploadFile, back to the sender handler, and then to
 * doPublishStory; downloads are sent to the receiver handler under a CaasCookieManager cookie.
 */
package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback;
import com.huawei.caas.messages.aidl.story.ICaasStoryService;
import com.huawei.caas.messages.aidl.story.model.CommentInfoEntity;
import com.huawei.caas.messages.aidl.story.model.CommentsEntity;
import com.huawei.caas.messages.aidl.story.model.DeleteCommentEntity;
import com.huawei.caas.messages.aidl.story.model.DeleteStoryEntity;
import com.huawei.caas.messages.aidl.story.model.DownloadStoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.GetGroupStoryEntity;
import com.huawei.caas.messages.aidl.story.model.GetStoryRespEntity;
import com.huawei.caas.messages.aidl.story.model.GetUserStoryEntity;
import com.huawei.caas.messages.aidl.story.model.GroupImageData;
import com.huawei.caas.messages.aidl.story.model.GroupImageFileEntity;
import com.huawei.caas.messages.aidl.story.model.GroupImageMediaIdEntity;
import com.huawei.caas.messages.aidl.story.model.GroupImageRespEntity;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountEntity;
import com.huawei.caas.messages.aidl.story.model.GroupStoryCountRespEntity;
import com.huawei.caas.messages.aidl.story.model.NewStorysUserListEntity;
import com.huawei.caas.messages.aidl.story.model.NotifyGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentEntity;
import com.huawei.caas.messages.aidl.story.model.PublishCommentRespEntity;
import com.huawei.caas.messages.aidl.story.model.PublishFileInfoEntity;
import com.huawei.caas.messages.aidl.story.model.PublishStoryEntity;
import com.huawei.caas.messages.aidl.story.model.PublishViewsNumberEntity;
import com.huawei.caas.messages.aidl.story.model.QueryAccountHasStoryEntity;
import com.huawei.caas.messages.aidl.story.model.QueryAccountHasStoryRspEntity;
import com.huawei.caas.messages.aidl.story.model.QueryGroupImageEntity;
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
import com.huawei.caas.messages.aidl.story.model.SdkShareEntity;
import com.huawei.caas.messages.aidl.story.model.SdkStoryVariableInfoListEntity;
import com.huawei.caas.messages.aidl.story.model.SdkUpdateGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.SdkViewStoryByAccountIdEntity;
import com.huawei.caas.messages.aidl.story.model.ShareEntity;
import com.huawei.caas.messages.aidl.story.model.ShareRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryCommentsRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryDeleteEntity;
import com.huawei.caas.messages.aidl.story.model.StoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.StoryFileRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryIdEntity;
import com.huawei.caas.messages.aidl.story.model.StoryInfoEntity;
import com.huawei.caas.messages.aidl.story.model.StoryInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoListEntity;
import com.huawei.caas.messages.aidl.story.model.StoryVariableInfoRespEntity;
import com.huawei.caas.messages.aidl.story.model.UpdateGroupImageEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileEntity;
import com.huawei.caas.messages.aidl.story.model.UploadStoryFileRespEntity;
import com.huawei.caas.messages.aidl.story.model.ViewStoryByAccountIdEntity;
import com.huawei.caas.messages.aidl.story.model.ViewTimesEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.DownloadMediaIdEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.InputFileInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.MediaIdEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.CaasCookieManager;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.SdkCallbackAdapter;
import com.huawei.caas.messages.engine.common.SdkCallbackRetryAdapter;
import com.huawei.caas.messages.engine.common.SdkRequestAdapter;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.common.medialab.MediaUtils;
import com.huawei.caas.messages.engine.im.MessageDataManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Story core process class, used to handle sending story messages.
 *
 */
public class HiStoryHandler {
    public static final String LOG_TAG = HiStoryHandler.class.getSimpleName();

    /**
     * Used as the message `what` that asks sStorySenderHandler to upload encrypted files once the
     * service has returned upload targets, both for stories (uploadFile) and for group images
     * (CopyGroupImageCallback).
     */
    public static final int STORY_FILE_UPLOAD_SUCCESS = 1;

    public static final int STORY_FILE_UPLOAD_FAIL = 2;

    /**
     * The three FUNCTYPE values tell StoryCallbackRetryAdapter which service call to repeat with
     * its stored entity; needRetry answers true only for these three.
     */
    public static final int FUNCTYPE_UPLOAD_STORY_FILE = 1;

    public static final int FUNCTYPE_PUBLISH_STORY = 2;

    public static final int FUNCTYPE_PUBLISH_COMMENT = 3;

    /**
     * JUSP_OK is returned once a request has been handed to the service or work has been queued;
     * JUSP_ERR is returned when input is rejected before anything is sent.
     */
    public static final int JUSP_OK = 0;

    public static final int JUSP_ERR = 1;

    /**
     * Written only inside the class lock in init and cleared by destroy; volatile so getInstance,
     * which takes no lock, sees the latest value.
     */
    public static volatile HiStoryHandler sInstance;

    /**
     * Every request in this class goes to this service. updateService replaces it only after the
     * new service's init succeeds, and doRetry reads it at retry time, so a retry goes to
     * whichever service is current then.
     */
    public static ICaasStoryService sStoryService;

    /**
     * Handles file work for publishing: copying or creating local files, and uploading them once
     * targets are known; its callbacks lead back into uploadFile and doPublishStory.
     */
    public static StoryFileSenderHandler sStorySenderHandler;

    /**
     * Handles downloads; each message carries a StoryFileReceiverParams whose callback receives
     * the outcome, and the message `what` is the download type chosen by the caller.
     */
    public static StoryFileReceiverHandler sStoryReceiverHandler;

    public static MessageReceiverHandler sMessageHandler;

    /**
     * Passed as the handler to every callback adapter, and the target of the posted database and
     * cache work, so that work is queued on a single thread.
     */
    public static Handler sStoryHandler;

    /**
     * Shared by all static helpers for file paths and disk caches; the constructor overwrites it,
     * so the latest instance's context wins.
     */
    public static Context sContext;

    /**
     * Records each thread started by initHandlers so destroy can quit them and empty the list.
     */
    private static final List<HandlerThread> sHandlerThreads = new ArrayList<>();

    /**
     * constructor
     *
     * @param context context
     */
    public HiStoryHandler(Context context) {
        // Sets a static field from an instance constructor, so every static method of the class
        // uses this context from here on.
        sContext = context;
    }

    /**
     * This method is used to init HiStoryHandler.
     *
     * @param context context
     * @param service story service
     * @return HiStoryHandler object
     */
    public static HiStoryHandler init(Context context, ICaasStoryService service) {
        // The class lock together with the null check makes init idempotent: a second call returns
        // the first instance and ignores its new context and service. The result of
        // initStoryService is not checked, so the instance is created even when the service init
        // fails.
        synchronized (HiStoryHandler.class) {
            if (null == sInstance) {
                sStoryService = service;
                initStoryService(service);
                sInstance = new HiStoryHandler(context);
                initHandlers(context);
            }
        }
        return sInstance;
    }

    /**
     * 获取 HiStoryHandler 实例
     *
     * @return HiStoryHandler
     */
    public static HiStoryHandler getInstance() {
        return sInstance;
    }

    /**
     * Starts four named HandlerThreads and binds one handler to each looper. getLooper blocks
     * until the thread's looper exists and returns null only if the thread is not alive, which is
     * when the fallback constructors below are used.
     */
    public static void initHandlers(Context context) {
        final String storyThreadNameSender = "StorySenderHandler";
        final String storyThreadNameReceiver = "StoryReceiverHandler";
        final String storyThreadName = "StoryHandler";
        final String messageHandlerName = "MessageReceiverHandler";
        Looper handlerLooper;
        HandlerThread handlerSendThread = new HandlerThread(storyThreadNameSender);
        handlerSendThread.start();
        sHandlerThreads.add(handlerSendThread);
        handlerLooper = handlerSendThread.getLooper();
        if (handlerLooper != null) {
            sStorySenderHandler = new StoryFileSenderHandler(context, handlerLooper);
        } else {
            sStorySenderHandler = new StoryFileSenderHandler(context);
        }

        HandlerThread handlerReceiveThread = new HandlerThread(storyThreadNameReceiver);
        handlerReceiveThread.start();
        sHandlerThreads.add(handlerReceiveThread);
        handlerLooper = handlerReceiveThread.getLooper();
        if (handlerLooper != null) {
            sStoryReceiverHandler = new StoryFileReceiverHandler(context, handlerLooper);
        } else {
            sStoryReceiverHandler = new StoryFileReceiverHandler(context);
        }

        HandlerThread storyThread = new HandlerThread(storyThreadName);
        storyThread.start();
        sHandlerThreads.add(storyThread);
        handlerLooper = storyThread.getLooper();
        if (handlerLooper != null) {
            sStoryHandler = new Handler(handlerLooper);
        } else {
            // Handler() with no argument binds to the Looper of the thread that calls
            // initHandlers.
            sStoryHandler = new Handler();
        }

        HandlerThread messageThread = new HandlerThread(messageHandlerName);
        messageThread.start();
        sHandlerThreads.add(messageThread);
        handlerLooper = messageThread.getLooper();
        if (handlerLooper != null) {
            sMessageHandler = new MessageReceiverHandler(context, handlerLooper);
        } else {
            sMessageHandler = new MessageReceiverHandler(context);
        }
    }

    /**
     * init the story service
     *
     * @param service story service
     * @return init result
     */
    public static int initStoryService(ICaasStoryService service) {
        // The anonymous work method calls init() on the given service and returns JUSP_OK once it
        // returns without throwing; whatever SdkRequestAdapter.request yields is passed back to
        // the caller unchanged.
        return new SdkRequestAdapter<ICaasStoryService>("init story") {
            @Override
            public int work(ICaasStoryService storyService) throws RemoteException {
                storyService.init();
                return JUSP_OK;
            }
        }.request(service);
    }

    /**
     * replace the story service after it has been initialized successfully
     *
     * @param service story service
     * @return update result
     */
    public static int updateService(ICaasStoryService service) {
        // The new service is initialized first and stored only when that returns JUSP_OK; on any
        // other result the old service stays in place and the failing code is returned.
        int initResult = initStoryService(service);
        if (initResult == JUSP_OK) {
            sStoryService = service;
            // Reads the static field once into a local, so the null check and the call use the
            // same reference.
            MessageReceiverHandler messageHandler = sMessageHandler;
            if (messageHandler != null) {
                // Registers the message handler's callback again once the service has been
                // swapped.
                messageHandler.registerNewMsgCallback();
            }
            return JUSP_OK;
        }
        return initResult;
    }

    /**
     * destroy
     */
    public static synchronized void destroy() {
        // Clears the singleton reference and quits the handler threads started by initHandlers.
        // The service and the static handlers stay in place. A later init starts four new handler
        // threads and overwrites the static handlers.
        sInstance = null;
        for (HandlerThread thread : sHandlerThreads) {
            // quitSafely lets messages that are already due run before the looper stops; messages
            // posted for a later time are dropped.
            thread.quitSafely();
        }
        sHandlerThreads.clear();
    }

    /**
     * Called when the request for upload targets fails. It deletes the local file copies and their
     * thumbnails, then stores publish status 2 for publishInfo with no story id.
     */
    public static void onUploadFileReqFail(int statusCode, String data, PublishStoryEntity publishInfo,
        List<StoryFileEntity> sendFileList) {
        StringBuilder errorMsg = new StringBuilder(16 + 60 + 20);

        errorMsg.append("uploadRequest failure in publish").append(" statusCode is ");
        errorMsg.append(statusCode);
        errorMsg.append(", data is ");
        errorMsg.append(data);

        deleteFileList(sendFileList);
        StoryDataBaseManager.updatePublishStory(publishInfo, null, 2);
    }

    /**
     * Builds the upload request, which encrypts each file on the calling thread, and asks the
     * service for upload targets under FUNCTYPE_UPLOAD_STORY_FILE, so a retry sends the same
     * uploadStoryFileInfo again. On success the targets are matched to the files, share ids are
     * filled in, and the files go back to the sender handler with an UploadFileCallback that
     * publishes the story.
     */
    public static void uploadFile(PublishStoryEntity publishInfo, List<StoryFileEntity> sendFileList,
        IRequestCallback<StoryIdEntity> callback) {
        // 封装上传文件信息请求实体
        final UploadStoryFileEntity uploadStoryFileInfo = createUploadStoryFileEntity(publishInfo, sendFileList);

        // 调service发送上传原图和缩略图的请求
        new SdkRequestAdapter<ICaasStoryService>() {
            @Override
            public int work(ICaasStoryService service) throws RemoteException {
                service.uploadStoryFile(uploadStoryFileInfo, new StoryCallbackRetryAdapter<UploadStoryFileRespEntity,
                    UploadStoryFileEntity>(new IRequestCallback<UploadStoryFileRespEntity>() {
                        @Override
                        public void onRequestFailure(int statusCode, String data) {
                            // Local cleanup and the database update run before the caller hears of
                            // the failure. The caller receives the publish id ("" when publishInfo
                            // is null) as its data, not the service's message.
                            onUploadFileReqFail(statusCode, data, publishInfo, sendFileList);
                            if (callback != null) {
                                callback.onRequestFailure(statusCode, checkAndGetPublishId(publishInfo));
                            }
                        }

                        @Override
                        public void onRequestSuccess(int statusCode, UploadStoryFileRespEntity data) {
                            // A null response ends the flow as a success with a null story id;
                            // nothing is uploaded or published.
                            if (data == null) {
                                callback.onRequestSuccess(statusCode, null);
                                return;
                            }

                            // Must come before updateShareStoryFileInfo, which reads the output
                            // info that this call attaches to each file by content index.
                            setOutputFileInfoList(sendFileList, data.getOutputFileInfoList());
                            updateShareStoryFileInfo(publishInfo, sendFileList);

                            StoryFileSenderHandler.StoryFileSenderParams params =
                                new StoryFileSenderHandler.StoryFileSenderParams();
                            // The first file's publish id stands for the whole batch, so this path
                            // needs at least one file in sendFileList.
                            params.setPublishId(sendFileList.get(0).getPublishId());
                            params.setSendFileList(sendFileList);
                            // UploadFileCallback keeps the service response, so the media ids it
                            // returned can later be sent with the publish request.
                            params.setCallback(new UploadFileCallback(publishInfo, sendFileList, callback, data));

                            sStorySenderHandler.obtainMessage(STORY_FILE_UPLOAD_SUCCESS, params).sendToTarget();
                        }
                    }, sStoryHandler, FUNCTYPE_UPLOAD_STORY_FILE, uploadStoryFileInfo) {
                        @Override
                        public UploadStoryFileRespEntity processBundle(int statusCode, Bundle data)
                            throws ClassCastException {
                            // The service puts the response parcelable into the Bundle under the
                            // "RESULT" key; the same key is read by every processBundle in this
                            // class.
                            return (UploadStoryFileRespEntity) Helpers.getParcelable(
                                UploadStoryFileRespEntity.class, data, "RESULT");
                        }

                    });
                return JUSP_OK;
            }
        }.request(sStoryService);
    }

    /**
     * Pairs every file with every output entry whose content index equals the file's input content
     * index. For files with indexes 0 and 1 and outputs listed as [1, 0], file 0 gets the output
     * with index 0. If two outputs share an index, the later one wins. A file's thumbnail takes
     * the output's thumbnail info and URL only when both are present.
     */
    public static void setOutputFileInfoList(List<StoryFileEntity> sendFileList,
        List<OutputFileInfoEntity> outputFileInfoList) {
        if (sendFileList == null || outputFileInfoList == null) {
            return;
        }

        for (StoryFileEntity file : sendFileList) {
            for (OutputFileInfoEntity outputFileInfo : outputFileInfoList) {
                if (file == null || outputFileInfo == null
                    || file.getInputFileInfo().getContentIndex() != outputFileInfo.getContentIndex()) {
                    continue;
                }

                file.setOutputFileInfo(outputFileInfo);
                file.setFileUrl(outputFileInfo.getUrl());
                if (file.getThumbFile() != null && outputFileInfo.getThumbOutputFile() != null) {
                    file.getThumbFile().setOutputFileInfo(outputFileInfo.getThumbOutputFile());
                    file.getThumbFile().setFileUrl(outputFileInfo.getThumbOutputFile().getUrl());
                }
            }
        }
    }

    /**
     * Copies uploaded media ids into the share content. A file with share type 1 sets the app icon
     * id, and type 2 sets the thumb id. Files without output info are skipped, and if several
     * files have the same type the last one wins.
     */
    public static void updateShareStoryFileInfo(PublishStoryEntity publishInfo, List<StoryFileEntity> sendFileList) {
        if (publishInfo == null) {
            return;
        }
        ShareEntity shareEntity = publishInfo.getShareContent();
        if (shareEntity == null) {
            return;
        }
        if (sendFileList == null || sendFileList.isEmpty()) {
            return;
        }
        for (StoryFileEntity storyFileEntity : sendFileList) {
            if (storyFileEntity == null) {
                continue;
            }
            OutputFileInfoEntity outputFileInfoEntity = storyFileEntity.getOutputFileInfo();
            if (outputFileInfoEntity == null) {
                continue;
            }
            int fileType = storyFileEntity.getShareFileType();
            if (fileType == 1) {
                shareEntity.setAppIconId(outputFileInfoEntity.getMediaId());
            }

            if (fileType == 2) {
                shareEntity.setThumbId(outputFileInfoEntity.getMediaId());
            }
        }
    }

    /**
     * create inputFileInfo by storyfile
     *
     * @param storyFileEntity storyfile
     * @param contentIndex content index
     * @return InputFileInfo
     */
    public static InputFileInfoEntity createInputFileInfo(StoryFileEntity storyFileEntity, int contentIndex) {
        // Encrypts the file with its own AES key into a new temporary path and records that path
        // on the entity so deleteEncryptFiles can remove it. It then fills hash, length, MIME
        // type, suffix and content index, and recurses for the thumbnail. A file with no thumbnail
        // gets an empty InputFileInfoEntity, not null.
        if (storyFileEntity == null) {
            return null;
        }

        InputFileInfoEntity inputFileInfo = new InputFileInfoEntity();
        File file = new File(storyFileEntity.getFilePath());
        String encryptPath = FileUtils.createCryptFilePath(sContext);
        // When encryption fails the method returns null before the encrypted path or the input
        // info is stored on the entity.
        if (!AesUtils.encryptFile(storyFileEntity.getFilePath(), encryptPath, storyFileEntity.getAesKey())) {
            return null;
        }
        storyFileEntity.setEncryptFilePath(encryptPath);

        File encryptFile = new File(encryptPath);
        // The hash covers the encrypted bytes that are uploaded, while OriginalContentSha256
        // covers the plaintext file, so the two differ for the same content.
        inputFileInfo.setHashVal(EncryptUtil.generateFileSignature(encryptFile, EncryptUtil.TypeEnum.SHA256));
        inputFileInfo.setOriginalContentSha256(EncryptUtil.generateFileSignature(file, EncryptUtil.TypeEnum.SHA256));
        // The length is taken from the encrypted file because that is what gets uploaded; it may
        // differ from the original file's size.
        inputFileInfo.setLength(FileUtils.getFileSize(encryptPath));
        inputFileInfo.setType(MediaUtils.getMimeType(storyFileEntity.getFilePath()));
        inputFileInfo.setContentIndex(contentIndex);

        final String fileName = FileUtils.getFileName(storyFileEntity.getFilePath());
        inputFileInfo.setSuffix(FileUtils.getSuffix(fileName));
        if (storyFileEntity.getThumbFile() != null) {
            // The thumbnail is encrypted with its own key into its own temporary file and gets the
            // parent's content index, so setOutputFileInfoList can match both by one index.
            inputFileInfo.setThumbInputFile(createInputFileInfo(storyFileEntity.getThumbFile(), contentIndex));
        } else {
            inputFileInfo.setThumbInputFile(new InputFileInfoEntity());
        }
        storyFileEntity.setInputFileInfo(inputFileInfo);

        return inputFileInfo;
    }

    /**
     * Returns false for a null or empty path and for a path with no file behind it.
     */
    public static boolean checkInputFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return Helpers.isFileExist(filePath);
    }

    /**
     * Maps a null publishInfo to "" so failure callbacks can still pass something as the publish
     * id; a non-null entity's id is returned as it is.
     */
    public static String checkAndGetPublishId(PublishStoryEntity publishInfo) {
        if (publishInfo == null) {
            return "";
        }
        return publishInfo.getPublishId();
    }

    /**
     * Needs a non-null publishInfo and sendFileList. The account and device come from shared
     * preferences, and the media type comes from the story type (-1 for an unknown type). Each
     * non-null file is encrypted through createInputFileInfo, and a null result is added to the
     * list too.
     */
    public static UploadStoryFileEntity createUploadStoryFileEntity(PublishStoryEntity publishInfo,
        List<StoryFileEntity> sendFileList) {
        String accountId = SharedPreferencesUtils.getAccountId();
        String deviceId = SharedPreferencesUtils.getDeviceId();

        UploadStoryFileEntity uploadStoryFileEntity = new UploadStoryFileEntity();
        uploadStoryFileEntity.setAccountId(accountId);
        uploadStoryFileEntity.setDeviceId(deviceId);
        uploadStoryFileEntity.setDeviceType(publishInfo.getDeviceType());
        uploadStoryFileEntity.setGroupIdList(publishInfo.getGroupIdList());
        int mediaType = getUploadMediaType(publishInfo.getStoryType());
        uploadStoryFileEntity.setMediaType(mediaType);

        List<InputFileInfoEntity> inputFileInfoList = new ArrayList<>();
        for (StoryFileEntity file : sendFileList) {
            if (file == null) {
                continue;
            }
            InputFileInfoEntity inputFileInfo = createInputFileInfo(file, file.getContentIndex());
            // createInputFileInfo already stores the info when it succeeds; this assignment also
            // stores null on failure, replacing any info the file had before.
            file.setInputFileInfo(inputFileInfo);
            inputFileInfoList.add(inputFileInfo);
        }
        uploadStoryFileEntity.setInputFileInfoList(inputFileInfoList);

        return uploadStoryFileEntity;
    }

    /**
     * Maps story type to upload media type. For example, 0 or 3 gives 1, 2 gives 3, 4 gives 5, and
     * 1, 5 to 10 give 4; 11 hits the default branch and returns -1 directly without leaving the
     * switch.
     */
    public static int getUploadMediaType(int storyType) {
        // 按故事类型映射上传的媒体类型
        int mediaType;
        switch (storyType) {
            case 0:
            case 3:
                mediaType = 1;
                break;
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                mediaType = 4;
                break;
            case 2:
                mediaType = 3;
                break;
            case 4:
                mediaType = 5;
                break;
            default:
                return -1;
        }
        return mediaType;
    }

    /**
     * Handles story types 0 and 3, which are published without any file upload. On a first attempt
     * the input metadata and a status-1 database record are written in a task posted to
     * sStoryHandler; a retry skips this step. The publish request is sent right away with no
     * files, no key and mediaTag 1.
     */
    private void handleTextStory(PublishStoryEntity publishInfo, IRequestCallback<StoryIdEntity> callback,
        boolean isRetry) {
        if (!isRetry) {
            sStoryHandler.post(() -> {
                sStorySenderHandler.createPublishStoryInputMetaData(publishInfo);
                StoryDataBaseManager.insertPublishStory(publishInfo, 1);
            });
        }
        doPublishStory(publishInfo, null, null, new IRequestCallback<StoryIdEntity>() {
            @Override
            public void onRequestFailure(int statusCode, String data) {
                if (callback != null) {
                    callback.onRequestFailure(statusCode, data);
                }
            }

            @Override
            public void onRequestSuccess(int statusCode, StoryIdEntity data) {
                // 调Story存储类，存储元数据
                createPublishStoryMetaData(publishInfo, null, data);
                if (callback != null) {
                    callback.onRequestSuccess(statusCode, data);
                }
            }
        }, 1);
    }

    /**
     * Sender-handler callback. On success it continues the publish with uploadFile; on failure it
     * deletes the local copies, stores status 2 and reports the publish id to the caller.
     */
    static class CopyFileCallback implements StoryFileSenderHandler.StoryFileSenderCallback {
        public IRequestCallback<StoryIdEntity> callback;

        public PublishStoryEntity publishInfo;

        public List<StoryFileEntity> sendFileList;

        public CopyFileCallback(PublishStoryEntity publishInfo, List<StoryFileEntity> sendFileList,
            IRequestCallback<StoryIdEntity> callback) {
            this.callback = callback;
            this.publishInfo = publishInfo;
            this.sendFileList = sendFileList;
        }

        @Override
        public void onRequestFailure(int statusCode) {
            deleteFileList(sendFileList);
            StoryDataBaseManager.updatePublishStory(publishInfo, null, 2);
            callback.onRequestFailure(statusCode, checkAndGetPublishId(publishInfo));
        }

        @Override
        public void onRequestSuccess(int statusCode) {
            uploadFile(publishInfo, sendFileList, callback);
        }
    }

    /**
     * Sender-handler callback. On failure it deletes the local copies and reports a fixed message,
     * with no database status change.
     */
    static class CreateFileCallback implements StoryFileSenderHandler.StoryFileSenderCallback {
        public IRequestCallback<StoryIdEntity> callback;

        public PublishStoryEntity publishInfo;

        public List<StoryFileEntity> sendFileList;

        public CreateFileCallback(PublishStoryEntity publishInfo, List<StoryFileEntity> sendFileList,
            IRequestCallback<StoryIdEntity> callback) {
            this.callback = callback;
            this.publishInfo = publishInfo;
            this.sendFileList = sendFileList;
        }

        @Override
        public void onRequestFailure(int statusCode) {
            deleteFileList(sendFileList);
            callback.onRequestFailure(statusCode, "create file to local fail");
        }

        @Override
        public void onRequestSuccess(int statusCode) {
            // The share entity's inline icon and thumb are cleared before upload;
            // updateShareStoryFileInfo later fills the separate icon id and thumb id fields from
            // the uploaded media.
            ShareEntity shareEntity = publishInfo.getShareContent();
            if (shareEntity != null) {
                shareEntity.setAppIcon(null);
                shareEntity.setThumb(null);
            }
            uploadFile(publishInfo, sendFileList, callback);
        }
    }

    /**
     * Copies the publish fields into the SDK entity. For each non-null output entry it adds a
     * media record with origin and thumbnail ids and suffixes, plus notes and thumbnail size found
     * by content index in the publish file info list. When fileInfoList is null no media list is
     * set, which is the text-story case. mediaKey travels as the AES key and mediaTag is passed
     * through unchanged.
     */
    public static SdkPublishStoryEntity createPublishStoryEntity(PublishStoryEntity publishInfo,
        List<OutputFileInfoEntity> fileInfoList, String mediaKey, int mediaTag) {
        PublishStoryEntity storyEntity = publishInfo;

        SdkPublishStoryEntity sdkPublishStoryEntity = new SdkPublishStoryEntity();
        sdkPublishStoryEntity.setDeviceType(storyEntity.getDeviceType());
        sdkPublishStoryEntity.setStoryType(storyEntity.getStoryType());
        sdkPublishStoryEntity.setPrivatePolicy(storyEntity.getPrivatePolicy());
        sdkPublishStoryEntity.setGroupIdList(storyEntity.getGroupIdList());
        sdkPublishStoryEntity.setExtraContents(storyEntity.getExtrasContents());
        sdkPublishStoryEntity.setDisplayDuration(storyEntity.getDisplayDuration());
        if (fileInfoList != null) {
            List<DownloadMediaIdEntity> list = new ArrayList<>();
            for (OutputFileInfoEntity fileInfo : fileInfoList) {
                if (fileInfo == null) {
                    continue;
                }
                DownloadMediaIdEntity media = new DownloadMediaIdEntity();
                media.setContentIndex(fileInfo.getContentIndex());
                media.setOriginId(fileInfo.getMediaId());
                media.setOriginSuffix(fileInfo.getContentSuffix());
                if (fileInfo.getThumbOutputFile() != null) {
                    media.setThumbId(fileInfo.getThumbOutputFile().getMediaId());
                    media.setThumbSuffix(fileInfo.getThumbOutputFile().getContentSuffix());
                }

                // Gets "" when no file info entry has this content index, unlike
                // getNotesFromPublishInfo, which returns null in that case.
                media.setNotes(getStoryFileNotes(media.getContentIndex(), storyEntity.getFileInfoList()));
                buildMediaWidthAndHeight(media, storyEntity.getFileInfoList(), media.getContentIndex());
                list.add(media);
            }
            sdkPublishStoryEntity.setMediaIdList(list);
        }
        sdkPublishStoryEntity.setContents(storyEntity.getContents());
        sdkPublishStoryEntity.setLocation(storyEntity.getLocation());
        sdkPublishStoryEntity.setDeviceName(storyEntity.getDeviceName());
        sdkPublishStoryEntity.setRemindUserList(storyEntity.getRemindUserList());
        sdkPublishStoryEntity.setAesKey(mediaKey);
        sdkPublishStoryEntity.setMediaTag(mediaTag);
        sdkPublishStoryEntity.setPublishType(storyEntity.getPublishType());
        sdkPublishStoryEntity.setContactsList(storyEntity.getContactsList());

        final ShareEntity shareEntity = storyEntity.getShareContent();
        if (shareEntity != null) {
            sdkPublishStoryEntity.setShareContent(new SdkShareEntity(shareEntity));
        }
        sdkPublishStoryEntity.setPublishId(storyEntity.getPublishId());
        return sdkPublishStoryEntity;
    }

    /**
     * Copies the thumbnail width, height and direction reported by the server onto the local
     * download entity; it does nothing if either argument is null.
     */
    public static void setMediaWidthAndHeight(OutputFileInfoEntity fileInfo, StoryFileEntity publishInfo) {
        if (fileInfo == null || publishInfo == null) {
            return;
        }
        publishInfo.setThumbWidth(fileInfo.getThumbWidth());
        publishInfo.setThumbHeight(fileInfo.getThumbHeight());
        publishInfo.setThumbDirection(fileInfo.getThumbDirection());
    }

    /**
     * Takes the thumbnail size from the first entry whose content index matches and then stops;
     * with no match, media keeps its current values.
     */
    public static void buildMediaWidthAndHeight(DownloadMediaIdEntity media, List<PublishFileInfoEntity> fileInfo,
        int contentIndex) {
        if (fileInfo == null || fileInfo.isEmpty()) {
            return;
        }

        for (PublishFileInfoEntity fileInfoEntity : fileInfo) {
            if (fileInfoEntity == null) {
                continue;
            }
            if (fileInfoEntity.getContentIndex() == contentIndex) {
                media.setThumbWidth(fileInfoEntity.getThumbWidth());
                media.setThumbHeight(fileInfoEntity.getThumbHeight());
                media.setThumbDirection(fileInfoEntity.getThumbDirection());
                break;
            }
        }
    }

    public static void buildStoryFileRespMediaWidthAndHeight(StoryFileRespEntity media,
        OutputFileInfoEntity fileInfo) {
        if (media == null || fileInfo == null) {
            return;
        }

        media.setThumbWidth(fileInfo.getThumbWidth());
        media.setThumbHeight(fileInfo.getThumbHeight());
        media.setThumbDirection(fileInfo.getThumbDirection());
    }

    /**
     * Same lookup as buildMediaWidthAndHeight but writes into a response entity; the caller must
     * pass a non-null media.
     */
    public static void buildMetaMediaWidthAndHeight(StoryFileRespEntity media, List<PublishFileInfoEntity> fileInfo,
        int contentIndex) {
        if (fileInfo == null || fileInfo.isEmpty()) {
            return;
        }

        for (PublishFileInfoEntity fileInfoEntity : fileInfo) {
            if (fileInfoEntity == null) {
                continue;
            }
            if (fileInfoEntity.getContentIndex() == contentIndex) {
                media.setThumbWidth(fileInfoEntity.getThumbWidth());
                media.setThumbHeight(fileInfoEntity.getThumbHeight());
                media.setThumbDirection(fileInfoEntity.getThumbDirection());
                break;
            }
        }
    }

    /**
     * Returns the notes of the first entry with the given content index, or null when publishInfo
     * has no entries or none match.
     */
    public static String getNotesFromPublishInfo(int contentIndex, PublishStoryEntity publishInfo) {
        if (publishInfo == null || publishInfo.getFileInfoList() == null
            || publishInfo.getFileInfoList().isEmpty()) {
            return null;
        }

        for (PublishFileInfoEntity fileInfoEntity : publishInfo.getFileInfoList()) {
            if (fileInfoEntity != null && fileInfoEntity.getContentIndex() == contentIndex) {
                return fileInfoEntity.getNotes();
            }
        }
        return null;
    }

    public static String getStoryFileNotes(int contentIndex, List<PublishFileInfoEntity> fileInfo) {
        if (fileInfo == null || fileInfo.isEmpty()) {
            return "";
        }

        for (PublishFileInfoEntity fileInfoEntity : fileInfo) {
            if (fileInfoEntity != null && fileInfoEntity.getContentIndex() == contentIndex) {
                return fileInfoEntity.getNotes();
            }
        }
        return "";
    }

    /**
     * Sends the publish request under FUNCTYPE_PUBLISH_STORY, so a retry sends the same
     * sdkPublishStoryEntity again. Local records change only when mediaTag is 1. Tag 2, used by
     * UploadFileCallback after a failed upload, forwards the result and leaves the database alone.
     */
    public static int doPublishStory(PublishStoryEntity publishInfo, List<OutputFileInfoEntity> fileInfoList,
        String mediaKey, IRequestCallback<StoryIdEntity> callback, int mediaTag) {
        final SdkPublishStoryEntity sdkPublishStoryEntity =
            createPublishStoryEntity(publishInfo, fileInfoList, mediaKey, mediaTag);

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送建立故事的请求
                    service.publishStory(sdkPublishStoryEntity,
                        new StoryCallbackRetryAdapter<StoryIdEntity, SdkPublishStoryEntity>(callback,
                            sStoryHandler, FUNCTYPE_PUBLISH_STORY, sdkPublishStoryEntity) {
                            @Override
                            public void processEntity(int statusCode, StoryIdEntity data) {
                                // With mediaTag 1, the local input metadata kept under the publish
                                // id is deleted and the publish record is set to status 0 with the
                                // returned story id.
                                if (mediaTag == 1) {
                                    if (publishInfo != null) {
                                        StoryDataBaseManager.deleteStoryMetadataByPublishId(
                                            publishInfo.getPublishId());
                                    }
                                    StoryDataBaseManager.updatePublishStory(publishInfo, data, 0);
                                }
                                if (mCallback != null) {
                                    mCallback.onRequestSuccess(statusCode, data);
                                }
                            }

                            @Override
                            public void processFailure(int statusCode, String data) {
                                Helpers.concat("doPublishStory processFailure statusCode: ", statusCode);
                                if (mediaTag == 1) {
                                    // Picks the stored status from the server code: 20603 gives
                                    // status 3, any other code (for example 500) gives status 2.
                                    final int statusValue = statusCode == 20603 ? 3 : 2;
                                    StoryDataBaseManager.updatePublishStory(publishInfo, null, statusValue);
                                }
                                // Passes the failure to the base adapter with the publish id in
                                // place of the server's message, so callers can tell which publish
                                // failed.
                                super.processFailure(statusCode, checkAndGetPublishId(publishInfo));
                            }

                            @Override
                            public StoryIdEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (StoryIdEntity) Helpers.getParcelable(
                                    StoryIdEntity.class, data, "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * Sender-handler callback for the file upload. On both paths it frees the cookie named by the
     * first file's publish id and deletes the temporary encrypted files, then sends the publish
     * request with the media ids from the upload response. The first file's key is sent as the
     * story's media key.
     */
    private static class UploadFileCallback implements StoryFileSenderHandler.StoryFileSenderCallback {
        public IRequestCallback<StoryIdEntity> callback;

        public PublishStoryEntity publishInfo;

        public List<StoryFileEntity> sendFileList;

        public UploadStoryFileRespEntity respData;

        public String aesKey;

        public UploadFileCallback(PublishStoryEntity publishInfo, List<StoryFileEntity> sendFileList,
            IRequestCallback<StoryIdEntity> callback, UploadStoryFileRespEntity respData) {
            this.callback = callback;
            this.publishInfo = publishInfo;
            this.sendFileList = sendFileList;
            this.respData = respData;
            this.aesKey = sendFileList.get(0).getAesKey();
        }

        @Override
        public void onRequestFailure(int uploadCode) {
            Helpers.concat("StoryFileSenderHandler fail uploadCode is ", uploadCode);

            CaasCookieManager.freeCookie(sendFileList.get(0).getPublishId());

            deleteEncryptFiles(sendFileList);
            deleteFileList(sendFileList);
            StoryDataBaseManager.updatePublishStory(publishInfo, null, 2);
            doPublishStory(publishInfo, respData.getOutputFileInfoList(), aesKey,
                new IRequestCallback<StoryIdEntity>() {
                    @Override
                    public void onRequestSuccess(int statusCode, StoryIdEntity data) {
                        callback.onRequestFailure(statusCode, checkAndGetPublishId(publishInfo));
                    }

                    @Override
                    public void onRequestFailure(int statusCode, String desc) {
                        callback.onRequestFailure(statusCode, checkAndGetPublishId(publishInfo));
                    }
                }, 2);
        }

        @Override
        public void onRequestSuccess(int uploadCode) {
            Helpers.concat("StoryFileSenderHandler success uploadCode is ", uploadCode);

            CaasCookieManager.freeCookie(sendFileList.get(0).getPublishId());

            deleteEncryptFiles(sendFileList);

            doPublishStory(publishInfo, respData.getOutputFileInfoList(), aesKey,
                new IRequestCallback<StoryIdEntity>() {
                    @Override
                    public void onRequestSuccess(int statusCode, StoryIdEntity data) {
                        // 调Story存储类，存储元数据
                        createPublishStoryMetaData(publishInfo, sendFileList, data);
                        callback.onRequestSuccess(statusCode, data);
                    }

                    @Override
                    public void onRequestFailure(int statusCode, String desc) {
                        deleteFileList(sendFileList);
                        callback.onRequestFailure(statusCode, checkAndGetPublishId(publishInfo));
                    }
                }, 1);
        }
    }

    /**
     * Deletes only the temporary encrypted copies made by createInputFileInfo, for each file and
     * its thumbnail; the files at the plain file paths are kept.
     */
    public static void deleteEncryptFiles(List<StoryFileEntity> sendFileList) {
        if (sendFileList == null || sendFileList.isEmpty()) {
            return;
        }

        for (StoryFileEntity file : sendFileList) {
            if (file == null) {
                continue;
            }
            FileUtils.delete(file.getEncryptFilePath());
            if (file.getThumbFile() != null) {
                FileUtils.delete(file.getThumbFile().getEncryptFilePath());
            }
        }
    }

    /**
     * Deletes the file at the entity's plain path; a null entity or empty path does nothing.
     */
    public static void deleteFile(StoryFileEntity storyFileEntity) {
        if (storyFileEntity == null || TextUtils.isEmpty(storyFileEntity.getFilePath())) {
            return;
        }

        FileUtils.delete(storyFileEntity.getFilePath());
    }

    /**
     * delete story file cache file after send file fail
     *
     * @param sendFileList story file list
     */
    public static void deleteFileList(List<StoryFileEntity> sendFileList) {
        if (sendFileList == null || sendFileList.isEmpty()) {
            return;
        }

        for (StoryFileEntity file : sendFileList) {
            if (file == null) {
                continue;
            }
            deleteFile(file);
            if (file.getThumbFile() != null) {
                deleteFile(file.getThumbFile());
            }
        }
    }

    /**
     * Builds the stored story from the publish input plus the server's topic id and create time,
     * with remind tag and view count starting at 0. Each file is renamed to its media-id path
     * before its entry is built, and the result is written as JSON to the story disk cache under
     * the topic id. publishInfo and storyIdEntity must be non-null, and each file and thumbnail
     * must carry output info.
     */
    public static void createPublishStoryMetaData(PublishStoryEntity publishInfo, List<StoryFileEntity> sendFileList,
        StoryIdEntity storyIdEntity) {
        StoryInfoRespEntity storyInfoRespEntity = new StoryInfoRespEntity();
        storyInfoRespEntity.setTopicId(storyIdEntity.getTopicId());
        String accountId = SharedPreferencesUtils.getAccountId();
        storyInfoRespEntity.setAccountId(accountId);
        storyInfoRespEntity.setGroupIdList(publishInfo.getGroupIdList());
        storyInfoRespEntity.setStoryType(publishInfo.getStoryType());
        storyInfoRespEntity.setPrivatePolicy(publishInfo.getPrivatePolicy());
        storyInfoRespEntity.setContents(publishInfo.getContents());
        storyInfoRespEntity.setLocation(publishInfo.getLocation());
        storyInfoRespEntity.setDeviceName(publishInfo.getDeviceName());
        storyInfoRespEntity.setRemindTag(0);
        storyInfoRespEntity.setCreateTime(storyIdEntity.getCreateTime());
        storyInfoRespEntity.setViewTimes(0);
        storyInfoRespEntity.setPublishType(publishInfo.getPublishType());
        storyInfoRespEntity.setExtrasContents(publishInfo.getExtrasContents());
        storyInfoRespEntity.setDisplayDuration(publishInfo.getDisplayDuration());

        List<StoryFileRespEntity> storyFileList = new ArrayList<>();
        if (sendFileList != null && !sendFileList.isEmpty()) {
            for (StoryFileEntity file : sendFileList) {
                if (file == null) {
                    continue;
                }
                // 重命名（原始、缩略图)
                renameStoryFile(file);
                StoryFileRespEntity storyFileRespEntity = new StoryFileRespEntity();
                storyFileRespEntity.setMediaId(file.getOutputFileInfo().getMediaId());
                storyFileRespEntity.setContentSuffix(file.getOutputFileInfo().getContentSuffix());
                storyFileRespEntity.setFilePath(file.getFilePath());
                storyFileRespEntity.setContentIndex(file.getOutputFileInfo().getContentIndex());
                storyFileRespEntity.setNotes(getNotesFromPublishInfo(storyFileRespEntity.getContentIndex(), publishInfo));
                storyFileRespEntity.setShareFileType(file.getShareFileType());
                buildMetaMediaWidthAndHeight(storyFileRespEntity, publishInfo.getFileInfoList(),
                    storyFileRespEntity.getContentIndex());
                StoryFileEntity thumbFile = file.getThumbFile();
                if (thumbFile != null) {
                    StoryFileRespEntity thumbFileRespEntity = new StoryFileRespEntity();
                    thumbFileRespEntity.setMediaId(thumbFile.getOutputFileInfo().getMediaId());
                    thumbFileRespEntity.setContentSuffix(thumbFile.getOutputFileInfo().getContentSuffix());
                    thumbFileRespEntity.setFilePath(thumbFile.getFilePath());
                    // The thumbnail has no entry of its own in the publish file info list, so it
                    // takes its parent's content index and notes.
                    thumbFileRespEntity.setContentIndex(storyFileRespEntity.getContentIndex());
                    thumbFileRespEntity.setNotes(storyFileRespEntity.getNotes());
                    storyFileRespEntity.setThumbFile(thumbFileRespEntity);
                }
                storyFileList.add(storyFileRespEntity);
            }
        }

        final ShareEntity shareEntity = publishInfo.getShareContent();
        if (shareEntity != null) {
            storyInfoRespEntity.setShareContent(new ShareRespEntity(shareEntity));
        }

        storyInfoRespEntity.setStoryFileList(storyFileList);
        StoryFileDiskCacheHelper.getInstance().writeMetaDataToDisk(GsonUtils.parseJsonString(storyInfoRespEntity),
            storyInfoRespEntity.getTopicId(), sContext);
    }

    /**
     * Returns null for a null story; the file list is attached only when sendFileList has at least
     * one entry.
     */
    public static StoryInfoRespEntity createStoryInfoResp(StoryInfoEntity storyInfoEntity,
        List<StoryFileEntity> sendFileList) {
        if (storyInfoEntity == null) {
            return null;
        }

        StoryInfoRespEntity storyInfoRespEntity = createStoryInfoRespEntity(storyInfoEntity);
        if (sendFileList != null && !sendFileList.isEmpty()) {
            storyInfoRespEntity.setStoryFileList(getStoryFileList(sendFileList));
        }
        return storyInfoRespEntity;
    }

    /**
     * Copies the story fields one by one into a new response entity and wraps any share content in
     * a ShareRespEntity.
     */
    public static StoryInfoRespEntity createStoryInfoRespEntity(StoryInfoEntity officialStoryEntity) {
        StoryInfoRespEntity storyInfoRespEntity = new StoryInfoRespEntity();
        storyInfoRespEntity.setTopicId(officialStoryEntity.getTopicId());
        storyInfoRespEntity.setAccountId(officialStoryEntity.getAccountId());
        storyInfoRespEntity.setDeviceId(officialStoryEntity.getDeviceId());
        storyInfoRespEntity.setDeviceType(officialStoryEntity.getDeviceType());
        storyInfoRespEntity.setGroupIdList(officialStoryEntity.getGroupIdList());
        storyInfoRespEntity.setStoryType(officialStoryEntity.getStoryType());
        storyInfoRespEntity.setPrivatePolicy(officialStoryEntity.getPrivatePolicy());
        storyInfoRespEntity.setContents(officialStoryEntity.getContents());
        storyInfoRespEntity.setLocation(officialStoryEntity.getLocation());
        storyInfoRespEntity.setDeviceName(officialStoryEntity.getDeviceName());
        storyInfoRespEntity.setRemindTag(officialStoryEntity.getRemindTag());
        storyInfoRespEntity.setCreateTime(officialStoryEntity.getCreateTime());
        storyInfoRespEntity.setPublishType(officialStoryEntity.getPublishType());
        storyInfoRespEntity.setViewTimes(officialStoryEntity.getViewTimes());
        storyInfoRespEntity.setExtrasContents(officialStoryEntity.getExtrasContents());
        storyInfoRespEntity.setDisplayDuration(officialStoryEntity.getDisplayDuration());
        storyInfoRespEntity.setContactsList(officialStoryEntity.getContactsList());

        if (officialStoryEntity.getShareContent() != null) {
            storyInfoRespEntity.setShareContent(new ShareRespEntity(officialStoryEntity.getShareContent()));
        }
        return storyInfoRespEntity;
    }

    /**
     * Builds one response entry per non-null file. Media id, suffix, index, group and notes are
     * copied only when output info is present, while the local path and share type are always
     * copied. sendFileList must be non-null.
     */
    public static List<StoryFileRespEntity> getStoryFileList(List<StoryFileEntity> sendFileList) {
        List<StoryFileRespEntity> fileList = new ArrayList<>();

        for (StoryFileEntity file : sendFileList) {
            if (file == null) {
                continue;
            }
            StoryFileRespEntity storyFileRespEntity = new StoryFileRespEntity();
            OutputFileInfoEntity outputFileInfo = file.getOutputFileInfo();
            if (outputFileInfo != null) {
                storyFileRespEntity.setMediaId(outputFileInfo.getMediaId());
                storyFileRespEntity.setContentSuffix(outputFileInfo.getContentSuffix());
                storyFileRespEntity.setContentIndex(outputFileInfo.getContentIndex());
                storyFileRespEntity.setGroupId(outputFileInfo.getGroupId());
                storyFileRespEntity.setNotes(outputFileInfo.getNotes());
                buildStoryFileRespMediaWidthAndHeight(storyFileRespEntity, outputFileInfo);
            }

            storyFileRespEntity.setFilePath(file.getFilePath());
            storyFileRespEntity.setShareFileType(file.getShareFileType());
            StoryFileEntity thumbFile = file.getThumbFile();
            if (thumbFile != null) {
                StoryFileRespEntity thumbFileRespEntity = new StoryFileRespEntity();
                OutputFileInfoEntity thumbOutputFileInfo = thumbFile.getOutputFileInfo();
                if (thumbOutputFileInfo != null) {
                    thumbFileRespEntity.setMediaId(thumbOutputFileInfo.getMediaId());
                    thumbFileRespEntity.setContentSuffix(thumbOutputFileInfo.getContentSuffix());
                    thumbFileRespEntity.setContentIndex(thumbOutputFileInfo.getContentIndex());
                    thumbFileRespEntity.setGroupId(thumbOutputFileInfo.getGroupId());
                    thumbFileRespEntity.setNotes(thumbOutputFileInfo.getNotes());
                }
                thumbFileRespEntity.setFilePath(thumbFile.getFilePath());
                storyFileRespEntity.setThumbFile(thumbFileRespEntity);
            }
            fileList.add(storyFileRespEntity);
        }
        return fileList;
    }

    /**
     * Remembers the current paths, lets setDownloadFilePath compute the media-id paths, then
     * renames the file and its thumbnail on disk. If setDownloadFilePath leaves a path unchanged,
     * the rename is from a path to itself.
     */
    public static void renameStoryFile(StoryFileEntity fileEntity) {
        if (fileEntity == null || TextUtils.isEmpty(fileEntity.getFilePath())) {
            return;
        }

        String oldPath = fileEntity.getFilePath();
        String oldThumbPath = null;
        if (fileEntity.getThumbFile() != null) {
            oldThumbPath = fileEntity.getThumbFile().getFilePath();
        }

        setDownloadFilePath(fileEntity);

        String newPath = fileEntity.getFilePath();
        String newThumbPath = null;
        if (fileEntity.getThumbFile() != null) {
            newThumbPath = fileEntity.getThumbFile().getFilePath();
        }

        if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)) {
            File sourceFile = new File(oldPath);
            File destFile = new File(newPath);
            sourceFile.renameTo(destFile);
        }

        if (!TextUtils.isEmpty(oldThumbPath) && !TextUtils.isEmpty(newThumbPath)) {
            File sourceThumbFile = new File(oldThumbPath);
            File destThumbFile = new File(newThumbPath);
            sourceThumbFile.renameTo(destThumbFile);
        }
    }

    /**
     * Builds local paths under the user's Story directory as <mediaId>_origin<originSuffix> and
     * <mediaId>_thumb<thumbSuffix>. For media id M and suffix S the origin path ends in
     * Story/M_originS. It returns without changes when there is no file URL or root directory,
     * when the directory cannot be created, or when a path falls outside that directory.
     */
    public static void setDownloadFilePath(StoryFileEntity fileEntity) {
        if (fileEntity == null || TextUtils.isEmpty(fileEntity.getFileUrl())) {
            return;
        }

        String mediaId = fileEntity.getOutputFileInfo().getMediaId();
        String suffix = "";
        String suffixThumb = "";
        String suffixOrigin = "";

        OutputFileInfoEntity outputFileInfo = fileEntity.getOutputFileInfo();
        if (outputFileInfo != null) {
            suffixOrigin = outputFileInfo.getContentSuffix();
            if (outputFileInfo.getThumbOutputFile() != null) {
                suffixThumb = outputFileInfo.getThumbOutputFile().getContentSuffix();
            }
        }

        String mediaDir = FileUtils.getRootDirWithUserId(sContext);
        if (TextUtils.isEmpty(mediaDir)) {
            return;
        }

        StringBuilder fileDir = Helpers.newBuilder(mediaDir);
        fileDir.append(File.separator);
        fileDir.append("Story").append(File.separator);
        if (!CommonUtils.safeCreateFileDir(fileDir.toString())) {
            return;
        }
        // Despite its name, `suffix` holds the directory plus media id, which is the common base
        // of the origin and thumbnail paths.
        suffix = fileDir.toString() + mediaId;

        if (!TextUtils.isEmpty(suffix)) {
            StringBuilder mediaPath = new StringBuilder(suffix);
            mediaPath.append("_origin").append(suffixOrigin);
            // The media id and suffixes come from server data; the check keeps the built path
            // inside the Story directory when they contain separators or "..".
            if (!isPathInsideDir(fileDir.toString(), mediaPath.toString())) {
                return;
            }
            StringBuilder thumbPath = null;
            if (fileEntity.getThumbFile() != null) {
                thumbPath = new StringBuilder(suffix);
                thumbPath.append("_thumb").append(suffixThumb);
                if (!isPathInsideDir(fileDir.toString(), thumbPath.toString())) {
                    return;
                }
            }
            // Paths are assigned only after both checks pass, so the entity is never left with one
            // path updated and the other not.
            fileEntity.setFilePath(mediaPath.toString());
            if (fileEntity.getThumbFile() != null && thumbPath != null) {
                fileEntity.getThumbFile().setFilePath(thumbPath.toString());
            }
        }
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison. The trailing
     * separator stops a sibling such as /root/StoryX/a from matching base /root/Story. An
     * IOException counts as outside.
     */
    private static boolean isPathInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds one entry for each file that has output info: the content index becomes the image
     * type, and the version and local path come along. A null or empty input gives an empty list.
     */
    public static List<GroupImageData> createGroupImageData(List<StoryFileEntity> sendFileList) {
        List<GroupImageData> imageDataList = new ArrayList<>();
        if (sendFileList == null || sendFileList.isEmpty()) {
            return imageDataList;
        }

        for (StoryFileEntity file : sendFileList) {
            if (file == null) {
                continue;
            }

            if (file.getOutputFileInfo() != null) {
                GroupImageData groupImageData = new GroupImageData();
                groupImageData.setImageType(file.getOutputFileInfo().getContentIndex());
                groupImageData.setImageVersion(file.getOutputFileInfo().getVersion());
                groupImageData.setImagePath(file.getFilePath());
                imageDataList.add(groupImageData);
            }
        }
        return imageDataList;
    }

    /**
     * clear the story data of an account
     *
     * @param accountId account id
     * @return int
     */
    public static int clearStoryData(String accountId) {
        // The account id is used in a directory path, so it must be non-empty and pass
        // FileUtils.isValidName. JUSP_OK only means the work was queued on sStoryHandler. The
        // story cache, then the comment cache, then the Story media directory are cleared in that
        // order.
        if (TextUtils.isEmpty(accountId) || !FileUtils.isValidName(accountId)) {
            return JUSP_ERR;
        }
        if (sStoryHandler == null || StoryFileDiskCacheHelper.getInstance() == null
            || CommentFileDiskCacheHelper.getInstance() == null) {
            return JUSP_ERR;
        }
        sStoryHandler.post(() -> {
            StoryFileDiskCacheHelper.getInstance().clearStoryData(sContext, accountId);
            CommentFileDiskCacheHelper.getInstance().clearCommentData(sContext, accountId);
            clearStoryFileStorageData(accountId);
        });
        return JUSP_OK;
    }

    /**
     * Resolves the root directory for the given account, not the current one, and deletes its
     * Story subdirectory recursively when it exists.
     */
    public static void clearStoryFileStorageData(String accountId) {
        String mediaDir = FileUtils.getRootDirWithUserId(sContext, accountId);
        if (!TextUtils.isEmpty(mediaDir)) {
            StringBuilder fileDir = Helpers.newBuilder(mediaDir);
            fileDir.append(File.separator);
            fileDir.append("Story").append(File.separator);
            File filesDir = new File(fileDir.toString());
            if (filesDir.exists()) {
                FileUtils.deleteRecursive(sContext, filesDir);
            }
        }
    }

    /**
     * delete comment
     *
     * @param deleteCommentEntity delete comment info
     * @param callback request result
     * @return delete comment result
     */
    public int deleteComment(DeleteCommentEntity deleteCommentEntity, IRequestCallback<String> callback) {
        // On server success the local comment record is deleted before the caller is told; a
        // failure is logged and passed on unchanged.
        if (deleteCommentEntity == null) {
            return JUSP_ERR;
        }

        final SdkDeleteCommentEntity sdkdeleteCommentEntity = createSdkDeleteCommentEntity(deleteCommentEntity);

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送删除评论的请求
                    service.deleteComment(sdkdeleteCommentEntity,
                        new SdkCallbackAdapter<String>(callback, sStoryHandler) {
                            @Override
                            public void processEntity(int statusCode, String data) {
                                // 调Story存储类，删除数据库元数据
                                StoryDataBaseManager.deleteComment(deleteCommentEntity);

                                if (mCallback != null) {
                                    mCallback.onRequestSuccess(statusCode, data);
                                }
                            }

                            @Override
                            public void processFailure(int statusCode, String desc) {
                                Helpers.concat("deleteComment processFailure: ", statusCode);
                                super.processFailure(statusCode, desc);
                            }

                            @Override
                            public String processBundle(int statusCode, Bundle data) throws ClassCastException {
                                return data.getString("RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    private SdkDeleteCommentEntity createSdkDeleteCommentEntity(DeleteCommentEntity deleteCommentEntity) {
        SdkDeleteCommentEntity sdkDeleteCommentEntity = new SdkDeleteCommentEntity();
        sdkDeleteCommentEntity.setDeviceType(deleteCommentEntity.getDeviceType());
        sdkDeleteCommentEntity.setTopicId(deleteCommentEntity.getTopicId());
        sdkDeleteCommentEntity.setCommentsId(deleteCommentEntity.getCommentsId());
        sdkDeleteCommentEntity.setCreateUserId(deleteCommentEntity.getCreateUserId());
        sdkDeleteCommentEntity.setGroupIdList(deleteCommentEntity.getGroupIdList());
        sdkDeleteCommentEntity.setPublishType(deleteCommentEntity.getPublishType());
        return sdkDeleteCommentEntity;
    }

    private SdkPublishCommentEntity createSdkPublishCommentEntity(PublishCommentEntity publishCommentEntity) {
        SdkPublishCommentEntity sdkPublishCommentEntity = new SdkPublishCommentEntity();
        sdkPublishCommentEntity.setDeviceType(publishCommentEntity.getDeviceType());
        sdkPublishCommentEntity.setTopicId(publishCommentEntity.getTopicId());
        sdkPublishCommentEntity.setCommentsType(publishCommentEntity.getCommentsType());
        sdkPublishCommentEntity.setCommentsUser(publishCommentEntity.getCommentsUser());
        sdkPublishCommentEntity.setCommentsInfo(publishCommentEntity.getCommentsInfo());
        sdkPublishCommentEntity.setGroupIdList(publishCommentEntity.getGroupIdList());
        sdkPublishCommentEntity.setCommentsId(publishCommentEntity.getCommentsId());
        sdkPublishCommentEntity.setPublishType(publishCommentEntity.getPublishType());
        return sdkPublishCommentEntity;
    }

    /**
     * delete story
     *
     * @param deleteStoryEntity deleteStory info
     * @param callback request result
     * @return delete story result
     */
    public int deleteStory(DeleteStoryEntity deleteStoryEntity, IRequestCallback<String> callback) {
        // Local-only deletion posts the database removal to sStoryHandler and reports 200 with the
        // publish id, without contacting the server. A published story is deleted on the server
        // first, and the local record is removed only after the server confirms.
        if (deleteStoryEntity == null || !deleteStoryEntity.isValid()) {
            return JUSP_ERR;
        }

        // 发布状态非0时只执行本地数据删除逻辑
        if (deleteStoryEntity.getPublishStatus() != 0) {
            sStoryHandler.post(() -> {
                StoryDataBaseManager.deletePublishStory(deleteStoryEntity);
                if (callback != null) {
                    callback.onRequestSuccess(200, deleteStoryEntity.getPublishId());
                }
            });
            return JUSP_OK;
        }

        SdkDeleteStoryEntity sdkDeleteStoryEntity = new SdkDeleteStoryEntity();
        sdkDeleteStoryEntity.setDeviceType(deleteStoryEntity.getDeviceType());
        sdkDeleteStoryEntity.setTopicId(deleteStoryEntity.getTopicId());
        sdkDeleteStoryEntity.setGroupIdList(deleteStoryEntity.getGroupIdList());
        sdkDeleteStoryEntity.setPublishType(deleteStoryEntity.getPublishType());
        sdkDeleteStoryEntity.setMakePrivate(deleteStoryEntity.getMakePrivate());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送删除故事的请求
                    service.deleteStory(sdkDeleteStoryEntity,
                        new SdkCallbackAdapter<String>(callback, sStoryHandler) {
                            @Override
                            public void processEntity(int statusCode, String data) {
                                // 调Story存储类，删除数据库元数据
                                StoryDataBaseManager.deletePublishStory(deleteStoryEntity);

                                if (mCallback != null) {
                                    mCallback.onRequestSuccess(statusCode, data);
                                }
                            }

                            @Override
                            public String processBundle(int statusCode, Bundle data) throws ClassCastException {
                                return data.getString("RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * get new storys user list
     *
     * @param newStorysUserListEntity query list info
     * @param callback request result
     * @return request result
     */
    public int getNewStorysUserList(NewStorysUserListEntity newStorysUserListEntity,
        IRequestCallback<List<StoryInfoRespEntity>> callback) {
        // Callback chain: the SDK adapter parses the Bundle, GetStoryCallback downloads files with
        // download type 1 and forces publish type 1, and DefaultStoryCallback stores the list with
        // query type 1 before the caller gets it.
        if (newStorysUserListEntity == null) {
            return JUSP_ERR;
        }

        final SdkBaseStoryEntity request = new SdkBaseStoryEntity();
        request.setDeviceType(newStorysUserListEntity.getDeviceType());
        request.setNeedStoryInfo(newStorysUserListEntity.getNeedStoryInfo());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service接口获取新故事的用户列表
                    service.getNewStorysUserList(request, new SdkCallbackAdapter<GetStoryRespEntity>(
                        new GetStoryCallback(new DefaultStoryCallback(callback, 1), 1, true), sStoryHandler) {
                        @Override
                        public GetStoryRespEntity processBundle(int statusCode, Bundle data)
                            throws ClassCastException {
                            return (GetStoryRespEntity) Helpers.getParcelable(GetStoryRespEntity.class, data,
                                "RESULT");
                        }
                    });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * get story variable info
     *
     * @param storyVariableInfoListEntity get story info
     * @param callback request result
     * @return get story result
     */
    public int getStoryVariableInfo(StoryVariableInfoListEntity storyVariableInfoListEntity,
        IRequestCallback<StoryVariableInfoRespEntity> callback) {
        // On success the returned view counts are written to the database before the caller is
        // told.
        if (storyVariableInfoListEntity == null) {
            return JUSP_ERR;
        }

        final SdkStoryVariableInfoListEntity request = new SdkStoryVariableInfoListEntity();
        request.setDeviceType(storyVariableInfoListEntity.getDeviceType());
        request.setQueryAccountId(storyVariableInfoListEntity.getQueryAccountId());
        request.setTopicIdList(storyVariableInfoListEntity.getTopicIdList());
        request.setQueryType(storyVariableInfoListEntity.getQueryType());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送故事状态信息变更的请求
                    service.getStoryVariableInfo(request,
                        new SdkCallbackAdapter<StoryVariableInfoRespEntity>(callback, sStoryHandler) {
                            @Override
                            public void processEntity(int statusCode, StoryVariableInfoRespEntity data) {
                                // 调Story存储类，存储元数据
                                StoryDataBaseManager.updateMomentViewTimes(data);

                                if (mCallback != null) {
                                    mCallback.onRequestSuccess(statusCode, data);
                                }
                            }

                            @Override
                            public StoryVariableInfoRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (StoryVariableInfoRespEntity) Helpers.getParcelable(
                                    StoryVariableInfoRespEntity.class, data, "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * get group comment information
     *
     * @param commentEntity group story comment param
     * @param callback request result
     * @return get result
     */
    public int getGroupComment(GetGroupCommentEntity commentEntity,
        IRequestCallback<GetGroupCommentRespEntity> callback) {
        // Each returned comment is written to the comment disk cache, then the whole response is
        // inserted into the database, and then the caller is told.
        if (commentEntity == null) {
            return JUSP_ERR;
        }

        final SdkGetGroupCommentEntity request = new SdkGetGroupCommentEntity();
        request.setDeviceType(commentEntity.getDeviceType());
        request.setTopicIdList(commentEntity.getTopicIdList());
        request.setPublishType(commentEntity.getPublishType());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.getGroupComment(request, new SdkCallbackAdapter<GetGroupCommentRespEntity>(callback,
                        sStoryHandler) {
                        @Override
                        public void processEntity(int statusCode, GetGroupCommentRespEntity data) {
                            // 调Story存储类，存储元数据
                            writeCommentsToDiskCache(data);
                            StoryDataBaseManager.insertPublishComments(null, data);

                            if (mCallback != null) {
                                mCallback.onRequestSuccess(statusCode, data);
                            }
                        }

                        @Override
                        public GetGroupCommentRespEntity processBundle(int statusCode, Bundle data)
                            throws ClassCastException {
                            return (GetGroupCommentRespEntity) Helpers.getParcelable(
                                GetGroupCommentRespEntity.class, data, "RESULT");
                        }
                    });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * get group story
     *
     * @param getGroupStoryEntity group story param
     * @param queryType query type
     * @param callback request result
     * @return get result
     */
    public int getGroupStory(GetGroupStoryEntity getGroupStoryEntity, int queryType,
        IRequestCallback<List<StoryInfoRespEntity>> callback) {
        // Unlike getNewStorysUserList, isOnlyForStory is false here, so each story keeps the
        // publish type the server sent; the caller's queryType is used for the database insert.
        if (getGroupStoryEntity == null) {
            return JUSP_ERR;
        }

        final SdkGetGroupStoryEntity request = new SdkGetGroupStoryEntity();
        request.setDeviceType(getGroupStoryEntity.getDeviceType());
        request.setFromTopicId(getGroupStoryEntity.getFromTopicId());
        request.setGroupId(getGroupStoryEntity.getGroupId());
        request.setMaxNum(getGroupStoryEntity.getMaxNum());
        request.setTopicId(getGroupStoryEntity.getTopicId());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.getGroupStory(request,
                        new SdkCallbackAdapter<GetStoryRespEntity>(new GetStoryCallback(
                            new DefaultStoryCallback(callback, queryType), 1, false), sStoryHandler) {
                            @Override
                            public GetStoryRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (GetStoryRespEntity) Helpers.getParcelable(GetStoryRespEntity.class, data,
                                    "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * get user story
     *
     * @param getUserStoryEntity user story param
     * @param queryType query type
     * @param callback request result
     * @return get result
     */
    public int getUserStory(GetUserStoryEntity getUserStoryEntity, int queryType,
        IRequestCallback<List<StoryInfoRespEntity>> callback) {
        // The entity must pass isValid. Results run through the same GetStoryCallback and
        // DefaultStoryCallback chain as getGroupStory.
        if (getUserStoryEntity == null || !getUserStoryEntity.isValid()) {
            return JUSP_ERR;
        }

        final SdkGetUserStoryEntity request = new SdkGetUserStoryEntity();
        request.setDeviceType(getUserStoryEntity.getDeviceType());
        request.setQueryAccountId(getUserStoryEntity.getQueryAccountId());
        request.setFromTopicId(getUserStoryEntity.getFromTopicId());
        request.setMaxNum(getUserStoryEntity.getMaxNum());
        request.setQueryType(getUserStoryEntity.getQueryType());
        request.setStoryType(getUserStoryEntity.getStoryType());
        request.setTopicId(getUserStoryEntity.getTopicId());
        request.setOptType(getUserStoryEntity.getOptType());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.getUserStory(request,
                        new SdkCallbackAdapter<GetStoryRespEntity>(new GetStoryCallback(
                            new DefaultStoryCallback(callback, queryType), 1, false),
                            sStoryHandler) {
                            @Override
                            public GetStoryRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (GetStoryRespEntity) Helpers.getParcelable(GetStoryRespEntity.class, data,
                                    "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * view story by account id
     *
     * @param viewStoryEntity view story param
     * @param queryType query type
     * @param callback request result
     * @return get result
     */
    public int viewStoryByAccountId(ViewStoryByAccountIdEntity viewStoryEntity, int queryType,
        IRequestCallback<List<StoryInfoRespEntity>> callback) {
        // Uses the same chain as getUserStory, but with isOnlyForStory true, so each returned
        // story is stored with publish type 1.
        if (viewStoryEntity == null || !viewStoryEntity.isValid()) {
            return JUSP_ERR;
        }

        final SdkViewStoryByAccountIdEntity request = new SdkViewStoryByAccountIdEntity();
        request.setDeviceType(viewStoryEntity.getDeviceType());
        request.setQueryAccountId(viewStoryEntity.getQueryAccountId());
        request.setFromTopicId(viewStoryEntity.getFromTopicId());
        request.setMaxNum(viewStoryEntity.getMaxNum());
        request.setStoryOrder(viewStoryEntity.getStoryOrder());
        request.setScenario(viewStoryEntity.getScenario());
        request.setResponseType(viewStoryEntity.getResponseType());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.viewStoryByAccountId(request,
                        new SdkCallbackAdapter<GetStoryRespEntity>(new GetStoryCallback(
                            new DefaultStoryCallback(callback, queryType), 1, true),
                            sStoryHandler) {
                            @Override
                            public GetStoryRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (GetStoryRespEntity) Helpers.getParcelable(GetStoryRespEntity.class, data,
                                    "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * query account has story
     *
     * @param queryAccountHasStoryEntity query accounts param
     * @param callback request result
     * @return get result
     */
    public int queryAccountHasStory(QueryAccountHasStoryEntity queryAccountHasStoryEntity,
        IRequestCallback<QueryAccountHasStoryRspEntity> callback) {
        // A pass-through query: the response goes straight to the caller with no database or cache
        // update.
        if (queryAccountHasStoryEntity == null) {
            return JUSP_ERR;
        }

        final SdkQueryAccountHasStoryEntity request = new SdkQueryAccountHasStoryEntity();
        request.setDeviceType(queryAccountHasStoryEntity.getDeviceType());
        request.setQueryAccounts(queryAccountHasStoryEntity.getQueryAccounts());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.queryAccountHasStory(request,
                        new SdkCallbackAdapter<QueryAccountHasStoryRspEntity>(callback, sStoryHandler) {
                            @Override
                            public QueryAccountHasStoryRspEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (QueryAccountHasStoryRspEntity) Helpers.getParcelable(
                                    QueryAccountHasStoryRspEntity.class, data, "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * delete publish story
     *
     * @param deleteStoryEntity deleteStoryEntity deleteStory info
     */
    public void deletePublishStory(final StoryDeleteEntity deleteStoryEntity) {
        // Work is posted to sStoryHandler. Publish type 1 sets the flag passed to the database
        // delete and also clears the story id from linked messages. Listeners are notified last,
        // after the local data is gone.
        if (deleteStoryEntity == null) {
            return;
        }

        sStoryHandler.post(() -> {
            boolean isCaasMessage = deleteStoryEntity.getPublishType() == 1;
            StoryDataBaseManager.deletePublishStory(deleteStoryEntity.getTopicId(), deleteStoryEntity.getGroupId(),
                true, isCaasMessage);
            if (isCaasMessage) {
                MessageDataManager.clearStoryIdOfMessage(
                    sContext, deleteStoryEntity.getTopicId(), null, true);
            }
            callStoryListener(deleteStoryEntity);
        });
    }

    /**
     * update risky story
     *
     * @param updateStoryEntity updateStoryEntity update story info
     */
    public void updateRiskyStory(final StoryDeleteEntity updateStoryEntity) {
        // The database update runs before listeners are notified, both in one task on
        // sStoryHandler, so listeners read the updated state.
        if (updateStoryEntity == null) {
            return;
        }

        sStoryHandler.post(() -> {
            StoryDataBaseManager.updateRiskyStory(updateStoryEntity);
            callStoryListener(updateStoryEntity);
        });
    }

    /**
     * get group story count
     *
     * @param storyCountEntity group story count param
     * @param callback request result
     * @return get result
     */
    public static int getGroupStoryCount(GroupStoryCountEntity storyCountEntity,
        IRequestCallback<GroupStoryCountRespEntity> callback) {
        // On success the group's story count is written to the database before the caller is told.
        if (storyCountEntity == null || !storyCountEntity.isValid()) {
            return JUSP_ERR;
        }

        final SdkGroupStoryCountEntity request = new SdkGroupStoryCountEntity();
        request.setDeviceType(storyCountEntity.getDeviceType());
        request.setGroupId(storyCountEntity.getGroupId());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.getGroupStoryCount(request,
                        new SdkCallbackAdapter<GroupStoryCountRespEntity>(callback, sStoryHandler) {
                            @Override
                            public void processEntity(int statusCode, GroupStoryCountRespEntity data) {
                                StoryDataBaseManager.updateGroupStoryCount(data);

                                if (mCallback != null) {
                                    mCallback.onRequestSuccess(statusCode, data);
                                }
                            }

                            @Override
                            public GroupStoryCountRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (GroupStoryCountRespEntity) Helpers.getParcelable(
                                    GroupStoryCountRespEntity.class, data, "RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * update story view times
     *
     * @param viewTimesEntity view times info
     */
    public void updateStoryViewTimes(final ViewTimesEntity viewTimesEntity) {
        // The database update and listener notification run in one task on sStoryHandler, in that
        // order.
        if (viewTimesEntity == null) {
            return;
        }
        sStoryHandler.post(() -> {
            StoryDataBaseManager.updateStoryViewTimes(viewTimesEntity);
            callStoryListener(viewTimesEntity);
        });
    }

    /**
     * get official story information
     *
     * @param getStoryRespEntity official story param
     */
    public void getOfficialStoryInfo(final GetStoryRespEntity getStoryRespEntity) {
        // A null entity or null story list notifies listeners at once on the calling thread,
        // possibly with null. Otherwise the downloads start in a task posted to sStoryHandler,
        // with download type 1.
        if (getStoryRespEntity == null || getStoryRespEntity.getStoryInfoList() == null) {
            callStoryListener(getStoryRespEntity);
            return;
        }

        sStoryHandler.post(() -> new GetOfficialStoryCallback(getStoryRespEntity, 1)
            .downloadData(getStoryRespEntity));
    }

    /**
     * query group image information
     *
     * @param queryGroupImageEntity query group image param
     * @param callback request result
     * @return get result
     */
    public int queryGroupImage(QueryGroupImageEntity queryGroupImageEntity,
        IRequestCallback<List<StoryFileRespEntity>> callback) {
        // DownloadFileCallback gets download type 3 and a null topic id, so the metadata update
        // after download receives a null topic id.
        if (queryGroupImageEntity == null) {
            return JUSP_ERR;
        }

        final SdkQueryGroupImageEntity request = new SdkQueryGroupImageEntity();
        request.setDeviceType(queryGroupImageEntity.getDeviceType());
        request.setGroupList(queryGroupImageEntity.getGroupList());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    service.queryGroupImage(request, new SdkCallbackAdapter<UploadStoryFileRespEntity>(
                        new DownloadFileCallback(callback, 3, null),
                        sStoryHandler) {
                        @Override
                        public UploadStoryFileRespEntity processBundle(int statusCode, Bundle data)
                            throws ClassCastException {
                            return (UploadStoryFileRespEntity) Helpers.getParcelable(
                                UploadStoryFileRespEntity.class, data, "RESULT");
                        }
                    });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * Final stage of the story queries. A null list is turned into a failure with an empty
     * message; otherwise the stories are stored with queryType and their comments saved before the
     * caller is told.
     */
    private static class DefaultStoryCallback {
        public IRequestCallback<List<StoryInfoRespEntity>> callback;

        public int queryType;

        public DefaultStoryCallback(IRequestCallback<List<StoryInfoRespEntity>> callback, int queryType) {
            this.callback = callback;
            this.queryType = queryType;
        }

        private void onRequestFailure(int statusCode, String data) {
            if (callback != null) {
                callback.onRequestFailure(statusCode, data);
            }
        }

        private void onRequestSuccess(int statusCode, List<StoryInfoRespEntity> data) {
            if (data == null) {
                if (callback != null) {
                    callback.onRequestFailure(statusCode, "");
                }
                return;
            }
            // 调Story存储类，存储元数据
            StoryDataBaseManager.insertPublishStory(data, queryType);
            insertCommentWithStory(data);
            if (callback != null) {
                callback.onRequestSuccess(statusCode, data);
            }
        }
    }

    public static void callStoryListener(GetStoryRespEntity getStoryRespEntity) {
        // Notifies every non-null listener registered in HwStoryManager.sStoryEventListeners; the
        // other callStoryListener overloads below do the same for other events.
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onOfficialStoryPublish(getStoryRespEntity);
            }
        }
    }

    /**
     * Fans out one unit of work per returned story and counts down storyCount; the caller gets the
     * collected list when the count reaches zero. Stories with files are downloaded in the
     * background, so list order follows completion, not server order. For example, with [null,
     * story without files, story with files] the count goes 3→2→1, and the download result takes
     * it to 0.
     */
    private static class GetStoryCallback implements IRequestCallback<GetStoryRespEntity> {
        public DefaultStoryCallback callback;

        public List<StoryInfoRespEntity> storyInfoRespList = new ArrayList<>();

        public int downloadType;

        public int storyCount = 0;

        public boolean isOnlyForStory;

        public GetStoryCallback(DefaultStoryCallback callback, int downloadType, boolean isQueryForStory) {
            this.callback = callback;
            this.downloadType = downloadType;
            this.isOnlyForStory = isQueryForStory;
        }

        @Override
        public void onRequestFailure(int statusCode, String data) {
            if (callback != null) {
                callback.onRequestFailure(statusCode, data);
            }
        }

        @Override
        public void onRequestSuccess(int statusCode, GetStoryRespEntity data) {
            // A null or empty story list is passed on as a null list, which DefaultStoryCallback
            // reports as a failure.
            if (data == null || data.getStoryInfoList() == null || data.getStoryInfoList().isEmpty()) {
                callback.onRequestSuccess(statusCode, null);
                return;
            }

            // The count starts at the full list size, and each story lowers it once: when it is
            // null, when it lacks an id, when it has no files, or when its download finishes.
            storyCount = data.getStoryInfoList().size();
            Helpers.newBuilder("getStory storyCount is ").append(storyCount).toString();

            for (StoryInfoEntity story : data.getStoryInfoList()) {
                if (story == null) {
                    --storyCount;
                    if (storyCount == 0 && callback != null) {
                        callback.onRequestSuccess(statusCode, storyInfoRespList);
                    }
                    continue;
                }

                // A story without topic id or account id is returned as it is: nothing is
                // downloaded or written to disk, and only the account id and publish type are
                // adjusted.
                if (story.getTopicId() == null || story.getAccountId() == null) {
                    StoryInfoRespEntity storyInfoRespEntity = createStoryInfoResp(story, null);
                    if (storyInfoRespEntity != null) {
                        storyInfoRespEntity.setAccountId(story.getAccountId());
                        storyInfoRespEntity.setPublishType(isOnlyForStory ? 1 : storyInfoRespEntity.getPublishType());
                        storyInfoRespList.add(storyInfoRespEntity);
                    }
                    --storyCount;

                    if (storyCount == 0 && callback != null) {
                        callback.onRequestSuccess(statusCode, storyInfoRespList);
                    }
                    continue;
                }

                final List<CommentsEntity> commentsEntityList = story.getCommentsList();
                if (story.getOutputFileInfoList() != null) {
                    final StoryFileReceiverHandler.StoryFileReceiverParams params =
                        new StoryFileReceiverHandler.StoryFileReceiverParams();

                    // The cookie from CaasCookieManager names this story's download batch; it is
                    // released in the download success callback.
                    int cookie = CaasCookieManager.next();
                    params.setDownloadId(cookie);

                    final SdkShareEntity shareEntity = story.getShareContent();
                    List<StoryFileEntity> downloadFileList = new ArrayList<>();

                    for (OutputFileInfoEntity fileInfo : story.getOutputFileInfoList()) {
                        if (fileInfo == null) {
                            continue;
                        }

                        StoryFileEntity storyFileEntity = new StoryFileEntity();
                        storyFileEntity.setOutputFileInfo(fileInfo);
                        storyFileEntity.setFileUrl(fileInfo.getUrl());
                        storyFileEntity.setFileType(story.getStoryType());
                        storyFileEntity.setAesKey(story.getAesKey());
                        // Every file and thumbnail of the story carries the batch cookie as its
                        // publish id.
                        storyFileEntity.setPublishId(cookie);

                        if (fileInfo.getThumbOutputFile() != null) {
                            StoryFileEntity thumbFile = new StoryFileEntity();
                            thumbFile.setOutputFileInfo(fileInfo.getThumbOutputFile());
                            thumbFile.setFileUrl(fileInfo.getThumbOutputFile().getUrl());
                            // Thumbnails always get file type 1, whatever the story type.
                            thumbFile.setFileType(1);
                            thumbFile.setAesKey(story.getAesKey());
                            thumbFile.setPublishId(cookie);
                            storyFileEntity.setThumbFile(thumbFile);
                        }

                        // Order matters: the share type and download paths read the output info
                        // set above, and the thumbnail size is copied last.
                        setShareFileInfo(fileInfo, shareEntity, storyFileEntity);
                        setDownloadFilePath(storyFileEntity);
                        setMediaWidthAndHeight(fileInfo, storyFileEntity);
                        downloadFileList.add(storyFileEntity);
                    }
                    params.setDownloadFileList(downloadFileList);

                    params.setCallback(new StoryFileReceiverHandler.StoryFileReceiverCallback() {
                        @Override
                        public void onRequestFailure(int downloadCode) {
                            Helpers.newBuilder("onRequestFailure from ReceiverHandler storyCount is ")
                                .append(storyCount).append(" downloadCode: ").append(downloadCode).toString();
                            // A failed download lowers the count and reports a failure tagged with
                            // the story's topic id. If it was the last story and others succeeded,
                            // a success with the partial list follows. For example, two downloads
                            // where the first succeeds and the second fails give one failure, then
                            // a success with one story.
                            --storyCount;
                            if (callback != null) {
                                callback.onRequestFailure(downloadCode, story.getTopicId());
                                if (storyCount == 0 && storyInfoRespList.size() > 0) {
                                    callback.onRequestSuccess(200, storyInfoRespList);
                                }
                            }
                        }

                        @Override
                        public void onRequestSuccess(int downloadCode) {
                            CaasCookieManager.freeCookie(cookie);
                            Helpers.newBuilder("onRequestSuccess from ReceiverHandler storyCount is ")
                                .append(storyCount).toString();
                            --storyCount;
                            // Built from downloadFileList, whose entries now hold the local paths
                            // from setDownloadFilePath. The story is written to the disk cache
                            // under its topic id before it joins the list.
                            StoryInfoRespEntity storyInfoRespEntity = createStoryInfoResp(story, downloadFileList);
                            storyInfoRespEntity.setCurrentTime(data.getCurrentTime());
                            storyInfoRespEntity.setPublishType(
                                isOnlyForStory ? 1 : storyInfoRespEntity.getPublishType());
                            if (commentsEntityList != null && !commentsEntityList.isEmpty()) {
                                storyInfoRespEntity.setCommentsList(commentsEntityList);
                            }

                            StoryFileDiskCacheHelper.getInstance()
                                .writeMetaDataToDisk(GsonUtils.parseJsonString(storyInfoRespEntity),
                                    story.getTopicId(), sContext);
                            storyInfoRespList.add(storyInfoRespEntity);

                            if (storyCount == 0 && callback != null) {
                                callback.onRequestSuccess(statusCode, storyInfoRespList);
                            }
                        }
                    });
                    // The download type (1 for the story queries here) is the message `what`, so
                    // the receiver handler can choose how to download.
                    sStoryReceiverHandler.obtainMessage(downloadType, params).sendToTarget();
                } else {
                    // Stories without files are finished at once on this thread, with no download
                    // step.
                    --storyCount;

                    StoryInfoRespEntity storyInfoRespEntity = createStoryInfoResp(story, null);
                    storyInfoRespEntity.setCurrentTime(data.getCurrentTime());
                    storyInfoRespEntity.setPublishType(isOnlyForStory ? 1 : storyInfoRespEntity.getPublishType());
                    if (commentsEntityList != null && !commentsEntityList.isEmpty()) {
                        storyInfoRespEntity.setCommentsList(commentsEntityList);
                    }

                    StoryFileDiskCacheHelper.getInstance().writeMetaDataToDisk(
                        GsonUtils.parseJsonString(storyInfoRespEntity), story.getTopicId(), sContext);
                    storyInfoRespList.add(storyInfoRespEntity);

                    if (storyCount == 0 && callback != null) {
                        callback.onRequestSuccess(statusCode, storyInfoRespList);
                    }
                }
            }
        }
    }

    /**
     * Sender-handler callback for group image uploads, the same pattern as UploadFileCallback.
     * Both paths delete the temporary encrypted files, then notify the server with the upload
     * response and the first file's key. On failure the local copies are also deleted, and the
     * notify is sent with tag 2.
     */
    private static class UploadGroupImageCallback implements StoryFileSenderHandler.StoryFileSenderCallback {
        public IRequestCallback<List<GroupImageData>> callback;

        public UpdateGroupImageEntity updateInfo;

        public List<StoryFileEntity> sendFileList;

        public GroupImageRespEntity rspData;

        public String aesKey;

        public UploadGroupImageCallback(UpdateGroupImageEntity updateInfo, List<StoryFileEntity> sendFileList,
            IRequestCallback<List<GroupImageData>> callback, GroupImageRespEntity rspData) {
            this.updateInfo = updateInfo;
            this.sendFileList = sendFileList;
            this.callback = callback;
            this.rspData = rspData;
            this.aesKey = sendFileList.get(0).getAesKey();
        }

        @Override
        public void onRequestFailure(int uploadCode) {
            Helpers.concat("UploadGroupImageCallback fail uploadCode is ", uploadCode);
            deleteEncryptFiles(sendFileList);
            deleteFileList(sendFileList);

            doNotifyGroupImage(updateInfo, rspData, aesKey, new IRequestCallback<String>() {
                @Override
                public void onRequestSuccess(int statusCode, String data) {
                    // After a failed upload the caller gets a failure even when the notify call
                    // succeeds.
                    callback.onRequestFailure(statusCode, "upload group image fail");
                }

                @Override
                public void onRequestFailure(int statusCode, String desc) {
                    callback.onRequestFailure(statusCode, desc);
                }
            }, 2);
        }

        @Override
        public void onRequestSuccess(int uploadCode) {
            Helpers.concat("UploadGroupImageCallback success uploadCode is ", uploadCode);

            deleteEncryptFiles(sendFileList);

            doNotifyGroupImage(updateInfo, rspData, aesKey, new IRequestCallback<String>() {
                @Override
                public void onRequestSuccess(int statusCode, String data) {
                    // The returned image data is built from the local files, which by now carry
                    // the server's output info.
                    callback.onRequestSuccess(statusCode, createGroupImageData(sendFileList));
                }

                @Override
                public void onRequestFailure(int statusCode, String desc) {
                    deleteFileList(sendFileList);
                    callback.onRequestFailure(statusCode, desc);
                }
            }, 1);
        }
    }

    /**
     * Builds one image entry per non-null output: it holds the mediaTag, the shared AES key, the
     * content index as image type, and origin and thumbnail ids and suffixes. With no response
     * data an empty list is sent. This request uses a plain adapter, so nothing is retried.
     */
    public static void doNotifyGroupImage(UpdateGroupImageEntity updateGroupImageEntity,
        GroupImageRespEntity rspData, String aesKey, IRequestCallback<String> callback, int mediaTag) {
        NotifyGroupImageEntity notifyGroupImageEntity = new NotifyGroupImageEntity();
        notifyGroupImageEntity.setDeviceType(updateGroupImageEntity.getDeviceType());
        notifyGroupImageEntity.setGroupId(updateGroupImageEntity.getGroupId());
        List<GroupImageMediaIdEntity> imageInfoList = new ArrayList<>();
        if (rspData != null && rspData.getOutputFileInfoList() != null && !rspData.getOutputFileInfoList().isEmpty()) {
            for (OutputFileInfoEntity fileInfo : rspData.getOutputFileInfoList()) {
                if (fileInfo == null) {
                    continue;
                }

                GroupImageMediaIdEntity groupImageMediaIdEntity = new GroupImageMediaIdEntity();
                groupImageMediaIdEntity.setMediaTag(mediaTag);
                groupImageMediaIdEntity.setAesKey(aesKey);
                groupImageMediaIdEntity.setImageType(fileInfo.getContentIndex());
                MediaIdEntity mediaIdEntity = new MediaIdEntity();
                mediaIdEntity.setOriginId(fileInfo.getMediaId());
                mediaIdEntity.setOriginSuffix(fileInfo.getContentSuffix());
                if (fileInfo.getThumbOutputFile() != null) {
                    mediaIdEntity.setThumbId(fileInfo.getThumbOutputFile().getMediaId());
                    mediaIdEntity.setThumbSuffix(fileInfo.getThumbOutputFile().getContentSuffix());
                }
                groupImageMediaIdEntity.setMediaId(mediaIdEntity);

                imageInfoList.add(groupImageMediaIdEntity);
            }
        }
        notifyGroupImageEntity.setImageInfoList(imageInfoList);

        new SdkRequestAdapter<ICaasStoryService>() {
            @Override
            public int work(ICaasStoryService service) throws RemoteException {
                service.notifyGroupImage(notifyGroupImageEntity,
                    new SdkCallbackAdapter<String>(callback, sStoryHandler) {
                        @Override
                        public String processBundle(int statusCode, Bundle data) throws ClassCastException {
                            return data.getString("RESULT");
                        }
                    });
                return JUSP_OK;
            }
        }.request(sStoryService);
    }

    /**
     * Sender-handler callback that runs after the group image files have been copied. On failure
     * it deletes the copies and reports a fixed message. On success it encrypts each file into
     * input info, asks the service for upload targets, matches them by content index, and hands
     * the files to the sender handler with an UploadGroupImageCallback.
     */
    private static class CopyGroupImageCallback implements StoryFileSenderHandler.StoryFileSenderCallback {
        public IRequestCallback<List<GroupImageData>> callback;

        public UpdateGroupImageEntity updateInfo;

        public List<StoryFileEntity> sendFileList;

        public CopyGroupImageCallback(UpdateGroupImageEntity updateInfo, List<StoryFileEntity> sendFileList,
            IRequestCallback<List<GroupImageData>> callback) {
            this.updateInfo = updateInfo;
            this.sendFileList = sendFileList;
            this.callback = callback;
        }

        @Override
        public void onRequestFailure(int statusCode) {
            deleteFileList(sendFileList);
            callback.onRequestFailure(statusCode, "copy file to local fail");
        }

        @Override
        public void onRequestSuccess(int statusCode) {
            final SdkUpdateGroupImageEntity request = new SdkUpdateGroupImageEntity();
            request.setAccountId(SharedPreferencesUtils.getAccountId());
            request.setDeviceId(SharedPreferencesUtils.getDeviceId());
            request.setDeviceType(updateInfo.getDeviceType());
            request.setGroupId(updateInfo.getGroupId());
            request.setOptTag(updateInfo.getOptTag());
            // 保存输入文件信息（输入到媒体的加密文件）
            List<InputFileInfoEntity> inputFileInfoList = new ArrayList<>();
            for (StoryFileEntity file : sendFileList) {
                if (file == null) {
                    continue;
                }
                InputFileInfoEntity inputFileInfo = createInputFileInfo(file, file.getContentIndex());
                inputFileInfoList.add(inputFileInfo);
            }
            request.setInputFileInfoList(inputFileInfoList);

            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送图片上传的请求
                    service.updateGroupImage(request,
                        new SdkCallbackAdapter<GroupImageRespEntity>(new IRequestCallback<GroupImageRespEntity>() {
                            @Override
                            public void onRequestFailure(int statusCode, String data) {
                                // Reads the outer instance's callback; the anonymous
                                // IRequestCallback has no callback field of its own.
                                IRequestCallback<List<GroupImageData>> groupCallback =
                                    CopyGroupImageCallback.this.callback;
                                if (groupCallback != null) {
                                    groupCallback.onRequestFailure(statusCode, data);
                                }
                            }

                            @Override
                            public void onRequestSuccess(int statusCode, GroupImageRespEntity data) {
                                if (data == null) {
                                    CopyGroupImageCallback.this.callback.onRequestSuccess(statusCode, null);
                                    return;
                                }

                                setOutputFileInfoList(CopyGroupImageCallback.this.sendFileList,
                                    data.getOutputFileInfoList());
                                // The list can be empty when the operation tag is not 1, which
                                // updateGroupImage allows. The empty case ends here with empty
                                // image data and no upload, before get(0) below and in
                                // UploadGroupImageCallback's constructor.
                                if (CopyGroupImageCallback.this.sendFileList.isEmpty()) {
                                    CopyGroupImageCallback.this.callback.onRequestSuccess(statusCode,
                                        createGroupImageData(CopyGroupImageCallback.this.sendFileList));
                                    return;
                                }

                                StoryFileSenderHandler.StoryFileSenderParams params =
                                    new StoryFileSenderHandler.StoryFileSenderParams();
                                params.setPublishId(CopyGroupImageCallback.this.sendFileList.get(0).getPublishId());
                                params.setSendFileList(CopyGroupImageCallback.this.sendFileList);
                                params.setCallback(new UploadGroupImageCallback(CopyGroupImageCallback.this.updateInfo,
                                    CopyGroupImageCallback.this.sendFileList, CopyGroupImageCallback.this.callback,
                                    data));

                                sStorySenderHandler.obtainMessage(STORY_FILE_UPLOAD_SUCCESS, params).sendToTarget();
                            }
                        }, sStoryHandler) {
                            @Override
                            public GroupImageRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (GroupImageRespEntity) Helpers.getParcelable(GroupImageRespEntity.class, data,
                                    "RESULT");
                            }
                        });

                    return JUSP_OK;
                }
            }.request(sStoryService);
        }
    }

    /**
     * update group image
     *
     * @param updateGroupImageEntity update story param
     * @param callback request result
     * @return update result
     */
    public int updateGroupImage(UpdateGroupImageEntity updateGroupImageEntity,
        IRequestCallback<List<GroupImageData>> callback) {
        if (updateGroupImageEntity == null) {
            return JUSP_ERR;
        }

        // One cookie serves as the publish id for every file in this update. getImageFileList must
        // be non-null.
        int publishId = CaasCookieManager.next();
        List<StoryFileEntity> sendFileList = new ArrayList<>();
        for (GroupImageFileEntity fileEntry : updateGroupImageEntity.getImageFileList()) {
            // Entries that are null or whose path is empty or missing are dropped without error.
            if (fileEntry == null || !checkInputFilePath(fileEntry.getImageFilePath())) {
                continue;
            }
            // 将发送文件信息保存存文件转发类去处理
            StoryFileEntity file = new StoryFileEntity();
            file.setPublishId(publishId);
            file.setContentIndex(fileEntry.getImageType());
            file.setFilePath(fileEntry.getImageFilePath());
            file.setFileType(1);
            // Each file gets its key from AesUtils.getAesKey, which UploadGroupImageCallback later
            // reads back from the first file.
            file.setAesKey(AesUtils.getAesKey(sContext));
            sendFileList.add(file);
        }

        // Operation tag 1 needs at least one usable file; for example, two entries whose files do
        // not exist give JUSP_ERR and nothing is sent. Other tags go on with whatever remains,
        // possibly nothing.
        if (updateGroupImageEntity.getOptTag() == 1 && sendFileList.isEmpty()) {
            return JUSP_ERR;
        }

        StoryFileSenderHandler.StoryFileSenderParams params = new StoryFileSenderHandler.StoryFileSenderParams();
        params.setPublishId(publishId);
        params.setSendFileList(sendFileList);
        params.setCallback(new CopyGroupImageCallback(updateGroupImageEntity, sendFileList, callback));

        // Starts with the copy step; CopyGroupImageCallback continues the flow on the sender
        // handler's result.
        sStorySenderHandler.obtainMessage(StoryFileSenderHandler.STORY_COPY_FILE, params).sendToTarget();
        return JUSP_OK;
    }

    /**
     * downloadFile
     *
     * @param downloadStoryFileEntity downloadStoryFileEntity
     * @param callback request result
     * @return query result
     */
    public int downloadFile(DownloadStoryFileEntity downloadStoryFileEntity,
        IRequestCallback<List<StoryFileRespEntity>> callback) {
        // Uses download type 2 and the request's topic id, so after the download the files are
        // recorded against that story's metadata.
        if (downloadStoryFileEntity == null) {
            return JUSP_ERR;
        }

        SdkDownloadFileEntity request = new SdkDownloadFileEntity();
        request.setDeviceType(downloadStoryFileEntity.getDeviceType());
        request.setMediaIdList(downloadStoryFileEntity.getMediaIdList());
        request.setCreateAccountId(downloadStoryFileEntity.getCreateAccountId());
        request.setTopicId(downloadStoryFileEntity.getTopicId());
        request.setPublishType(downloadStoryFileEntity.getPublishType());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service接口查询多媒体列表
                    service.downloadFile(request, new SdkCallbackAdapter<UploadStoryFileRespEntity>(
                        new DownloadFileCallback(callback, 2,
                            downloadStoryFileEntity.getTopicId()), sStoryHandler) {
                        @Override
                        public UploadStoryFileRespEntity processBundle(int statusCode, Bundle data)
                            throws ClassCastException {
                            return (UploadStoryFileRespEntity) Helpers.getParcelable(
                                UploadStoryFileRespEntity.class, data, "RESULT");
                        }
                    });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * Sets share type 1 when the media id equals the share's app icon, and type 2 when it equals
     * the thumb; the thumb check runs second, so type 2 wins if both match. fileInfo must be
     * non-null.
     */
    public static void setShareFileInfo(OutputFileInfoEntity fileInfo, SdkShareEntity shareEntity,
        StoryFileEntity storyFileEntity) {
        if (shareEntity == null) {
            return;
        }
        String appIconId = shareEntity.getAppIcon();
        String appThumbId = shareEntity.getThumb();
        if (!TextUtils.isEmpty(appIconId) && appIconId.equals(fileInfo.getMediaId())) {
            storyFileEntity.setShareFileType(1);
        }

        if (!TextUtils.isEmpty(appThumbId) && appThumbId.equals(fileInfo.getMediaId())) {
            storyFileEntity.setShareFileType(2);
        }
    }

    /**
     * Handles stories whose lists arrive through getOfficialStoryInfo. Unlike GetStoryCallback,
     * each story's response is built and written to disk in the loop, before its download
     * finishes, and the count drops right away. The download callbacks only log and free the
     * cookie.
     */
    private static class GetOfficialStoryCallback {
        public int storyCount = 0;

        public List<StoryInfoRespEntity> storyInfoRespList = new ArrayList<>();

        public GetStoryRespEntity officialStoryEntity;

        public int downloadType;

        public GetOfficialStoryCallback(GetStoryRespEntity getStoryRespEntity, int downloadType) {
            this.officialStoryEntity = getStoryRespEntity;
            this.downloadType = downloadType;
        }

        public void downloadData(GetStoryRespEntity data) {
            if (data == null || data.getStoryInfoList() == null || data.getStoryInfoList().isEmpty()) {
                callStoryListener(officialStoryEntity);
                return;
            }

            // The count starts at the list size and drops once per story inside the loop, so it
            // reaches zero in the same loop pass.
            storyCount = data.getStoryInfoList().size();
            Helpers.newBuilder("getStory officialStoryCount is ").append(storyCount).toString();

            for (StoryInfoEntity story : data.getStoryInfoList()) {
                if (story == null) {
                    --storyCount;
                    continue;
                }
                List<CommentsEntity> commentsEntityList = story.getCommentsList();
                if (story.getOutputFileInfoList() != null) {
                    final StoryFileReceiverHandler.StoryFileReceiverParams params =
                        new StoryFileReceiverHandler.StoryFileReceiverParams();

                    int cookie = CaasCookieManager.next();
                    params.setDownloadId(cookie);

                    final SdkShareEntity shareEntity = story.getShareContent();
                    List<StoryFileEntity> storyFileList = new ArrayList<>();
                    for (OutputFileInfoEntity fileInfo : story.getOutputFileInfoList()) {
                        if (fileInfo == null) {
                            continue;
                        }
                        StoryFileEntity storyFileEntity = new StoryFileEntity();
                        storyFileEntity.setOutputFileInfo(fileInfo);
                        storyFileEntity.setFileUrl(fileInfo.getUrl());
                        storyFileEntity.setFileType(story.getStoryType());
                        storyFileEntity.setAesKey(story.getAesKey());
                        storyFileEntity.setPublishId(cookie);

                        if (fileInfo.getThumbOutputFile() != null) {
                            StoryFileEntity thumbFile = new StoryFileEntity();
                            thumbFile.setOutputFileInfo(fileInfo.getThumbOutputFile());
                            thumbFile.setFileUrl(fileInfo.getThumbOutputFile().getUrl());
                            thumbFile.setFileType(1);
                            thumbFile.setAesKey(story.getAesKey());
                            thumbFile.setPublishId(cookie);
                            storyFileEntity.setThumbFile(thumbFile);
                        }

                        setShareFileInfo(fileInfo, shareEntity, storyFileEntity);
                        setDownloadFilePath(storyFileEntity);
                        setMediaWidthAndHeight(fileInfo, storyFileEntity);
                        storyFileList.add(storyFileEntity);
                    }
                    params.setDownloadFileList(storyFileList);

                    StoryInfoRespEntity storyInfoRespEntity = createStoryInfoResp(story, storyFileList);
                    storyInfoRespEntity.setCurrentTime(data.getCurrentTime());
                    if (commentsEntityList != null && !commentsEntityList.isEmpty()) {
                        storyInfoRespEntity.setCommentsList(commentsEntityList);
                    }

                    StoryFileDiskCacheHelper.getInstance()
                        .writeMetaDataToDisk(GsonUtils.parseJsonString(storyInfoRespEntity),
                            story.getTopicId(), sContext);
                    --storyCount;
                    storyInfoRespList.add(storyInfoRespEntity);
                    // When the count reaches zero in this branch, the collected stories are
                    // inserted with query type 1, their comments saved, and listeners notified.
                    // For two stories that both have files, this happens after the second one.
                    if (storyCount == 0) {
                        StoryDataBaseManager.insertPublishStory(storyInfoRespList, 1);
                        insertCommentWithStory(storyInfoRespList);
                        callStoryListener(officialStoryEntity);
                    }

                    params.setCallback(new StoryFileReceiverHandler.StoryFileReceiverCallback() {
                        @Override
                        public void onRequestFailure(int downloadCode) {
                            Helpers.newBuilder("onRequestFailure from ReceiverHandler officialStoryCount is ")
                                .append(storyCount).append(" downloadCode: ").append(downloadCode).toString();
                        }

                        @Override
                        public void onRequestSuccess(int downloadCode) {
                            CaasCookieManager.freeCookie(cookie);
                            Helpers.newBuilder("onRequestSuccess from ReceiverHandler officialStoryCount is ")
                                .append(storyCount).toString();
                        }
                    });
                    sStoryReceiverHandler.obtainMessage(downloadType, params).sendToTarget();
                } else {
                    // Stories without files are built and cached in the same way; reaching zero
                    // here notifies listeners, with no database insert in this branch.
                    --storyCount;
                    StoryInfoRespEntity storyInfoRespEntity = createStoryInfoResp(story, null);
                    storyInfoRespEntity.setCurrentTime(data.getCurrentTime());
                    if (commentsEntityList != null && !commentsEntityList.isEmpty()) {
                        storyInfoRespEntity.setCommentsList(commentsEntityList);
                    }
                    StoryFileDiskCacheHelper.getInstance()
                        .writeMetaDataToDisk(GsonUtils.parseJsonString(storyInfoRespEntity),
                            story.getTopicId(), sContext);
                    storyInfoRespList.add(storyInfoRespEntity);
                    if (storyCount == 0) {
                        callStoryListener(officialStoryEntity);
                    }
                }
            }
        }
    }

    /**
     * Turns a media-list response into download entities and response entities side by side. On
     * download success the topic's metadata is updated with the file list and the caller gets that
     * list; on failure the caller gets the topic id. A null or empty response reports success with
     * a null list.
     */
    private static class DownloadFileCallback
        implements IRequestCallback<UploadStoryFileRespEntity> {
        public IRequestCallback<List<StoryFileRespEntity>> callback;

        public int downloadType;

        public String topicId;

        public DownloadFileCallback(IRequestCallback<List<StoryFileRespEntity>> callback, int downloadType,
            String topicId) {
            this.callback = callback;
            this.downloadType = downloadType;
            this.topicId = topicId;
        }

        @Override
        public void onRequestFailure(int statusCode, String data) {
            if (callback != null) {
                callback.onRequestFailure(statusCode, data);
            }
        }

        @Override
        public void onRequestSuccess(int statusCode, UploadStoryFileRespEntity data) {
            if (data == null || data.getOutputFileInfoList() == null || data.getOutputFileInfoList().isEmpty()) {
                callback.onRequestSuccess(statusCode, null);
                return;
            }

            final StoryFileReceiverHandler.StoryFileReceiverParams params =
                new StoryFileReceiverHandler.StoryFileReceiverParams();

            int downloadId = CaasCookieManager.next();
            params.setDownloadId(downloadId);
            List<StoryFileEntity> downloadFileList = new ArrayList<>();
            List<StoryFileRespEntity> fileList = new ArrayList<>();
            for (OutputFileInfoEntity fileInfo : data.getOutputFileInfoList()) {
                if (fileInfo == null) {
                    continue;
                }

                // The response-level key wins over each file's own key: if the response carries
                // key K, every file uses K; if it is null, each file uses its own.
                String aesKey;
                if (data.getAesKey() != null) {
                    aesKey = data.getAesKey();
                } else {
                    aesKey = fileInfo.getAesKey();
                }

                StoryFileEntity storyFileEntity = new StoryFileEntity();
                storyFileEntity.setOutputFileInfo(fileInfo);
                storyFileEntity.setFileUrl(fileInfo.getUrl());
                storyFileEntity.setAesKey(aesKey);
                storyFileEntity.setPublishId(downloadId);

                if (fileInfo.getThumbOutputFile() != null) {
                    StoryFileEntity thumbFile = new StoryFileEntity();
                    thumbFile.setOutputFileInfo(fileInfo.getThumbOutputFile());
                    thumbFile.setFileUrl(fileInfo.getThumbOutputFile().getUrl());
                    thumbFile.setAesKey(aesKey);
                    thumbFile.setPublishId(downloadId);
                    storyFileEntity.setThumbFile(thumbFile);
                }

                setDownloadFilePath(storyFileEntity);
                downloadFileList.add(storyFileEntity);
                StoryFileRespEntity storyFileRespEntity = new StoryFileRespEntity();
                storyFileRespEntity.setMediaId(fileInfo.getMediaId());
                storyFileRespEntity.setContentSuffix(fileInfo.getContentSuffix());
                storyFileRespEntity.setContentIndex(fileInfo.getContentIndex());
                // Read after setDownloadFilePath so the response carries the local path the
                // download will write to.
                storyFileRespEntity.setFilePath(storyFileEntity.getFilePath());
                storyFileRespEntity.setGroupId(fileInfo.getGroupId());
                // The image type mirrors the content index, the same mapping createGroupImageData
                // uses on upload.
                storyFileRespEntity.setImageType(fileInfo.getContentIndex());
                OutputFileInfoEntity thumbFileInfo = fileInfo.getThumbOutputFile();
                if (thumbFileInfo != null) {
                    StoryFileRespEntity thumbFileRespEntity = new StoryFileRespEntity();
                    thumbFileRespEntity.setMediaId(thumbFileInfo.getMediaId());
                    thumbFileRespEntity.setContentSuffix(thumbFileInfo.getContentSuffix());
                    thumbFileRespEntity.setContentIndex(thumbFileInfo.getContentIndex());
                    thumbFileRespEntity.setFilePath(storyFileEntity.getThumbFile().getFilePath());
                    thumbFileRespEntity.setGroupId(thumbFileInfo.getGroupId());
                    storyFileRespEntity.setThumbFile(thumbFileRespEntity);
                }

                fileList.add(storyFileRespEntity);
            }
            params.setDownloadFileList(downloadFileList);

            params.setCallback(new StoryFileReceiverHandler.StoryFileReceiverCallback() {
                @Override
                public void onRequestFailure(int downloadCode) {
                    Helpers.concat("onRequestFailure from StoryFileReceiverHandler: ", downloadCode);
                    if (callback != null) {
                        callback.onRequestFailure(downloadCode, topicId);
                    }
                }

                @Override
                public void onRequestSuccess(int downloadCode) {
                    StoryDataBaseManager.updateStoryMetaData(topicId, fileList);
                    if (callback != null) {
                        callback.onRequestSuccess(statusCode, fileList);
                    }
                }
            });
            // The message `what` is the download type given at construction: 2 from downloadFile,
            // 3 from queryGroupImage.
            sStoryReceiverHandler.obtainMessage(downloadType, params).sendToTarget();
        }
    }

    /**
     * Keeps the function type and the request entity so a failed call can be repeated. needRetry
     * returns true for the three FUNCTYPE values. doRetry sends the stored entity again with this
     * adapter as the callback, so later results reach the same adapter and the same mCallback.
     */
    private static class StoryCallbackRetryAdapter<T, K> extends SdkCallbackRetryAdapter<T> {
        public int mFuncType;

        public K mEntity;

        public StoryCallbackRetryAdapter(IRequestCallback<T> requestCallback, int funcType, K entity) {
            // This constructor gives the base adapter no handler.
            super(requestCallback, null);
            this.mFuncType = funcType;
            this.mEntity = entity;
        }

        public StoryCallbackRetryAdapter(IRequestCallback<T> requestCallback, Handler handler, int funcType,
            K entity) {
            super(requestCallback, handler);
            this.mFuncType = funcType;
            this.mEntity = entity;
        }

        @Override
        public boolean needRetry() {
            switch (mFuncType) {
                case FUNCTYPE_UPLOAD_STORY_FILE:
                case FUNCTYPE_PUBLISH_STORY:
                case FUNCTYPE_PUBLISH_COMMENT:
                    return true;
                default:
                    break;
            }

            //do not retry
            return false;
        }

        @Override
        public boolean doRetry() {
            Helpers.newBuilder("doRetry funcType is ").append(mFuncType).toString();
            // Reads the current static service at retry time, so a service swapped in by
            // updateService gets the retry; a null service gives false.
            final ICaasStoryService storyService = sStoryService;
            if (storyService == null) {
                return false;
            }
            try {
                switch (mFuncType) {
                    case FUNCTYPE_UPLOAD_STORY_FILE:
                        // The instanceof checks guard against a mismatched pair:
                        // FUNCTYPE_PUBLISH_STORY with an UploadStoryFileEntity falls through to
                        // break and returns false.
                        if (mEntity instanceof UploadStoryFileEntity) {
                            storyService.uploadStoryFile((UploadStoryFileEntity) mEntity, this);
                            return true;
                        }
                        break;
                    case FUNCTYPE_PUBLISH_STORY:
                        if (mEntity instanceof SdkPublishStoryEntity) {
                            storyService.publishStory((SdkPublishStoryEntity) mEntity, this);
                            return true;
                        }
                        break;
                    case FUNCTYPE_PUBLISH_COMMENT:
                        if (mEntity instanceof SdkPublishCommentEntity) {
                            storyService.publishComment((SdkPublishCommentEntity) mEntity, this);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            } catch (RemoteException e) {
                // A RemoteException during the resend is logged and reported as false, the same as
                // a retry that was not attempted.
                Helpers.newBuilder("RemoteException when doRetry funcType is ").append(mFuncType).toString();
            }
            return false;
        }
    }

    /**
     * 获取故事元数据文件路径
     *
     * @param topicId topicId
     * @return 故事元数据文件路径
     */
    public static String getStoryMetadataPath(String topicId) {
        // An empty topic id gives "". An empty path from the cache helper is returned as it is,
        // and a computed path is returned only if its file exists, otherwise "".
        if (TextUtils.isEmpty(topicId)) {
            return "";
        }
        String path = StoryFileDiskCacheHelper.getInstance()
            .getCacheFilePath(CacheFileType.STORY_TEXT, topicId, topicId, sContext);
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (!Helpers.isFileExist(path)) {
            return "";
        }
        return path;
    }

    /**
     * publishStory
     *
     * @param publishStoryEntity publishStoryEntity
     * @param callback request result
     * @return publish result
     */
    public int publishStory(PublishStoryEntity publishStoryEntity, IRequestCallback<StoryIdEntity> callback,
        boolean isRetry) {
        // A story not sent to the cloud is recorded locally and reported as a success. Otherwise
        // the story type chooses the path: for example, 3 goes to handleTextStory, 6 to the
        // create-file message, 2 to the copy-file message, and 11 returns JUSP_ERR with nothing
        // queued.
        if (publishStoryEntity == null) {
            return JUSP_ERR;
        }

        Helpers.newBuilder("publishStory type: ").append(publishStoryEntity.getStoryType()).toString();

        if (!publishStoryEntity.isSendToCloud()) {
            handleStoryLocalFailure(publishStoryEntity, callback, isRetry);
            return JUSP_OK;
        }
        switch (publishStoryEntity.getStoryType()) {
            case 0:
            case 3:
                handleTextStory(publishStoryEntity, callback, isRetry);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                StoryFileSenderHandler.StoryFilePublishParams shareParams =
                    new StoryFileSenderHandler.StoryFilePublishParams();
                shareParams.setPublishInfo(publishStoryEntity);
                shareParams.setCallback(callback);
                shareParams.setIsRetry(isRetry);
                sStorySenderHandler.obtainMessage(StoryFileSenderHandler.STORY_INSERT_CREATE_FILE, shareParams).sendToTarget();
                break;
            case 1:
            case 2:
            case 4:
                StoryFileSenderHandler.StoryFilePublishParams params =
                    new StoryFileSenderHandler.StoryFilePublishParams();
                params.setPublishInfo(publishStoryEntity);
                params.setCallback(callback);
                params.setIsRetry(isRetry);
                sStorySenderHandler.obtainMessage(StoryFileSenderHandler.STORY_INSERT_COPY_FILE, params).sendToTarget();
                break;
            default:
                return JUSP_ERR;
        }
        return JUSP_OK;
    }

    /**
     * The publish id comes from the comment info, or "" without it. The request uses
     * FUNCTYPE_PUBLISH_COMMENT, so a failed call can be sent again with the same entity.
     */
    private int handlePublishComment(PublishCommentEntity publishCommentEntity,
        IRequestCallback<PublishCommentRespEntity> callback) {
        final SdkPublishCommentEntity request = createSdkPublishCommentEntity(publishCommentEntity);
        final String publishId = publishCommentEntity.getCommentsInfo() != null
            ? publishCommentEntity.getCommentsInfo().getPublishId()
            : "";
        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送评论的请求
                    service.publishComment(request,
                        new StoryCallbackRetryAdapter<PublishCommentRespEntity, SdkPublishCommentEntity>(
                            callback, sStoryHandler, FUNCTYPE_PUBLISH_COMMENT, request) {
                            @Override
                            public PublishCommentRespEntity processBundle(int statusCode, Bundle data)
                                throws ClassCastException {
                                return (PublishCommentRespEntity) Helpers.getParcelable(
                                    PublishCommentRespEntity.class, data, "RESULT");
                            }

                            @Override
                            public void processEntity(int statusCode, PublishCommentRespEntity data) {
                                // 调Story存储类，存储元数据
                                writeCommentDataToDisk(publishCommentEntity, data);
                                StoryDataBaseManager.deleteCommentsInputFile(publishId);
                                StoryDataBaseManager.updatePublishComment(publishCommentEntity, data, 0);
                                if (mCallback != null) {
                                    mCallback.onRequestSuccess(statusCode, data);
                                }
                            }

                            @Override
                            public void processFailure(int statusCode, String data) {
                                // A failure stores status 2 and passes the publish id on as the
                                // failure data.
                                StoryDataBaseManager.updatePublishComment(publishCommentEntity, null, 2);
                                super.processFailure(statusCode, publishId);
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    /**
     * On a first attempt the input metadata and a status-2 record are written in a task posted to
     * sStorySenderHandler, not sStoryHandler. The callback gets 200 with a null story id right
     * away, possibly before that task runs.
     */
    private int handleStoryLocalFailure(PublishStoryEntity publishStoryEntity, IRequestCallback<StoryIdEntity> callback,
        boolean isRetry) {
        if (!isRetry) {
            sStorySenderHandler.post(() -> {
                sStorySenderHandler.createPublishStoryInputMetaData(publishStoryEntity);
                StoryDataBaseManager.insertPublishStory(publishStoryEntity, 2);
            });
        }
        if (callback != null) {
            callback.onRequestSuccess(200, null);
        }
        return JUSP_OK;
    }

    /**
     * publishComment
     *
     * @param publishCommentEntity publishComment data
     * @param callback request result
     * @param isRetry 是否为补偿
     * @return publish result
     */
    public int publishComment(PublishCommentEntity publishCommentEntity,
        IRequestCallback<PublishCommentRespEntity> callback, boolean isRetry) {
        // The posted task writes the comment locally on a first attempt, or deletes the old record
        // on a retry, and then inserts the record with status 1 when it goes to the cloud and
        // status 2 otherwise. A local-only comment is reported as a success from inside that task,
        // while a cloud comment's request is sent at once from the calling thread.
        if (publishCommentEntity == null) {
            return JUSP_ERR;
        }

        sStoryHandler.post(() -> {
            if (!isRetry) {
                writeCommentDataToDisk(publishCommentEntity, null);
            } else {
                StoryDataBaseManager.deletePublishComment(publishCommentEntity);
            }
            StoryDataBaseManager.insertPublishComment(publishCommentEntity,
                publishCommentEntity.isSendToCloud() ? 1 : 2);
            if (!publishCommentEntity.isSendToCloud() && callback != null) {
                callback.onRequestSuccess(200, null);
            }
        });

        if (!publishCommentEntity.isSendToCloud()) {
            return JUSP_OK;
        }
        return handlePublishComment(publishCommentEntity, callback);
    }

    /**
     * With a server response, the comment id and time come from the server. Without one, the local
     * publish id becomes the comment id and the current time is used; if there is no publish id,
     * nothing is written. The cache key is topic id plus comment id, so the server copy is written
     * under a different key from the local one.
     */
    private void writeCommentDataToDisk(PublishCommentEntity publishCommentEntity,
        PublishCommentRespEntity respEntity) {
        CommentsEntity commentsEntity = new CommentsEntity();
        if (respEntity != null) {
            commentsEntity.setCreateTime(respEntity.getCreateTime());
            commentsEntity.setCommentsId(respEntity.getCommentsId());
        } else {
            // 无响应数据时以本地发布id作为评论id
            CommentInfoEntity commentInfo = publishCommentEntity.getCommentsInfo();
            String publishId;
            if (commentInfo != null) {
                publishId = commentInfo.getPublishId();
            } else {
                publishId = "";
            }
            if (TextUtils.isEmpty(publishId)) {
                return;
            }
            commentsEntity.setCreateTime(System.currentTimeMillis());
            commentsEntity.setCommentsId(publishId);
        }
        commentsEntity.setAccountId(SharedPreferencesUtils.getAccountId());
        commentsEntity.setTopicId(publishCommentEntity.getTopicId());
        commentsEntity.setCommentsType(publishCommentEntity.getCommentsType());
        if (publishCommentEntity.getCommentsInfo() != null) {
            commentsEntity.setContents(publishCommentEntity.getCommentsInfo().getContents());
            commentsEntity.setRelayAccountId(publishCommentEntity.getCommentsInfo().getRelayAccountId());
            commentsEntity.setContentsType(publishCommentEntity.getCommentsInfo().getContentsType());
        }
        writeCommentsEntityToDisk(commentsEntity);
    }

    /**
     * publish number of story views
     *
     * @param publishViewsNumberEntity views number info
     * @param callback request result
     * @return publish result
     */
    public int publishNumberOfViews(PublishViewsNumberEntity publishViewsNumberEntity,
        IRequestCallback<String> callback) {
        // A pass-through request: the service result goes straight to the caller with no local
        // update.
        if (publishViewsNumberEntity == null) {
            return JUSP_ERR;
        }

        final SdkPublishViewsNumberEntity request = new SdkPublishViewsNumberEntity();
        request.setDeviceType(publishViewsNumberEntity.getDeviceType());
        request.setPublisherAccountId(publishViewsNumberEntity.getPublisherAccountId());
        request.setTopicIdList(publishViewsNumberEntity.getTopicIdList());

        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter =
            new SdkRequestAdapter<ICaasStoryService>() {
                @Override
                public int work(ICaasStoryService service) throws RemoteException {
                    // 调service发送故事观看人数的请求
                    service.publishNumberOfViews(request,
                        new SdkCallbackAdapter<String>(callback, sStoryHandler) {
                            @Override
                            public String processBundle(int statusCode, Bundle data) throws ClassCastException {
                                return data.getString("RESULT");
                            }
                        });
                    return JUSP_OK;
                }
            };
        return sdkRequestAdapter.request(sStoryService);
    }

    public static void callStoryListener(ViewTimesEntity viewTimeEntity) {
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onUpdateStoryViewTimes(viewTimeEntity);
            }
        }
    }

    public static void callStoryListener(StoryDeleteEntity storyDeleteEntity) {
        for (IStoryEventListener listener : HwStoryManager.sStoryEventListeners) {
            if (listener != null) {
                listener.onStoryDelete(storyDeleteEntity);
            }
        }
    }

    /**
     * 获取故事数据接收上下文
     *
     * @return 故事数据接收上下文
     */
    public Context getContext() {
        return sContext;
    }

    /**
     * 注册新消息监听
     *
     * @param callback ICaasStoryMsgCallback实例
     */
    public static void registerNewMsgCallback(ICaasStoryMsgCallback callback) {
        // Registers the callback with the service that is current at call time; the request result
        // is not returned to the caller.
        SdkRequestAdapter<ICaasStoryService> sdkRequestAdapter = new SdkRequestAdapter<ICaasStoryService>(
            "registerNewMsgCallback") {
            @Override
            public int work(ICaasStoryService service) throws RemoteException {
                // 调service接口注册新消息回调
                service.registerCallback(callback);
                return JUSP_OK;
            }
        };
        sdkRequestAdapter.request(sStoryService);
    }

    /**
     * Skips stories that have no topic id or no comments. For the rest, comments are written to
     * the disk cache first and then inserted into the database.
     */
    public static void insertCommentWithStory(List<StoryInfoRespEntity> data) {
        if (data == null) {
            return;
        }

        for (StoryInfoRespEntity storyInfoRespEntity : data) {
            if (storyInfoRespEntity == null) {
                continue;
            }

            if (TextUtils.isEmpty(storyInfoRespEntity.getTopicId())) {
                continue;
            }
            List<CommentsEntity> commentsListAll = storyInfoRespEntity.getCommentsList();
            if (commentsListAll == null || commentsListAll.isEmpty()) {
                continue;
            }

            writeStoryCommentsToDiskCache(commentsListAll);

            StoryDataBaseManager.insertGetStoryComments(commentsListAll);
        }
    }

    public static void writeStoryCommentsToDiskCache(List<CommentsEntity> commentsEntityList) {
        if (commentsEntityList == null || commentsEntityList.isEmpty()) {
            return;
        }

        for (CommentsEntity commentsEntity : commentsEntityList) {
            if (commentsEntity != null) {
                writeCommentsEntityToDisk(commentsEntity);
            }
        }
    }

    /**
     * Serializes the comment to JSON and stores it in the comment cache under its topic id and
     * comment id, so writing the same pair again replaces the earlier entry.
     */
    public static void writeCommentsEntityToDisk(CommentsEntity commentsEntity) {
        if (commentsEntity == null) {
            return;
        }

        CommentFileDiskCacheHelper.getInstance()
            .writeMetaDataToDisk(GsonUtils.parseJsonString(commentsEntity), commentsEntity.getTopicId(),
                commentsEntity.getCommentsId(), sContext);
    }

    /**
     * Walks every story's comment list in the response; null comment entries reach
     * writeCommentsEntityToDisk, which ignores them.
     */
    public static void writeCommentsToDiskCache(GetGroupCommentRespEntity getGroupCommentRespEntity) {
        if (getGroupCommentRespEntity == null || getGroupCommentRespEntity.getStoryCommentsRspList() == null
            || getGroupCommentRespEntity.getStoryCommentsRspList().isEmpty()) {
            return;
        }

        for (StoryCommentsRespEntity commentsResp : getGroupCommentRespEntity.getStoryCommentsRspList()) {
            if (commentsResp == null || commentsResp.getCommentsList() == null
                || commentsResp.getCommentsList().isEmpty()) {
                continue;
            }

            for (CommentsEntity commentsEntity : commentsResp.getCommentsList()) {
                writeCommentsEntityToDisk(commentsEntity);
            }
        }
    }
}
