/*
 * Collects files to send as a list of MessageFileContent and turns that list into HwMessageData
 * for the MTS service. Callers set the sender, recipient, thread and option fields through the
 * setters. They add files with addAudioFile or addCommonFileInfoList, then pass the result of
 * getSendMessageDataList to sendFileMessages. Each added file is checked for a non-empty path,
 * existence and size, wrapped in a media-specific MessageFileSendParam, and copied into a
 * MessageFileContent. When messages are built, all image contents share one multi-file message,
 * while every other file gets a message of its own.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.FileUtils;
import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.mts.HwMtsManager;
import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.util.CollectionUtils;
import com.huawei.belnevex.videocallshare.util.FileUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

/**
 * Builds file messages and sends them through the MTS service
 *
 */
public final class MessageFileHelper {
    /**
     * Media types used by callers and by getFileType; getContentTypeByMediaType turns them into
     * the content types stored on MessageFileContent, so compare stored values against content
     * types, not against these constants.
     */
    public static final int AUDIO_TYPE = 2;

    public static final int FILE_TYPE = 0;

    public static final int IMAGE_TYPE = 1;

    /**
     * Upper limit on images in the grouped message; getSendMessageDataList throws when more images
     * were added.
     */
    public static final int MULTI_MEDIA_MESSAGE_MAX_FILE_COUNT = 9;

    public static final int SINGLE_MEDIA_MESSAGE_FILE_COUNT = 1;

    public static final String TAG = "MessageFileHelper";

    public static final int VIDEO_TYPE = 3;

    public Context mContext;

    /**
     * Copied into every HwMessageData by buildMessageData; changed only through setCompress.
     */
    public boolean mIsCompress = false;

    public String mLocalAccountId;

    public String mLocalAddress;

    public int mLocalDevType;

    public String mLocalPhoneNumber;

    public int mMsgOptionType;

    /**
     * Service type given to every message built by getSendMessageDataList; starts at 5 until
     * setMsgServiceType changes it.
     */
    public int mMsgServiceType = 5;

    /**
     * Files collected by the add methods, in insertion order; no method of this class clears it,
     * so reusing one helper keeps the files added earlier.
     */
    public List<MessageFileContent> mMessageFileContents = new LinkedList();

    public String mRecipientAccountId;

    public String mRecipientAddress;

    public int mRecipientDevType;

    public String mRecipientPhoneNum;

    public long mThreadId;

    /**
     * Creates the helper
     *
     * @param context context
     */
    public MessageFileHelper(Context context) {
        mContext = context;
    }

    /**
     * Fills a new HwMessageData from the sender, recipient, thread, option and compress fields, so
     * the setters must run before getSendMessageDataList; only the content type and service type
     * vary per call, and display is always enabled with 1.
     */
    private HwMessageData buildMessageData(int msgContentType, int msgServiceType) {
        HwMessageData hwMessageData = new HwMessageData();
        hwMessageData.setThreadId(mThreadId);
        hwMessageData.setMsgOptionType(mMsgOptionType);
        hwMessageData.setMsgContentType(msgContentType);
        hwMessageData.setMsgServiceType(msgServiceType);
        hwMessageData.setIsCompressMedia(mIsCompress);
        hwMessageData.setSenderAccountId(mLocalAccountId);
        hwMessageData.setSenderPhoneNumber(mLocalPhoneNumber);
        hwMessageData.setSender(mLocalAddress);
        hwMessageData.setSenderDevType(mLocalDevType);
        hwMessageData.setRecipient(mRecipientAddress);
        hwMessageData.setRecipientPhoneNumber(mRecipientPhoneNum);
        hwMessageData.setRecipientAccountId(mRecipientAccountId);
        hwMessageData.setRecipientDevType(mRecipientDevType);
        hwMessageData.setDisplayEnable(1);
        return hwMessageData;
    }

