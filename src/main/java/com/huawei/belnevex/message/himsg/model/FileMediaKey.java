/*
 * Identifies a file attachment by a message id and a media id, with equals and hashCode built on
 * both so keys can be compared and used in hash-based collections; both ids stay mutable through
 * setters.
 */
package com.huawei.belnevex.message.himsg.model;

import app.log.Helpers;

/**
 * FileMedia Key
 *
 */
public class FileMediaKey {
    public static final int HASH_CODE_MULTIPLIER = 31;

    public long mMessageId;

    public String mMediaId;

    public FileMediaKey() {
        this(0, null);
    }

    public FileMediaKey(long messageId, String mediaId) {
        this.mMessageId = messageId;
        this.mMediaId = mediaId;
    }

    /**
     * Null-safe comparison: two nulls count as equal, while one null against a string does not.
     */
    private boolean isSameString(String firstStr, String secondStr) {
        if (firstStr == null && secondStr == null) {
            return true;
        } else if (firstStr == null || secondStr == null) {
            return false;
        }

        return firstStr.equals(secondStr);
    }

    public String formatLogInfo() {
        StringBuilder builder = Helpers.newBuilderOf("MessageId: ");
        builder.append(mMessageId).append(", mediaId: ");
        builder.append(mMediaId);
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FileMediaKey)) {
            return false;
        }

        FileMediaKey mediaKey = (FileMediaKey) obj;
        if (mediaKey == this) {
            return true;
        }

        if (mediaKey.getMessageId() != mMessageId) {
            return false;
        }

        return isSameString(mediaKey.getMediaId(), mMediaId);
    }

    @Override
    public int hashCode() {
        // A default key (id 0, null media id) hashes to 31 * (31 + 0) + 0 = 961. Changing either
        // id after the key is stored in a hash-based collection changes this value, and the entry
        // can no longer be found by it.
        int result = 31 + Long.hashCode(mMessageId);
        return HASH_CODE_MULTIPLIER * result + ((mMediaId == null) ? 0 : mMediaId.hashCode());
    }

    public String getMediaId() {
        return mMediaId;
    }

    public void setMediaId(String mediaId) {
        this.mMediaId = mediaId;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }
}
