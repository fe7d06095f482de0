/*
 * Static helpers for messaging code: shared constants, account and preference lookups, media-id
 * and file-key building, fault reporting, and above all the packed "content index" that addresses
 * one file inside possibly nested forwarded messages. getContentIndex packs three 10-bit fields
 * (outer, inner, file) into one int; getOuterIndex, getInnerIndex and getFileContentIndex unpack
 * them. getContentIndexByMediaNum builds such an index by searching forward lists for a media id.
 * The getForward* lookups turn an index back into a ForwardMessageInfo or file content. In those
 * lookups, an outer field of MAX_LAYER_INDEX (1023) means the inner field indexes the top-level
 * list directly.
 */
package com.huawei.caas.messages.rcsmts;

import android.content.Context;

import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.rcsim.model.ForwardMessageInfo;
import com.huawei.caas.messages.rcsim.model.MessageFileContent;
import com.huawei.caas.messages.rcsim.model.MessageParams;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.rcsutil.urlhttp.MediaIdEntity;
import com.huawei.usp.UspLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The common tool call of Messages SDk
 */
public class HwRcsMtsUtils {
    /**
     * Message type: normal
     */
    public static final int MESSAGE_TYPE_NORMAL = 1;

    /**
     * Message type: MSG_TYPE_DELIVERY
     */
    public static final int MESSAGE_TYPE_DELIVERY = 2;

    /**
     * Message type: MSG_TYPE_DISPLAY
     */
    public static final int MESSAGE_TYPE_DISPLAY = 3;

    /**
     * Message type: MSG_TYPE_REVOKE
     */
    public static final int MESSAGE_TYPE_REVOKE = 4;

    /**
     * Message type: MSG_TYPE_BURN
     */
    public static final int MESSAGE_TYPE_BURN = 5;

    /**
     * Message type: MSG_TYPE_ANONYMOUS
     */
    public static final int MESSAGE_TYPE_ANONYMOUS = 6;

    /**
     * Message type: MSG_TYPE_STEALTH
     */
    public static final int MESSAGE_TYPE_STEALTH = 7;

    /**
     * Message type: MSG_TYPE_INPUTOPEN
     */
    public static final int MESSAGE_TYPE_INPUTOPEN = 8;

    /**
     * Message type: MSG_TYPE_INPUTCLOSE
     */
    public static final int MESSAGE_TYPE_INPUTCLOSE = 9;

    /**
     * RCS service type: 1
     */
    public static final int MESSAGE_SERVICE_TYPE_RCS = 1;

    /**
     * MeeTime service type: 0
     */
    public static final int MESSAGE_SERVICE_TYPE_MEETIME = 0;

    /**
     * NOTIFY_MEDIA_TYPE_SUCCESS
     */
    public static final int NOTIFY_MEDIA_TYPE_SUCCESS = 1;

    /**
     * NOTIFY_MEDIA_TYPE_FAIL
     */
    public static final int NOTIFY_MEDIA_TYPE_FAIL = 2;

    /**
     * The default status code: -1
     */
    public static final int DEFAULT_STATUS_CODE = -1;

    /**
     * The success status code: 200
     */
    public static final int SUCCESS_STATUS_CODE = 200;

    /**
     * EMPTY_STATUS_CODE
     */
    public static final int EMPTY_STATUS_CODE = - 1;

    /**
     * PROCESS_ERROR_STATUS_CODE
     */
    public static final int PROCESS_ERROR_STATUS_CODE = - 200;

    /**
     * Invalid id: -1
     */
    public static final long INVALID_ID = -1;

    /**
     * The empty message id: -1
     */
    public static final long EMPTY_MESSAGE_ID = -1;

    /**
     * The max layer index: 1023
     */
    public static final int MAX_LAYER_INDEX = 1023;

    /**
     * The step of forward inner layer index
     */
    public static final int FORWARD_INNER_LAYER_STEP = 10;

    /**
     * The step of forward outer layer index
     */
    public static final int FORWARD_OUTER_LAYER_STEP = 20;

    /**
     * The error content index
     */
    public static final int ERROR_CONTENT_INDEX = -999;

    /**
     * SERVICE_TYPE_SINGLE_CHAT
     */
    public static final int SERVICE_TYPE_SINGLE_CHAT = 5;

