/*
 * Turns a MessageFileInfo into the MessageFileItem type by copying each of its fields once,
 * through the inherited setters, from the constructor. Fields that arrive as a String or a long
 * but are stored as an int pass through getIntSafely. That helper turns empty, unparsable or
 * out-of-range input into a fallback value instead of throwing.
 */
package com.huawei.belnevex.message.model;

import android.text.TextUtils;

import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * MessageFileInfoWrapper
 */
public class MessageFileInfoWrapper extends MessageFileItem {
    public static final String TAG = "MessageFileInfoWrapper";

    public static final int INVALID_VALUE = -1;

    public static final int DEFAULT_VALUE = 0;

    public MessageFileInfoWrapper(MessageFileInfo messageFileInfo) {
        createMessageFileItem(messageFileInfo);
    }

    private void createMessageFileItem(MessageFileInfo messageFileInfo) {
        setId(messageFileInfo.getFileId());
        setFileLocalPath(messageFileInfo.getFileLocalPath());
        setFileUrl(messageFileInfo.getFileUri());
        // The file URI feeds two fields: the file URL and the media key id.
        setMediaKeyId(messageFileInfo.getFileUri());
        setFileName(messageFileInfo.getFileName());
        setFileSize(messageFileInfo.getFileSize());
        setFileDuration(messageFileInfo.getFileDuration());
        setFileSoundWave(messageFileInfo.getFileSoundWave());
        setFileWidth(getIntSafely(messageFileInfo.getFileWidth()));
        setFileHeight(getIntSafely(messageFileInfo.getFileHeight()));
        setThumbLocalPath(messageFileInfo.getThumbLocalPath());
        setThumbUrl(messageFileInfo.getThumbUri());
        setThumbWidth(getIntSafely(messageFileInfo.getThumbWidth()));
        setThumbHeight(getIntSafely(messageFileInfo.getThumbHeight()));
        setLatitude(messageFileInfo.getLatitude());
        setLongitude(messageFileInfo.getLongitude());
        setLocationTitle(messageFileInfo.getLocationTitle());
        setTransferStatus(messageFileInfo.getTransferStatus());
        setTransferSize(getIntSafely(messageFileInfo.getTransferSize()));
        setGlobalTransferId(getIntSafely(messageFileInfo.getGlobalTransferId()));
        setPlayTime(messageFileInfo.getFilePlayTime());
        setPlayState(getIntSafely(messageFileInfo.getFilePlayStatus()));
        // On overflow the display index falls back to INVALID_VALUE (-1) instead of 0, so an index
        // that does not fit in an int ends up as -1.
        setFileDisplayIndex(getIntSafely(messageFileInfo.getFileDisplayIndex(), INVALID_VALUE));
    }

    /**
     * Returns DEFAULT_VALUE (0) for null or empty text and for text that is not a valid int. For
     * example, "12" gives 12, "" gives 0, and "abc" logs an error and gives 0.
     */
    private int getIntSafely(String str) {
        if (TextUtils.isEmpty(str)) {
            return DEFAULT_VALUE;
        }

        int index = DEFAULT_VALUE;
        try {
            index = Integer.parseInt(str);
        } catch (NumberFormatException exp) {
            LogUtil.error(TAG, "Failed to getInt");
        }
        return index;
    }

    private int getIntSafely(long value) {
        return getIntSafely(value, DEFAULT_VALUE);
    }

    /**
     * Math.toIntExact throws ArithmeticException for values outside the int range. For example,
     * 3000000000L is caught, logged and mapped to errorValue, while 42L returns 42.
     */
    private int getIntSafely(long value, int errorValue) {
        int index = errorValue;
        try {
            index = Math.toIntExact(value);
        } catch (ArithmeticException exp) {
            LogUtil.e(TAG, "Integer overflow");
        }
        return index;
    }
}
