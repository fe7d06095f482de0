/*
 * Holds the per-message state used while sending and downloading media, extending the shared
 * message parameters with progress, retry, thread and transfer-task fields. The HwMessageData
 * constructor copies the message fields and derives the caller and callee accounts and the
 * compress and copy switches. Progress comes from the file content list. Download progress uses
 * the sizes stored on each MtsMessageFileContent, while upload progress uses the encrypted files
 * on disk and is also stored in mLastPercentage. resetAesKey clears file keys through nested
 * forward messages, and getReportList builds the media log entries for reporting.
 */
package com.huawei.caas.messages.engine.mts.common;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.ForwardMessageInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.model.IMediaReportInterface;
import com.huawei.caas.messages.aidl.mts.model.MediaLogEntity;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.urlhttp.HttpDownloaderTask;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类作用：发消息过程需要用到的参数
 */
public class MtsMessageParams extends MessageParams implements IMediaReportInterface {
    public static final String LOG_TAG = "MtsMessageParams";

    /**
     * Serves as the scale factor in both percentage formulas and as the result returned when there
     * is nothing to measure.
     */
    public static final int ONE_HUNDRED_PERCENT = 100;

    public FileStatus mFileDownloadStatus;

    /**
     * 文件ID
     */
    public long mFileId = 0L;

    /**
     * 记录上一次多个资源待下载的总百分比
     */
    public int mLastTotalDownloadPercent = 0;

    /**
     * 是否是用户点击的下载
     */
    public boolean mIsDownloadByUser = false;

    /**
     * 消息是否超时
     */
    public boolean mIsTimeout = false;

    /**
     * 是否是重试下载缩略图场景
     */
    public boolean mIsDownloadThumb = false;

    /**
     * 是否处于离线场景
     */
    public boolean mInOfflineMode = false;

    /**
     * 发送类型，1 表示转发
     */
    public int mSendType = 0;

    /**
     * 当前消息是否需要压缩处理
     */
    public boolean mIsCompressMedia = true;

    /**
     * 当前消息是否需要拷贝媒体文件
     */
    public boolean mIsCopyMedia = true;

    /**
     * 下载是否中断
     */
    public boolean mIsInterrupted;

    /**
     * 是否有一个或多个附件下载失败
     */
    public boolean mHasOneMoreFail = false;

    /**
     * 当前下载文件的任务列表
     */
    public List<HttpDownloaderTask> mDownloaderTaskList;

    /**
     * 当前上传文件的任务列表
     */
    public List<HttpUploaderTask> mUploaderTaskList;

    /**
     * 转发或者多聊消息当前用户手动下载的message id。
     */
    public String mFwdOrMultiDownloadByUserId;

    /**
     * 记录上一次的上传百分比
     */
    public int mLastPercentage = 0;

    /**
     * 是否上报媒体日志
     */
    public boolean isLogNotify = true;

    /**
     * 下载的文件路径
     */
    public String mDownloadedFilePath;

    /**
     * 处理此消息的线程Id
     */
    public long mThreadId;

    /**
     * Marked transient, so default Java serialization leaves it out and a deserialized object
     * reads it as false.
     */
    public transient boolean mIsMtsRetrying = false;

    /**
     * 线程池执行优先级，默认为3
     */
    public int mThreadPriority = 3;

    /**
     * Leaves every field at its declared default, for callers that fill the params through the
     * setters.
     */
    public MtsMessageParams() {
    }