    /**
     * SERVICE_TYPE_GROUP_CHAT
     */
    public static final int SERVICE_TYPE_GROUP_CHAT = 7;

    /**
     * RESPONSE_STATUS_SUCCESS
     */
    public static final int RESPONSE_STATUS_SUCCESS = 200;

    /**
     * FILE_LENGTH_INCREASE_AFTER_ENCRYPT
     */
    public static final int FILE_LENGTH_INCREASE_AFTER_ENCRYPT = 28;

    /**
     * AES_ENCRYPT_LENGTH_OF_1061
     */
    public static final int AES_ENCRYPT_LENGTH_OF_1061 = 1061;

    /**
     * FILE_SIZE_UNIT
     */
    public static final long FILE_SIZE_UNIT = 1024;

    /**
     * DEFAULT_BIG_FILE_THRESHOLD
     */
    public static final long DEFAULT_BIG_FILE_THRESHOLD = 32 * FILE_SIZE_UNIT * FILE_SIZE_UNIT;

    /**
     * The minimum size of a thumb picture
     */
    public static final int THUMB_PICTURE_MIN_SIZE = 396;

    /**
     * END_OF_FILE
     */
    public static final int END_OF_FILE = - 1;

    /**
     * FILE_READ_BUFFER_SIZE
     */
    public static final int FILE_READ_BUFFER_SIZE = 1024;

    /**
     * The log tag
     */
    public static final String TAG = HwRcsMtsUtils.class.getSimpleName();

    /**
     * The key of message status
     */
    public static final String KEY_MESSAGE_STATUS = "messageStatus";

    /**
     * The key of message time
     */
    public static final String KEY_MESSAGE_TIME = "messageTime";

    /**
     * The key of message transfer status
     */
    public static final String KEY_TRANSFER_STATUS = "transferStatus";

    /**
     * The key of media id
     */
    public static final String KEY_MEDIA_ID = "mediaId";

    /**
     * The key of message id
     */
    public static final String KEY_MESSAGE_ID = "messageId";

    /**
     * The key of message type
     */
    public static final String KEY_MESSAGE_TYPE = "messageType";

    /**
     * The key of global message id
     */
    public static final String KEY_GLOBAL_MESSAGE_ID = "globalMessageId";

    /**
     * KEY_BUNDLE_LIST_FIRST
     */
    public static final int KEY_BUNDLE_LIST_FIRST = 0;

    /**
     * KEY_BUNDLE_LIST_SECOND
     */
    public static final int KEY_BUNDLE_LIST_SECOND = 1;

    /**
     * KEY_BUNDLE_LIST_THIRD
     */
    public static final int KEY_BUNDLE_LIST_THIRD = 2;

    /**
     * TRANSFER_STATUS_COMPLETE
     */
    public static final int TRANSFER_STATUS_COMPLETE = 0;

    /**
     * TRANSFER_STATUS_NONE
     */
    public static final int TRANSFER_STATUS_NONE = -1;

    /**
     * TRANSFER_STATUS_ONGOING
     */
    public static final int TRANSFER_STATUS_ONGOING = 1 << 5;

    /**
     * TRANSFER_STATUS_FAILED
     */
    public static final int TRANSFER_STATUS_FAILED = 1 << 6;

    /**
     * Label used only when building the out-of-bounds error logs in the two forward file-content
     * lookups, together with the four labels below.
     */
    public static final String STRING_CONTENT_INDEX = " contentIndex is: ";

    public static final String STRING_OUTER_INDEX = " outerIndex is: ";

    public static final String STRING_INNER_INDEX = " innerIndex is: ";

    public static final String STRING_FILE_INDEX = " fileContentIndex is: ";

    public static final String STRING_ARRAY_SIZE = " ArraySize is: ";

    /**
     * Get the account id.
     *
     * @param context Indicates the context.
     * @return the account id.
     */
    public static String getAccountId(Context context) {
        // The account id is kept encrypted in shared preferences, so it is read and then decrypted
        // before it is returned.
        return CaasSecurityManager.decrypt(SharedPreferencesUtils.getAccountId(context));
    }