    /**
     * Builds message file content
     *
     * @param sendFileParam MessageFileSendParam
     * @return Not null
     */
    private MessageFileContent buildMessageFileContent(MessageFileSendParam sendFileParam) {
        // Copies every getter of the param; interface defaults fill whatever a subtype does not
        // override, so an image gets duration 0 and an empty sound wave.
        MessageFileContent fileContent = new MessageFileContent();
        fileContent.setFilePath(sendFileParam.getPath());
        fileContent.setFileDuration(sendFileParam.getDuration());

        fileContent.setFileSoundWave(sendFileParam.getSoundWave());
        fileContent.setFileWidth(sendFileParam.getWidth());
        fileContent.setFileHeight(sendFileParam.getHeight());
        fileContent.setFileSize(sendFileParam.getSize());
        fileContent.setFileName(sendFileParam.getName());
        fileContent.setFileMediaType(sendFileParam.getMediaType());
        LogUtil.i(TAG, "buildMessageFileContent:" + fileContent);
        return fileContent;
    }

    /**
     * Returns empty, so the caller adds nothing, for a null param, an empty or missing path, a
     * size of zero or less, or a size FileHelper.isFileTooBig rejects.
     */
    private Optional<MessageFileSendParam> getAudioSendParam(SendAudioParam sendAudioParam) {
        if (sendAudioParam == null) {
            LogUtil.e(TAG, "sendAudioParam is null");
            return Optional.empty();
        }
        String filePath = sendAudioParam.getFilePath();
        if (TextUtils.isEmpty(filePath) || Helpers.fileExists(filePath) == false) {
            LogUtil.e(TAG, "sendAudioParam path is error");
            return Optional.empty();
        }
        long size = FileUtils.sizeOf(new File(filePath));
        if (size <= 0 || FileHelper.isFileTooBig(size)) {
            LogUtil.e(TAG, "getAudioSendParam invalid file size:" + size);
            return Optional.empty();
        }
        // Duration and sound wave come from the caller's param rather than being read from the
        // file.
        return Optional.of(new AudioMsgFileSendParam(filePath, size, sendAudioParam.getDuration(),
                sendAudioParam.getSoundWave()));
    }

