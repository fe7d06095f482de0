/*
 * Record for one row of the cass_file_property table. A remote id, a file path and a hash-file
 * path together identify the row, and the record also holds a length and an offset.
 * TransferDataBaseHelper fills it from a query and reads it for insert, update and delete.
 */
package com.huawei.caas.hitrans.provider;

import android.text.TextUtils;

/**
 * 大文件表
 */
public class CaasFtsFile {
    public String mRemoteComId;
    public String mFilePath;
    public String mHashFilePath;
    public long mFileOffset;
    public long mFileLength;

    public String getRemoteComId() {
        return mRemoteComId;
    }

    public void setRemoteComId(String remoteComId) {
        this.mRemoteComId = remoteComId;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getHashFilePath() {
        return mHashFilePath;
    }

    public void setHashFilePath(String hashFilePath) {
        this.mHashFilePath = hashFilePath;
    }

    public long getFileOffset() {
        return mFileOffset;
    }

    public void setFileOffset(long fileOffset) {
        this.mFileOffset = fileOffset;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public void setFileLength(long fileLength) {
        this.mFileLength = fileLength;
    }

    /**
     * All three key strings must be non-empty and both numbers non-negative. The helper rejects
     * any record that fails this before it touches the database.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mRemoteComId) && !TextUtils.isEmpty(mHashFilePath)
                && !TextUtils.isEmpty(mFilePath) && mFileLength >= 0 && mFileOffset >= 0;
    }
}