    /**
     * Get the file content list of msgParams by content index
     *
     * @param msgParams msgParams
     * @param contentIndex contentIndex
     * @return the file content list
     */
    public static List<MessageFileContent> getFileContentListByContentIndex(
            MessageParams msgParams, int contentIndex) {
        // A null params object gives a new empty list instead of null, so callers can iterate the
        // result without a null check.
        if (msgParams == null) {
            UspLog.e(TAG, "getFileContentListByContentIndex msgParams == null!");
            return new ArrayList<>();
        }
        // Without a forward list, the plain file list is returned whole and contentIndex is
        // ignored. With a forward list, contentIndex is decoded as a packed outer/inner/file
        // index.
        List<ForwardMessageInfo> forwardMessageInfoList = msgParams.getForwardMessageInfoList();
        if (forwardMessageInfoList == null) {
            return msgParams.getFileContentList();
        } else {
            return getForwardFileContentInfoList(contentIndex, forwardMessageInfoList);
        }
    }

    /**
     * Resolves one file content: through the packed index when a forward list is present,
     * otherwise by using contentIndex directly as a position in the plain file list. Returns null
     * for null params, a null list or an index past the end.
     */
    public static MessageFileContent getFileContentByContentIndex(HwRcsMtsApi.MtsMessageParams messageParams,
            int contentIndex) {
        if (messageParams == null) {
            UspLog.e(TAG, "getFileContentByContentIndex messageParams == null");
            return null;
        }
        List<ForwardMessageInfo> forwardMessageInfoList = messageParams.getForwardMessageInfoList();
        if (forwardMessageInfoList != null) {
            return getForwardFileContentInfo(contentIndex, forwardMessageInfoList);
        }
        List<MessageFileContent> fileContentList = messageParams.getFileContentList();
        if (fileContentList == null) {
            UspLog.e(TAG, "getFileContentByContentIndex msgFileContent is null");
            return null;
        }
        // Only the upper bound is tested here, e.g. a list of size 3 with contentIndex 3 gives
        // null instead of an exception.
        if (fileContentList.size() <= contentIndex){
            UspLog.e(TAG, "getFileContentByContentIndex contentIndex out of bounds array");
            return null;
        }
        return fileContentList.get(contentIndex);
    }

    /**
     * Check whether the forward information is converted
     *
     * @param forwardMessageInfo ForwardMessageInfo
     * @return Conversion result
     */
    public static boolean checkFwdInfoConvert(ForwardMessageInfo forwardMessageInfo) {
        // Returns true only for a non-null info whose content type is a media type or a forward
        // type, as decided by isMediaContent and isForwardContent.
        if (forwardMessageInfo == null) {
            UspLog.e(TAG, " here is continue.. forwardMessageInfo is null");
            return false;
        }
        int contentType = forwardMessageInfo.getMsgContentType();
        UspLog.d(TAG, String.format(Locale.ROOT,
                "convertForwardMessageInfoToInputFileInfo contentType: %d", contentType));
        if (!isMediaContent(contentType) && !isForwardContent(contentType)) {
            UspLog.e(TAG, " here is continue.. contentType=" + contentType);
            return false;
        }
        return true;
    }

    /**
     * Wraps the four values in an EventEntity and hands it to the shared EventReporter, with the
     * constant 5 as the first report argument.
     */
    public static void reportFaultEvent(int faultType, int resultCode, int errorCode, String fault) {
        EventEntity event = new EventEntity(faultType, resultCode, errorCode, fault);
        EventReporter.getInstance().report(5, event);
    }

    /**
     * Support big file or not
     *
     * @param context Context
     * @param filePath File path
     * @param optType Operation type
     * @return The result of support big file
     */
    public static boolean isBigFile(Context context, String filePath, int optType) {
        // The comparison is strict, so a file exactly the segment size counts as not big. With the
        // 32 MiB default, 33554432 bytes is not big and 33554433 is big.
        long fileSize = FileUtils.getFileSize(filePath);
        long fileSegmentSize = getFileSegmentSize(context, optType);
        UspLog.d(TAG, String.format(Locale.ROOT,
                "isBigFile fileSize: %d, segmentFileSize is: %d", fileSize, fileSegmentSize));
        return fileSize > fileSegmentSize;
    }