    /**
     * Copies the message fields one by one from the engine's message data. Order matters only
     * where a later call overrides an earlier one, as with the compress and copy switches below.
     */
    public MtsMessageParams(HwMessageData hwMessageData) {
        setSender(hwMessageData.getSender());
        setMsgId(hwMessageData.getMsgId());
        setRecipient(hwMessageData.getRecipient());
        setMsgContentType(hwMessageData.getMsgContentType());
        setMsgServiceType(hwMessageData.getMsgServiceType());
        setMsgOptionType(hwMessageData.getMsgOptionType());
        setChatType(hwMessageData.getChatType());
        setNotifyControl(hwMessageData.getNotifyControl());
        setSenderPhoneNumber(hwMessageData.getSenderPhoneNumber());
        setRecipientPhoneNumber(hwMessageData.getRecipientPhoneNumber());
        setRecipientDevType(hwMessageData.getRecipientDevType());
        setSenderDevType(hwMessageData.getSenderDevType());
        setTextContent(hwMessageData.getTextContent());
        setExtraMsg(hwMessageData.getExtraMsg());
        setGroupAtPartList(hwMessageData.getGroupAtPartList());
        setFileRetryCount(hwMessageData.getSendFileRetryCount());
        // With no caller account on the message, a new one is built from the sender account id and
        // sender phone number.
        if (hwMessageData.getCallerAccountInfo() == null) {
            String senderAccountId = hwMessageData.getSenderAccountId();
            String senderPhoneNumber = hwMessageData.getSenderPhoneNumber();
            setCallerAccountInfo(new AccountInfo(senderAccountId, senderPhoneNumber));
        } else {
            AccountInfo callerAccountInfo = hwMessageData.getCallerAccountInfo();
            setCallerAccountInfo(callerAccountInfo);
            // Only blank fields are filled, so an id or number the account already carries is
            // kept. The fill is done on the object returned by getCallerAccountInfo, after it has
            // been set here.
            if (TextUtils.isEmpty(callerAccountInfo.getAccountId())) {
                callerAccountInfo.setAccountId(hwMessageData.getSenderAccountId());
            }
            if (TextUtils.isEmpty(callerAccountInfo.getPhoneNumber())) {
                callerAccountInfo.setPhoneNumber(hwMessageData.getSenderPhoneNumber());
            }
        }
        // Unlike the caller branch, a callee account that is present is used as is, with no blanks
        // filled from the recipient fields.
        if (hwMessageData.getCalleeAccountInfo() == null) {
            String recipientAccountId = hwMessageData.getRecipientAccountId();
            String recipientPhoneNumber = hwMessageData.getRecipientPhoneNumber();
            setCalleeAccountInfo(new AccountInfo(recipientAccountId, recipientPhoneNumber));
        } else {
            setCalleeAccountInfo(hwMessageData.getCalleeAccountInfo());
        }
        setBatchCalleeList(hwMessageData.getBatchCalleeList());
        setGlobalMsgId(hwMessageData.getGlobalMsgId());
        setRefGlobalMsgId(hwMessageData.getRefGlobalMsgId());
        setForwardMessageInfoList(hwMessageData.getForwardMessageInfoList());
        setDisplayEnable(hwMessageData.getDisplayEnable());
        setDeliveryEnable(hwMessageData.getDeliveryEnable());
        setMsgGroupId(hwMessageData.getMsgGroupId());
        setMsgTime(hwMessageData.getMsgTime());
        setMsgSeq(hwMessageData.getMsgSeq());
        setFileId(hwMessageData.getFileId());
        // Share info is copied only for share content types; for other types it is left as it was.
        if (AdvancedCommonUtils.isShareMessage(hwMessageData.getMsgContentType())) {
            setShareInfo(hwMessageData.getShareInfo());
        }
        setFileContent(hwMessageData.getFileContent());
        setFileContentList(hwMessageData.getFileContentList());
        setSendType(hwMessageData.getSendType());
        // The message's own choice is applied first, and the media flag can then only turn
        // compression off, never on.
        setIsCompressMedia(hwMessageData.isCompressMedia());
        if (HwMtsUtils.canIgnoreCompressOrGetThumbnail(hwMessageData.getMediaFlag())) {
            setIsCompressMedia(false);
        }
        setIsCopyMedia(hwMessageData.isCopyMedia());
        // The copy switch follows the same rule: the media flag can only clear it.
        if (HwMtsUtils.canIgnoreCopy(hwMessageData.getMediaFlag())) {
            setIsCopyMedia(false);
        }
        setMediaFlag(hwMessageData.getMediaFlag());
        setThreadId(hwMessageData.getThreadId());
        // Always cleared here, whatever the source message holds.
        setShouldHandleByIm(false);
        // 保存是否有转发消息的标记
        setHasForwardMtsInfo(hwMessageData.getHasForwardMtsInfo());
        setInternalMsgType(hwMessageData.getInternalMsgType());
        setBase64SignatureByCloud(hwMessageData.getBase64SignatureByCloud());
        setBase64MsgSignature(hwMessageData.getBase64MsgSignature());
        setMsgConfig(hwMessageData.getMsgConfig());
        setExtParams(hwMessageData.getExtParams());
    }