    /**
     * Runs the same path, existence and size checks as getAudioSendParam, then picks the param
     * subtype; a FILE_TYPE request is first narrowed by file suffix, so a path whose suffix type
     * is 5 becomes VIDEO_TYPE and gets its duration from FileHelper.getVideoDuration.
     */
    private Optional<MessageFileSendParam> getFileSendParam(String filePath, int mediaType) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.e(TAG, "getSendParam uri is null");
            return Optional.empty();
        }

        File file = FileUtils.getFile(filePath);
        if (file == null) {
            LogUtil.error(TAG, "getSendParam file is null");
            return Optional.empty();
        }
        if (!file.exists()) {
            LogUtil.error(TAG, "getSendParam file does not exist");
            return Optional.empty();
        }

        long fileSize = FileUtils.sizeOf(file);
        // Zero-length files are refused, as well as those above the FileHelper size limit.
        if (fileSize == 0 || FileHelper.isFileTooBig(fileSize)) {
            LogUtil.e(TAG, "getSendParam fileSize is invalid:" + fileSize);
            return Optional.empty();
        }

        MessageFileSendParam msgFileSendParam;
        int type = mediaType;
        if (type == FILE_TYPE) {
            type = getFileType(filePath);
        }

        if (type == VIDEO_TYPE) {
            msgFileSendParam = new VideoMsgFileSendParam(filePath, fileSize, FileHelper.getVideoDuration(filePath));
        } else if (type == AUDIO_TYPE) {
            // Audio found this way has its duration read with the same helper used for video, and
            // it carries no sound wave.
            msgFileSendParam =
                    new AudioMsgFileSendParam(filePath, fileSize, FileHelper.getVideoDuration(filePath), "");
        } else if (type == IMAGE_TYPE) {
            msgFileSendParam = new ImageMsgFileSendParam(filePath, fileSize);
        } else {
            // Any other type, including FILE_TYPE left unchanged by getFileType, becomes a generic
            // param carrying that type.
            msgFileSendParam = new CommonMsgFileSendParam(filePath, fileSize, type);
        }
        return Optional.of(msgFileSendParam);
    }

    /**
     * Maps FileHelper suffix types to this class's media types: 5 to video, 8 to audio and 10 to
     * image; any other suffix type stays FILE_TYPE.
     */
    private int getFileType(String filePath) {
        int mediaType = FILE_TYPE;
        int fileType = FileHelper.MimeType.getFileSuffixType(FilenameUtils.getName(filePath));
        if (fileType == 5) {
            mediaType = VIDEO_TYPE;
        } else if (fileType == 8) {
            mediaType = AUDIO_TYPE;
        } else if (fileType == 10) {
            mediaType = IMAGE_TYPE;
        } else {
            LogUtil.i(TAG, "This file is not image and video");
        }
        return mediaType;
    }

    /**
     * Adds send audio file
     *
     * @param sendAudioParam Nullable
     */
    public void addAudioFile(SendAudioParam sendAudioParam) {
        // A null param, or a file that fails validation, leaves the list unchanged and reports
        // nothing to the caller.
        if (sendAudioParam == null) {
            return;
        }
        LogUtil.i(TAG, "addSendAudioFile");
        getAudioSendParam(sendAudioParam).ifPresent(
                audioFileSendParam -> mMessageFileContents.add(buildMessageFileContent(audioFileSendParam)));
    }

    /**
     * Adds each MessageFileInfo of the param in order and skips entries whose path is empty,
     * missing or of invalid size, so fewer contents than inputs may be added.
     */
    public void addCommonFileInfoList(SendFileParam sendFileParam) {
        if (sendFileParam == null) {
            return;
        }
        List<MessageFileInfo> messageFileInfoList = sendFileParam.getMessageFileInfoList();
        if (CollectionUtils.isEmpty(sendFileParam.getMessageFileInfoList())) {
            return;
        }
        LogUtil.info(TAG, "addCommonFilePaths");
        for (MessageFileInfo msgFileInfo : messageFileInfoList) {
            Optional<MessageFileSendParam> messageFileSendParam =
                    getFileSendParam(msgFileInfo.getFileLocalPath(), msgFileInfo.getFileMediaType());
            if (!messageFileSendParam.isPresent()) {
                continue;
            }
            mMessageFileContents.add(buildMessageFileContent(messageFileSendParam.get()));
        }
    }

    /**
     * Converts a media type to a message content type: IMAGE_TYPE 1 gives 4, VIDEO_TYPE 3 gives 3,
     * AUDIO_TYPE 2 gives 2, and anything else, FILE_TYPE 0 included, gives 5.
     */
    public static int getContentTypeByMediaType(int mediaType) {
        int msgContentType;
        switch (mediaType) {
            case IMAGE_TYPE:
                msgContentType = 4;
                break;
            case VIDEO_TYPE:
                msgContentType = 3;
                break;
            case AUDIO_TYPE:
                msgContentType = 2;
                break;
            default:
                msgContentType = 5;
                break;
        }
        return msgContentType;
    }

    /**
     * Build MessageData
     *
     * @return List (HwMessageData)
     */
    public List<HwMessageData> getSendMessageDataList() {
        // Walks the stored contents in insertion order; the first image creates the shared image
        // message at that position in the result and later images join it, so contents video,
        // image, audio, image give three messages, with the image message second.
        List<HwMessageData> hwMessageDataList = new LinkedList<>();
        List<MessageFileContent> messageFileContents = new LinkedList<>();

        HwMessageData multiImageHwMessageData = null;
        for (MessageFileContent fileContent : mMessageFileContents) {
            // The stored media type is already a content type from getContentTypeByMediaType, so 4
            // here means image, and non-image values go straight to buildMessageData as the
            // content type.
            int mediaType = fileContent.getFileMediaType();
            LogUtil.e(TAG, "add file content:" + mediaType);
            // images are grouped into a single multi-media message
            if (mediaType == 4) {
                if (multiImageHwMessageData == null) {
                    multiImageHwMessageData =
                            buildMessageData(21, mMsgServiceType);
                    hwMessageDataList.add(multiImageHwMessageData);
                }
                // The display index is the image's position among images only, 0 for the first
                // image; this writes into the stored content objects themselves.
                fileContent.setFileDisplayIndex(messageFileContents.size());
                messageFileContents.add(fileContent);
            } else {
                HwMessageData hwMessageData =
                        buildMessageData(mediaType, mMsgServiceType);
                hwMessageData.setFileContent(fileContent);
                hwMessageDataList.add(hwMessageData);
            }
        }
        // The image limit is checked only after all messages are built, so a tenth image makes the
        // whole call throw and return no list.
        if (messageFileContents.size() >= SINGLE_MEDIA_MESSAGE_FILE_COUNT) {
            if (messageFileContents.size() > MULTI_MEDIA_MESSAGE_MAX_FILE_COUNT) {
                throw new IllegalArgumentException(
                        "Image Number exceed limits:"
                                + MULTI_MEDIA_MESSAGE_MAX_FILE_COUNT);
            }
            if (multiImageHwMessageData != null) {
                multiImageHwMessageData.setFileContentList(messageFileContents);
            }
        } else {
            LogUtil.d(TAG, "no images");
        }
        return hwMessageDataList;
    }

    /**
     * Sends file messages
     *
     * @param hwMessageDataList messages to send
     * @return result of the MTS send, 1 if there is nothing to send
     */
    public int sendFileMessages(List<HwMessageData> hwMessageDataList) {
        // Returns 1 without calling MTS when the list is null or empty; otherwise it returns
        // whatever HwMtsManager.sendFile returns.
        if (hwMessageDataList == null || hwMessageDataList.isEmpty()) {
            return 1;
        }
        LogUtil.i(TAG, Helpers.newBuilder("sendFileMessage:").append(hwMessageDataList.size()).toString());
        return HwMtsManager.getInstance().sendFile(hwMessageDataList);
    }

    /**
     * Sets whether media is compressed before sending.
     *
     * <p>default value is false
     *
     * @param isCompress whether to compress
     */
    public void setCompress(boolean isCompress) {
        mIsCompress = isCompress;
    }

    /**
     * Sets local account id
     *
     * @param accountId nullable
     */
    public void setLocalAccountId(String accountId) {
        // A null argument is ignored and the earlier value is kept; the other string setters
        // follow the same rule.
        if (accountId == null) {
            return;
        }
        mLocalAccountId = accountId;
    }

    /**
     * Sets local address
     *
     * @param localNumber nullable
     */
    public void setLocalAddress(String localNumber) {
        if (localNumber == null) {
            return;
        }
        mLocalAddress = localNumber;
    }

    /**
     * Sets local dev type
     *
     * @param deviceType deviceType
     */
    public void setLocalDeviceType(int deviceType) {
        mLocalDevType = deviceType;
    }

    /**
     * Sets local phone number
     *
     * @param localPhoneNumber nullable
     */
    public void setLocalPhoneNumber(String localPhoneNumber) {
        if (localPhoneNumber == null) {
            return;
        }
        mLocalPhoneNumber = localPhoneNumber;
    }

    /**
     * Sets msg option type
     *
     * @param optType Type
     */
    public void setMsgOptionType(int optType) {
        mMsgOptionType = optType;
    }

    /**
     * Sets msg service type
     *
     * @param serviceType ServiceType
     */
    public void setMsgServiceType(int serviceType) {
        mMsgServiceType = serviceType;
    }

    /**
     * Sets recipient account id
     *
     * @param recipientAccount nullable
     */
    public void setRecipientAccountId(String recipientAccount) {
        if (recipientAccount == null) {
            return;
        }
        mRecipientAccountId = recipientAccount;
    }

    /**
     * Sets recipient address
     *
     * @param recipientAddress nullable
     */
    public void setRecipientAddress(String recipientAddress) {
        if (recipientAddress == null) {
            return;
        }
        mRecipientAddress = recipientAddress;
    }

    /**
     * Sets recipient dev type
     *
     * @param recipientDevType device type
     */
    public void setRecipientDevType(int recipientDevType) {
        mRecipientDevType = recipientDevType;
    }

    /**
     * Sets recipient phone num
     *
     * @param recipientPhoneNum Phone
     */
    public void setRecipientPhoneNum(String recipientPhoneNum) {
        if (recipientPhoneNum == null) {
            return;
        }
        mRecipientPhoneNum = recipientPhoneNum;
    }

    /**
     * Sets thread id
     *
     * @param threadId id
     */
    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    /**
     * Parameters of a file to send, implemented per media type. Only getMediaType() has no default.
     */
    interface MessageFileSendParam {
        /**
         * Gets duration
         *
         * @return The default value is 0.
         */
        default int getDuration() {
            return 0;
        }

        /**
         * The height of the image.
         *
         * @return int
         */
        default int getHeight() {
            return 0;
        }

        /**
         * Gets the message content media type
         *
         * @return int
         */
        int getMediaType();

        /**
         * File name
         *
         * @return String
         */
        default String getName() {
            return "";
        }

        /**
         * File path
         *
         * @return String
         */
        default String getPath() {
            return "";
        }

        /**
         * FileSize
         *
         * @return long
         */
        default long getSize() {
            return 0;
        }

        /**
         * Sound wave of an audio message
         *
         * @return String
         */
        default String getSoundWave() {
            return "";
        }

        /**
         * The width of the image.
         *
         * @return int
         */
        default int getWidth() {
            return 0;
        }
    }

    /**
     * Width and height are read from the file once, at construction; if FileUtil.parseImageData
     * yields nothing, both stay 0.
     */
    private static class ImageMsgFileSendParam extends CommonMsgFileSendParam {
        public int mHeight;

        public int mWidth;

        public ImageMsgFileSendParam(String path, long size) {
            super(path, size, IMAGE_TYPE);
            FileUtil.parseImageData(path)
                    .ifPresent(
                            imageData -> {
                                this.mWidth = imageData.getWidth();
                                this.mHeight = imageData.getHight();
                            });
        }

        /**
         * Gets height
         *
         * @return Int
         */
        @Override
        public int getHeight() {
            return mHeight;
        }

        /**
         * Gets width
         *
         * @return Int
         */
        @Override
        public int getWidth() {
            return mWidth;
        }
    }

    /**
     * A null or empty sound wave is stored as an empty string, so getSoundWave never returns null.
     */
    private static class AudioMsgFileSendParam extends CommonMsgFileSendParam {
        public int mDuration;

        public String mSoundWave;

        public AudioMsgFileSendParam(String path, long size, int duration, String soundWave) {
            super(path, size, AUDIO_TYPE);
            mDuration = duration;
            if (TextUtils.isEmpty(soundWave)) {
                mSoundWave = "";
            } else {
                mSoundWave = soundWave;
            }
        }

        /**
         * Gets duration
         *
         * @return Int
         */
        @Override
        public int getDuration() {
            return mDuration;
        }

        /**
         * Gets sound wave
         *
         * @return String
         */
        @Override
        public String getSoundWave() {
            return mSoundWave;
        }
    }

    private static class VideoMsgFileSendParam extends CommonMsgFileSendParam {
        public int mDuration;

        public VideoMsgFileSendParam(String path, long size, int duration) {
            super(path, size, VIDEO_TYPE);
            mDuration = duration;
        }

        /**
         * Gets duration
         *
         * @return Int
         */
        @Override
        public int getDuration() {
            return mDuration;
        }
    }

    /**
     * Base for all params: the name is the last path segment, and the stored media type is already
     * converted to a content type, so getMediaType returns 4 for an image, not IMAGE_TYPE.
     */
    private static class CommonMsgFileSendParam implements MessageFileSendParam {
        public int mMediaType;

        public String mName;

        public String mPath;

        public long mSize;

        public CommonMsgFileSendParam(String path, long size, int mediaType) {
            mPath = path;
            mName = FilenameUtils.getName(mPath);
            mSize = size;
            mMediaType = getContentTypeByMediaType(mediaType);
        }

        /**
         * Gets media type
         *
         * @return Int
         */
        @Override
        public int getMediaType() {
            return mMediaType;
        }

        /**
         * Gets name
         *
         * @return String
         */
        @Override
        public String getName() {
            return mName;
        }

        /**
         * Gets path
         *
         * @return String
         */
        @Override
        public String getPath() {
            return mPath;
        }

        /**
         * Gets size
         *
         * @return Long
         */
        @Override
        public long getSize() {
            return mSize;
        }
    }
}