    /**
     * Get the segment size of file
     *
     * @param context Context
     * @param optType Operation type
     * @return the file segment size
     */
    public static long getFileSegmentSize(Context context, int optType) {
        // The preference key and store depend on optType: MESSAGE_SERVICE_TYPE_RCS reads the
        // RCS-scoped int, and any other value reads the general one.
        long segmentFileSize;
        if (optType == MESSAGE_SERVICE_TYPE_RCS) {
            segmentFileSize =
                    SharedPreferencesUtils.getRcsInt(context, "rcsSegmentFileLength");
        } else {
            segmentFileSize =
                    SharedPreferencesUtils.getInt(context, "segmentFileLength");
        }
        // A missing or non-positive stored length falls back to DEFAULT_BIG_FILE_THRESHOLD, 32 *
        // 1024 * 1024 = 33554432 bytes, so the result is always positive.
        if (segmentFileSize <= 0) {
            UspLog.e(TAG, "Segment file length of SP is error. The value is " + segmentFileSize);
            segmentFileSize = DEFAULT_BIG_FILE_THRESHOLD;
        }
        return segmentFileSize;
    }

    /**
     * Appends at most one MediaIdEntity to the caller's list, built from the file URL as origin id
     * and the thumb URL as thumb id. It does nothing on null arguments.
     */
    public static void constructMediaIdEntity(MessageFileContent messageFileContent,
            List<MediaIdEntity> mediaIdEntities) {
        if (messageFileContent == null || mediaIdEntities == null) {
            UspLog.e(TAG, "constructMediaIdEntity param invalid");
            return;
        }
        UspLog.d(TAG, "constructMediaIdEntity begin");
        String thumbMediaUrl = messageFileContent.getThumbUrl();
        // A null thumb URL is only logged. It does not stop the entity being built, and the thumb
        // id may be set to null below.
        if (thumbMediaUrl == null) {
            UspLog.d(TAG, "constructMediaIdEntity thumbMediaUrl is null");
        }
        String originMediaId = messageFileContent.getFileUrl();
        // Without a file URL no entity is added at all, so the list can come back unchanged.
        if (originMediaId != null) {
            UspLog.d(TAG, String.format(Locale.ROOT, "constructMediaIdEntity originMediaId: %s",
                    originMediaId));
            MediaIdEntity mediaIdEntity = new MediaIdEntity();
            // Only the file with sub-index 0 carries the thumb id. Entities for other sub-indexes
            // get an origin id only.
            if (messageFileContent.getFileSubIndex() == 0){
                mediaIdEntity.setThumbId(thumbMediaUrl);
            }
            mediaIdEntity.setOriginId(originMediaId);
            mediaIdEntities.add(mediaIdEntity);
        }
    }

    /**
     * transfer message service type to ucs type
     *
     * @param messageServiceType ucs message type
     * @return message service type
     */
    public static int getMessageServiceType(int messageServiceType) {
        UspLog.d(TAG, String.format(Locale.ROOT,
                "getMessageServiceType serviceType: %d", messageServiceType));
        // Maps the six listed values to MESSAGE_SERVICE_TYPE_RCS (1) and every other value to
        // MESSAGE_SERVICE_TYPE_MEETIME (0). The same six values are the ones isValidServiceType
        // accepts.
        switch (messageServiceType) {
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
                return MESSAGE_SERVICE_TYPE_RCS;
            default:
                return MESSAGE_SERVICE_TYPE_MEETIME;
        }
    }

    /**
     * Check whether the operation type is valid
     *
     * @param optType optType
     * @return true if the operation type is valid, else false
     */
    public static boolean isValidOptType(int optType) {
        // The value 1 is the only accepted operation type, and it equals MESSAGE_SERVICE_TYPE_RCS.
        boolean validOptType;
        switch (optType) {
            case 1:
                validOptType = true;
                break;
            default:
                validOptType = false;
                break;
        }
        return validOptType;
    }

    /**
     * Check whether the service type is valid
     *
     * @param serviceType serviceType
     * @return true if the service type is valid, else false
     */
    public static boolean isValidServiceType(int serviceType) {
        // Accepts the same six values that getMessageServiceType maps to the RCS type. Every other
        // value is rejected.
        boolean validServiceType;
        switch (serviceType) {
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
                validServiceType = true;
                break;
            default:
                validServiceType = false;
                break;
        }
        return validServiceType;
    }