    public boolean isForwardSendType() {
        return mSendType == 1;
    }

    public FileStatus getFileDownloadStatus() {
        return mFileDownloadStatus;
    }

    public void setFileDownloadStatus(FileStatus authFailStatus) {
        this.mFileDownloadStatus = authFailStatus;
    }

    public long getFileId() {
        return mFileId;
    }

    public void setFileId(long fileId) {
        this.mFileId = fileId;
    }

    public int getLastTotalDownloadPercent() {
        return mLastTotalDownloadPercent;
    }

    public void setLastTotalDownloadPercent(int lastPercentage) {
        this.mLastTotalDownloadPercent = lastPercentage;
    }

    public boolean isInOfflineMode() {
        return mInOfflineMode;
    }

    public void setInOfflineMode(boolean mInOfflineMode) {
        this.mInOfflineMode = mInOfflineMode;
    }

    public boolean getIsDownloadByUser() {
        return mIsDownloadByUser;
    }

    public void setIsDownloadByUser(boolean bIsDownloadByUser) {
        this.mIsDownloadByUser = bIsDownloadByUser;
    }

    public int getSendType() {
        return mSendType;
    }

    public void setSendType(int sendType) {
        mSendType = sendType;
    }

    public List<HttpDownloaderTask> getDownloaderTaskList() {
        return mDownloaderTaskList;
    }

    public void setDownloaderTaskList(List<HttpDownloaderTask> downloaderTaskList) {
        mDownloaderTaskList = downloaderTaskList;
    }
    public boolean isCompressMedia() {
        return mIsCompressMedia;
    }

    public void setIsCompressMedia(boolean isCompressMedia) {
        mIsCompressMedia = isCompressMedia;
    }

    public boolean isCopyMedia() {
        return mIsCopyMedia;
    }

    public void setIsCopyMedia(boolean mIsCopyMedia) {
        this.mIsCopyMedia = mIsCopyMedia;
    }

    /**
     * Reads the value last stored by getUploadPercentage. It stays 0 until that method has
     * computed a result from a non-zero total.
     */
    public synchronized int getLastPercentage() {
        return mLastPercentage;
    }

    public boolean isInterrupted() {
        return mIsInterrupted;
    }

    public void setInterrupted(boolean interrupted) {
        mIsInterrupted = interrupted;
    }

    public boolean hasOneMoreFail() {
        return mHasOneMoreFail;
    }

    public void setHasOneMoreFail(boolean hasOne) {
        mHasOneMoreFail = hasOne;
    }

    public String getFwdOrMultiDownloadByUserId() {
        return mFwdOrMultiDownloadByUserId;
    }

    public void setFwdOrMultiDownloadByUserId(String fwdOrMultiDownloadByUserId) {
        mFwdOrMultiDownloadByUserId = fwdOrMultiDownloadByUserId;
    }

    public boolean isMsgTimeout() {
        return mIsTimeout;
    }

    /**
     * 设置消息是否超时
     *
     * @param timeout 是否是超时
     */
    public void setMsgTimeout(boolean timeout) {
        mIsTimeout = timeout;
    }

    @Override
    public String toString() {
        // Prints the parent's text and then only a subset of this class's fields. The file id is
        // passed through MoreStrings.toSafeString rather than printed raw.
        return "MessageParams{" + super.toString() +
            ", mFileId = " + MoreStrings.toSafeString(String.valueOf(mFileId)) +
            ", mLastTotalDownloadPercent = " + mLastTotalDownloadPercent +
            ", mIsDownloadByUser = " + mIsDownloadByUser +
            ", mLastPercentage = " + mLastPercentage +
            ", mIsInterrupted = " + mIsInterrupted +
            ", mUploaderTaskList = " + mUploaderTaskList +
            '}';
    }

    public boolean isRetryDownloadThumb() {
        return mIsDownloadThumb;
    }

    public void setRetryDownloadThumb(boolean downloadThumb) {
        mIsDownloadThumb = downloadThumb;
    }