    /**
     * Get the file key from msgParams
     *
     * @param msgParams msgParams
     * @return file key
     */
    public static String getFileKeyByMsgParams(HwRcsMtsApi.MtsMessageParams msgParams) {
        // Stays null when msgParams is null, so the method can return null.
        String fileKey = null;
        if (msgParams != null) {
            // With a user download URL the key is the global message id, "_" and the URL, e.g. id
            // "g1" and URL "u" give "g1_u". Without one the key is just the global message id.
            boolean isDownloadUrlNotNull = msgParams.getFwdDownloadByUserUrl() != null;
            if (isDownloadUrlNotNull) {
                fileKey = msgParams.getGlobalMsgId() + "_" + msgParams.getFwdDownloadByUserUrl();
            } else {
                fileKey = msgParams.getGlobalMsgId();
            }
        }

        UspLog.d(TAG, String.format(Locale.ROOT,
                "getFileKeyByMsgParams filekey: %s", fileKey));
        return fileKey;
    }

    /**
     * Content types that carry a file list. getContentIndexByMediaNum searches these, and
     * checkFwdInfoConvert accepts them.
     */
    public static boolean isMediaContent(int contentType) {
        switch (contentType) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 13:
                return true;
            default:
                return false;
        }
    }

    /**
     * Content types that carry a nested forward list. getContentIndexByMediaNum recurses into
     * these.
     */
    public static boolean isForwardContent(int contentType) {
        return (contentType == 11)
                || (contentType == 12);
    }

    /**
     * Returns the whole file list of the forward message picked by the outer and inner fields. The
     * file field is decoded only for logging. Returns null when nothing is found or an index is
     * out of range.
     */
    public static List<MessageFileContent> getForwardFileContentInfoList(
            int contentIndex, List<ForwardMessageInfo> forwardMessageInfoList) {
        List<MessageFileContent> messageFileContent = null;
        // All three fields are decoded from the packed contentIndex. See getContentIndex for the
        // layout.
        int outerIndex = getOuterIndex(contentIndex);
        int innerIndex = getInnerIndex(contentIndex);
        int fileIndex = getFileContentIndex(contentIndex);
        UspLog.d(TAG, String.format(Locale.ROOT,
                "getForwardFileContentInfoList, STRING_CONTENT_INDEX: %d, STRING_OUTER_INDEX: " +
                        "%d", contentIndex, outerIndex));
        UspLog.d(TAG, String.format(Locale.ROOT,
                "STRING_INNER_INDEX: %d, STRING_FILE_INDEX: %d, STRING_ARRAY_SIZE: %d",
                innerIndex, fileIndex, forwardMessageInfoList.size()));
        try {
            ForwardMessageInfo forwardMessageInfo = null;
            // Any outer value other than 1023 selects a nested list. An outer value past the end
            // of the top-level list makes get throw, and the catch below turns that into a null
            // result.
            if (outerIndex != MAX_LAYER_INDEX) {
                List<ForwardMessageInfo> subForwardMessageInfoList =
                        forwardMessageInfoList.get(outerIndex).getForwardMessageInfoList();
                UspLog.d(TAG, String.format(Locale.ROOT,
                        "ForwardMessageInfo contentTypeis: %d",
                        forwardMessageInfoList.get(outerIndex).getMsgContentType()));
                // A missing nested list or an inner value out of range leaves forwardMessageInfo
                // null, which is logged below, rather than throwing.
                if (subForwardMessageInfoList != null && innerIndex >= 0
                        && innerIndex < subForwardMessageInfoList.size()) {
                    forwardMessageInfo = subForwardMessageInfoList.get(innerIndex);
                }
            } else {
                // An outer value of 1023 means the inner field indexes the top-level list
                // directly.
                if (innerIndex >= 0 && innerIndex < forwardMessageInfoList.size()) {
                    forwardMessageInfo = forwardMessageInfoList.get(innerIndex);
                }
            }
            // The list is returned as held by the ForwardMessageInfo, so changes to it reach the
            // message's own list.
            if (forwardMessageInfo != null && forwardMessageInfo.getFileContentList() != null) {
                messageFileContent = forwardMessageInfo.getFileContentList();
            } else {
                UspLog.e(TAG, "forwardMessageInfo is null");
            }
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range positions are logged with all decoded fields and the list size, and the
            // method falls through to return null.
            UspLog.e(TAG, "index if out of bounds. " + STRING_CONTENT_INDEX + contentIndex +
                    STRING_OUTER_INDEX + outerIndex + STRING_INNER_INDEX + innerIndex +
                    STRING_FILE_INDEX + fileIndex + STRING_ARRAY_SIZE + forwardMessageInfoList.size());
        }
        // Null unless a forward message with a non-null file list was found.
        return messageFileContent;
    }

    /**
     * Resolves the single file addressed by the packed index and returns it as an
     * MtsMessageFileContent. Unlike the list version, an outer value past the end falls back to
     * the top-level list, because it goes through getForwardMessageInfo.
     */
    public static HwRcsMtsApi.MtsMessageFileContent getForwardFileContentInfo(
            int contentIndex, List<ForwardMessageInfo> forwardMessageInfoList) {
        HwRcsMtsApi.MtsMessageFileContent mtsMsgFileContent = null;
        int outerIndex = getOuterIndex(contentIndex);
        int innerIndex = getInnerIndex(contentIndex);
        int fileIndex = getFileContentIndex(contentIndex);
        UspLog.d(TAG, String.format(Locale.ROOT,
                "getForwardFileContentInfo, STRING_CONTENT_INDEX: %d, STRING_OUTER_INDEX: %d",
                contentIndex, outerIndex));
        UspLog.d(TAG, String.format(Locale.ROOT,
                "STRING_INNER_INDEX: %d, STRING_FILE_INDEX: %d, STRING_ARRAY_SIZE: %d",
                innerIndex, fileIndex, forwardMessageInfoList.size()));
        try {
            // getForwardMessageInfo already returns null for bad inner positions. The catch below
            // covers any IndexOutOfBoundsException that still occurs.
            ForwardMessageInfo forwardMessageInfo =
                    getForwardMessageInfo(forwardMessageInfoList, outerIndex, innerIndex);
            // The file field is checked against the file list size before get, so a too-large file
            // field gives null. Because the file field is masked with 1023, it is never negative.
            if (forwardMessageInfo != null && forwardMessageInfo.getFileContentList() != null
                    && fileIndex < forwardMessageInfo.getFileContentList().size()) {
                MessageFileContent messageFileContent = forwardMessageInfo.getFileContentList().get(fileIndex);
                // Content that is already the API subtype is returned as the same object. Other
                // content is wrapped through the copy constructor, so the caller then gets a new
                // object.
                boolean isInstance = messageFileContent instanceof HwRcsMtsApi.MtsMessageFileContent;
                UspLog.d(TAG, String.format(Locale.ROOT, "getForwardFileContentInfo isInstance: %b", isInstance));
                if (isInstance) {
                    mtsMsgFileContent = (HwRcsMtsApi.MtsMessageFileContent) messageFileContent;
                } else {
                    mtsMsgFileContent = new HwRcsMtsApi.MtsMessageFileContent(messageFileContent);
                }
            } else {
                UspLog.d(TAG, "getForwardFileContentInfo forwardMessageInfo or getFileContentList is null");
            }
        } catch (IndexOutOfBoundsException e) {
            UspLog.e(TAG, "getForwardFileContentInfo " + STRING_CONTENT_INDEX + contentIndex +
                    STRING_OUTER_INDEX + outerIndex + STRING_INNER_INDEX + innerIndex +
                    STRING_FILE_INDEX + fileIndex + STRING_ARRAY_SIZE + forwardMessageInfoList.size());
        }
        return mtsMsgFileContent;
    }

    /**
     * Resolves the forward message for a decoded outer/inner pair. Returns null for a null or
     * empty list, or when the inner position does not exist at the chosen level.
     */
    public static ForwardMessageInfo getForwardMessageInfo(List<ForwardMessageInfo> forwardMessageInfoList,
            int outerIndex, int innerIndex) {
        ForwardMessageInfo forwardMessageInfo = null;
        if (forwardMessageInfoList == null) {
            UspLog.e(TAG, "getForwardMessageInfo forwardMessageInfoList is null.");
            return null;
        }
        // The empty check comes first, so both branches below can assume at least one element.
        if (forwardMessageInfoList.size() == 0) {
            UspLog.e(TAG, "getForwardMessageInfo forwardMessageInfoList's size is 0.");
            return null;
        }
        // Both the 1023 sentinel and an outer value past the end select the top-level list, e.g. a
        // list of size 3 with outer 5 and inner 1 returns the element at position 1.
        if (outerIndex == MAX_LAYER_INDEX || outerIndex >= forwardMessageInfoList.size()) {
            if (innerIndex >= 0 && innerIndex < forwardMessageInfoList.size()) {
                forwardMessageInfo = forwardMessageInfoList.get(innerIndex);
            } else {
                UspLog.e(TAG, "getForwardFileContentInfo innerIndex out of bounds of forwardMessageInfoList.");
            }
        } else {
            // The outer value is in range here, because it is below the list size and decoded
            // values are never negative, so this get does not throw.
            List<ForwardMessageInfo> subForwardMessageInfoList =
                    forwardMessageInfoList.get(outerIndex).getForwardMessageInfoList();
            UspLog.d(TAG, String.format(Locale.ROOT,
                    "getForwardMessageInfo ForwardMessageInfo contentType is: %d",
                    forwardMessageInfoList.get(outerIndex).getMsgContentType()));
            // A missing nested list or an inner value outside it gives null, which is logged and
            // not thrown.
            if (subForwardMessageInfoList == null || innerIndex < 0
                    || innerIndex >= subForwardMessageInfoList.size()) {
                UspLog.e(TAG, "getForwardMessageInfo innerIndex out of bounds of subForwardMessageList." );
            } else {
                forwardMessageInfo = subForwardMessageInfoList.get(innerIndex);
            }
        }
        return forwardMessageInfo;
    }

    /**
     * get content index by medId
     *
     * @param forwardMessageDataList forwardMessageDataList
     * @param index index
     * @param awaitSendMediaId awaitSendMediaId
     * @return index
     */
    public static int getContentIndexByMediaNum(List<ForwardMessageInfo> forwardMessageDataList,
                                                int index, String awaitSendMediaId) {
        // ERROR_CONTENT_INDEX (-999) is the not-found result. It cannot clash with a real packed
        // index, because packed indexes are never negative.
        if (forwardMessageDataList == null || awaitSendMediaId == null) {
            UspLog.e(TAG, "getContentIndexByMediaNum forwardMessageDataList is null");
            return ERROR_CONTENT_INDEX;
        }
        int size = forwardMessageDataList.size();
        // Searches in list order and returns the first match. Media entries are checked before the
        // same entry would be recursed into.
        for (int outIndex = 0; outIndex < size; ++outIndex) {
            ForwardMessageInfo forwardMessageInfo = forwardMessageDataList.get(outIndex);
            int msgContentType = forwardMessageInfo.getMsgContentType();
            // Media entries are matched by comparing each file's URL with the awaited media id.
            // getFileContentList is assumed non-null for media types.
            if (isMediaContent(msgContentType)) {
                int fileSize = forwardMessageInfo.getFileContentList().size();
                // With one file the single file's URL is compared. With several, only the file at
                // position 0 can match, so the file field of the result is always 0.
                final boolean isMultiplyMedia = fileSize > 1;
                for (int inIndex = 0; inIndex < fileSize; ++inIndex) {
                    // The result packs index as the outer field, this entry's position as the
                    // inner field and the file position as the file field. For example, index 1023
                    // and a match at position 4 give (1023 << 20) | (4 << 10) | 0 = 1072697344,
                    // which getForwardMessageInfo reads as top-level element 4.
                    if (!isMultiplyMedia) {
                        String targetMediaId =
                                forwardMessageInfo.getFileContentList().get(inIndex).getFileUrl();
                        if (targetMediaId != null && targetMediaId.equals(awaitSendMediaId)) {
                            return getContentIndex(index, outIndex, inIndex);
                        }
                    } else {
                        String targetMediaId =
                                forwardMessageInfo.getFileContentList().get(inIndex).getFileUrl();
                        if (inIndex == 0 && targetMediaId != null
                                && targetMediaId.equals(awaitSendMediaId)) {
                            UspLog.d(TAG, String.format(Locale.ROOT,
                                    "getContentIndexByMediaNum mediaNum: %s", awaitSendMediaId));
                            // A NumberFormatException is caught only in this branch. An
                            // IndexOutOfBoundsException from getContentIndex, raised when a
                            // position exceeds 1023, is not caught here and reaches the caller.
                            try {
                                return getContentIndex(index, outIndex, inIndex);
                            } catch (NumberFormatException e) {
                                UspLog.e(TAG, "NumberFormatException");
                            }
                        }
                    }
                }
            }
            // Forward entries are searched recursively with this entry's position as the new
            // index. A nested match at position 2 under entry 5 therefore encodes outer 5 and
            // inner 2, which getForwardMessageInfo resolves as
            // list[5].getForwardMessageInfoList()[2].
            if (isForwardContent(msgContentType)) {
                int rtnIndex = getContentIndexByMediaNum(forwardMessageInfo.getForwardMessageInfoList(),
                        outIndex, awaitSendMediaId);
                // A not-found result from the nested list does not stop the search. The loop goes
                // on with the next entry.
                if (rtnIndex != ERROR_CONTENT_INDEX) {
                    return rtnIndex;
                }
            }
        }
        // Reached when nothing matched, including for an empty list.
        UspLog.e(TAG, "getContentIndexByMediaNum forwardMessageDataList is null");
        return ERROR_CONTENT_INDEX;
    }

    /**
     * get contentIndex by outerIndex, innerIndex and fileContentIndex
     *
     * @param outerIndex outerIndex
     * @param innerIndex innerIndex
     * @param fileContentIndex fileContentIndex
     * @return contentIndex
     */
    public static int getContentIndex(int outerIndex, int innerIndex, int fileContentIndex)
            throws IndexOutOfBoundsException {
        UspLog.d(TAG, String.format(Locale.ROOT,
                "GetContentIndex outerIndex: %d, innerIndex: %d, contentFileIndex: %d",
                outerIndex, innerIndex, fileContentIndex));
        // Each field must fit in 10 bits, up to 1023, so the three fields never overlap in the
        // packed int. Only values above 1023 are rejected.
        if (outerIndex > MAX_LAYER_INDEX || innerIndex > MAX_LAYER_INDEX ||
                fileContentIndex > MAX_LAYER_INDEX) {
            throw new IndexOutOfBoundsException();
        }
        // Layout: bits 20-29 hold outer, bits 10-19 hold inner and bits 0-9 hold the file
        // position. For example, outer 2, inner 3 and file 1 give 2097152 + 3072 + 1 = 2100225.
        // The top field ends at bit 29, so the result stays non-negative.
        int contentIndex = (outerIndex << FORWARD_OUTER_LAYER_STEP) |
                (innerIndex << FORWARD_INNER_LAYER_STEP) | fileContentIndex;
        UspLog.d(TAG, String.format(Locale.ROOT, "getContentIndex: %d", contentIndex));
        return contentIndex;
    }

    /**
     * get OuterIndex by ContentIndex
     *
     * @param contentIndex contentIndex
     * @return outerIndex
     */
    public static int getOuterIndex(int contentIndex) {
        UspLog.d(TAG, String.format(Locale.ROOT, "getOuterIndex: %d", contentIndex));
        // The mask 1023 << 20 keeps bits 20-29 before shifting down, e.g. 2100225 gives 2. The
        // result is always in 0..1023.
        return (contentIndex & (MAX_LAYER_INDEX << FORWARD_OUTER_LAYER_STEP))
            >> FORWARD_OUTER_LAYER_STEP;
    }

    /**
     * get InnerIndex by ContentIndex
     *
     * @param contentIndex contentIndex
     * @return innerIndex
     */
    public static int getInnerIndex(int contentIndex) {
        // The mask 1023 << 10 keeps bits 10-19, e.g. 2100225 gives 3. Outer and file bits are
        // dropped, so the result is in 0..1023.
        int innerIndex = (contentIndex & (MAX_LAYER_INDEX << FORWARD_INNER_LAYER_STEP))
            >> FORWARD_INNER_LAYER_STEP;
        UspLog.d(TAG, String.format(Locale.ROOT, "getInnerIndex: %d", innerIndex));
        return innerIndex;
    }

    /**
     * get FileContentIndex by ContentIndex
     *
     * @param contentIndex contentIndex
     * @return fileContentIndex
     */
    public static int getFileContentIndex(int contentIndex) {
        // The low 10 bits are the file position, e.g. 2100225 & 1023 gives 1.
        int fileContentIndex = contentIndex & MAX_LAYER_INDEX;
        UspLog.d(TAG, String.format(Locale.ROOT, "getFileContentIndex: %d", fileContentIndex));
        return fileContentIndex;
    }
}