    public String getDownloadedFilePath() {
        return mDownloadedFilePath;
    }

    public void setDownloadedFilePath(String filePath) {
        mDownloadedFilePath = filePath;
    }

    /**
     * 获取下载媒体文件百分比
     *
     * @param fileContentList 消息内容
     * @return 下载百分比
     */
    public int getDownloadPercentage(List<MessageFileContent> fileContentList) {
        // A null list counts as fully downloaded.
        if (fileContentList == null) {
            return ONE_HUNDRED_PERCENT;
        }
        long fileSizeTotal = 0;
        long fileDownSizeTotal = 0;
        int mediaSize = fileContentList.size();
        for (int index = 0; index < mediaSize; index++) {
            MessageFileContent fileContent = fileContentList.get(index);
            // 转发消息中有多个文件时，第一个文件不计入
            if (HwMtsUtils.isForwardContent(mContentType) && index == 0 && mediaSize > 1) {
                continue;
            }
            if (fileContent instanceof MtsMessageFileContent) {
                // 每个文件的总大小额外加上 28 字节
                fileSizeTotal += ((MtsMessageFileContent) fileContent).getFileSize() + 28;
                fileDownSizeTotal += ((MtsMessageFileContent) fileContent).getFileDownloadSize();
            } else {
                // One entry of any other type ends the calculation with 0, even if earlier entries
                // were already summed.
                return 0;
            }
        }
        // An empty list gives a zero total and returns 100. A downloaded sum exactly equal to the
        // padded total also returns 100.
        if (fileSizeTotal == 0 || fileDownSizeTotal == fileSizeTotal) {
            return ONE_HUNDRED_PERCENT;
        }
        // The downloaded sum is scaled up before dividing, in long arithmetic. Example: 514 of 1028
        // gives 51400 / 1028 = 50, and 50 of 80 gives 5000 / 80 = 62.
        return (int) (fileDownSizeTotal * ONE_HUNDRED_PERCENT / fileSizeTotal);
    }

    /**
     * 获取媒体文件上传百分比
     *
     * @return 媒体文件上传百分比
     */
    public int getUploadPercentage() {
        // Unlike the download case, this reads the list field directly and does not skip the first
        // forward entry. It also measures encrypted file sizes through FileUtils rather than using
        // a stored size.
        if (mFileContentList == null) {
            return ONE_HUNDRED_PERCENT;
        }
        long fileSizeTotal = 0;
        long fileUploadSizeTotal = 0;
        for (MessageFileContent fileContent : mFileContentList) {
            if (fileContent instanceof MtsMessageFileContent) {
                fileSizeTotal += FileUtils.getFileSize(((MtsMessageFileContent) fileContent).getEncryptFilePath());
                fileUploadSizeTotal += ((MtsMessageFileContent) fileContent).mFileUploadSize;
                // A thumbnail counts only when the entry has a thumbnail URL; its encrypted size
                // and uploaded bytes then join the totals. Example: a 900-byte file with 450 sent,
                // plus a 100-byte thumbnail with 50 sent, gives 500 * 100 / 1000 = 50.
                if (((MtsMessageFileContent) fileContent).getThumbUrl() != null) {
                    fileSizeTotal += FileUtils.getFileSize(((MtsMessageFileContent) fileContent).getEncryptThumbPath());
                    fileUploadSizeTotal += ((MtsMessageFileContent) fileContent).mThumbFileUploadSize;
                }
            } else {
                // Returns before the percentage is stored, so mLastPercentage keeps its previous
                // value.
                return 0;
            }
        }
        // This early return also leaves mLastPercentage unchanged.
        if (fileSizeTotal == 0) {
            return ONE_HUNDRED_PERCENT;
        }
        // This uses the same integer rounding as the download case: 300 of 1000 bytes gives
        // 30000 / 1000 = 30.
        int percentage = (int) (fileUploadSizeTotal * ONE_HUNDRED_PERCENT / fileSizeTotal);
        // Only a computed value is recorded, so getLastPercentage reflects the last real
        // calculation rather than the 0 or 100 shortcuts.
        mLastPercentage = percentage;
        return percentage;
    }

    public List<HttpUploaderTask> getUploaderTaskList() {
        return mUploaderTaskList;
    }

    public void setUploaderTaskList(List<HttpUploaderTask> uploaderTaskList) {
        this.mUploaderTaskList = uploaderTaskList;
    }

    public long getThreadId() {
        return mThreadId;
    }

    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    public boolean isMtsRetrying() {
        return mIsMtsRetrying;
    }

    public void setIsMtsRetrying(boolean isMtsRetrying) {
        mIsMtsRetrying = isMtsRetrying;
    }

    public int getThreadPriority() {
        return mThreadPriority;
    }

    public void setThreadPriority(int threadPriority) {
        mThreadPriority = threadPriority;
    }

    /**
     * 去除消息中每个MessageFileContent的秘钥信息
     */
    public void resetAesKey() {
        // Keys are cleared in place on the content objects this instance references, first the
        // single content and then each non-null list entry.
        if (mFileContent != null) {
            mFileContent.setFileAesKey(null);
        }
        if (mFileContentList != null && mFileContentList.size() != 0) {
            for (MessageFileContent content : mFileContentList) {
                if (content != null) {
                    content.setFileAesKey(null);
                }
            }
        }
        // Forward entries may nest, so each non-null one is handed to the recursive helper.
        if (mForwardMessageInfoList != null && mForwardMessageInfoList.size() != 0) {
            for (ForwardMessageInfo forwardMsgInfo : mForwardMessageInfoList) {
                if (forwardMsgInfo == null) {
                    continue;
                }
                resetForwardMessageInfoAesKey(forwardMsgInfo);
            }
        }
    }

    /**
     * 去除当前消息中转发消息体内部消息的秘钥信息
     *
     * @param forwardMessageInfo 当前转发消息体
     */
    private void resetForwardMessageInfoAesKey(ForwardMessageInfo forwardMessageInfo) {
        // Clears the entry's own content and content list, then recurses into both the single
        // nested forward message and the nested list. Keys are therefore cleared at every depth
        // the structure reaches.
        MessageFileContent fileContent = forwardMessageInfo.getFileContent();
        if (fileContent != null) {
            fileContent.setFileAesKey(null);
        }
        List<MessageFileContent> chatbotCardFileList = forwardMessageInfo.getFileContentList();
        if (chatbotCardFileList != null && chatbotCardFileList.size() != 0) {
            for (MessageFileContent content : chatbotCardFileList) {
                if (content != null) {
                    content.setFileAesKey(null);
                }
            }
        }
        ForwardMessageInfo nestForwardMessage = forwardMessageInfo.getForwardMessageInfo();
        if (nestForwardMessage != null) {
            resetForwardMessageInfoAesKey(nestForwardMessage);
        }
        List<ForwardMessageInfo> nestForwardMessageList = forwardMessageInfo.getForwardMessageInfoList();
        if (nestForwardMessageList != null && nestForwardMessageList.size() != 0) {
            for (ForwardMessageInfo forwardMsgInfo : nestForwardMessageList) {
                if (forwardMsgInfo == null) {
                    continue;
                }
                resetForwardMessageInfoAesKey(forwardMsgInfo);
            }
        }
    }

    /**
     * 获取媒体日志上报列表
     */
    @Override
    public List<MediaLogEntity> getReportList() {
        // Returns null, not an empty list, when there are no files or when reporting is switched
        // off through isLogNotify.
        if (mFileContentList == null || mFileContentList.isEmpty() || !isLogNotify) {
            return null;
        }
        // Each MtsMessageFileContent adds two entries, from getMediaLog(true) and
        // getMediaLog(false), so three files give six entries and the list grows past its initial
        // capacity. Entries of other types are skipped, so the result can be empty here but not
        // null.
        List<MediaLogEntity> mediaReportList = new ArrayList<>(mFileContentList.size());
        for (MessageFileContent fileContent : mFileContentList) {
            if (fileContent instanceof MtsMessageFileContent) {
                mediaReportList.add(((MtsMessageFileContent) fileContent).getMediaLog(true));
                mediaReportList.add(((MtsMessageFileContent) fileContent).getMediaLog(false));
            }
        }
        return mediaReportList;
    }
}
