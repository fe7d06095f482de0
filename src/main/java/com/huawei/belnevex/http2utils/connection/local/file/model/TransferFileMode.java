/*
 * Describes one part of a file being sent: its name, the part count and index, total and byte
 * offsets, and the part's bytes. The same key is annotated on the fields and on several accessors,
 * so JSON names match either way. FileMessageContent writes and reads these values in its binary
 * frame and sets taskId from the enclosing message. toString masks the file name and shows only
 * the first data byte.
 */
package com.huawei.belnevex.http2utils.connection.local.file.model;

import androidx.annotation.Keep;

import app.log.Helpers;
import app.connection.utils.LogMasker;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Locale;

@Keep
public class TransferFileMode {
    public static final int DEFAULT_PART_SIZE = 262144; // 256 KB

    @JSONField(name = "action")
    public int mAction;

    @JSONField(name = "name")
    public String mFileName;

    @JSONField(name = "totalPartCount")
    public int mTotalPartCount;

    /**
     * Position of this part among mTotalPartCount parts.
     */
    @JSONField(name = "currentIndex")
    public int mCurrentIndex;

    @JSONField(name = "size")
    public long mTotalSize;

    /**
     * Offset of this part's data within the whole file, whose size is mTotalSize.
     */
    @JSONField(name = "byteIndex")
    public long mByteIndex;

    /**
     * Declared length of mCurrentPartData; FileMessageContent.fromBytes reads the data only when
     * this value fits in an int.
     */
    @JSONField(name = "currentPartSize")
    public long mCurrentPartSize;

    @JSONField(name = "data")
    public byte[] mCurrentPartData;

    @JSONField(name = "taskId")
    public String mTaskId;

    public int getAction() {
        return mAction;
    }

    public long getByteIndex() {
        return mByteIndex;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @JSONField(name = "data")
    public byte[] getCurrentPartData() {
        return mCurrentPartData;
    }

    public long getCurrentPartSize() {
        return mCurrentPartSize;
    }

    @JSONField(name = "name")
    public String getFileName() {
        return mFileName;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public int getTotalPartCount() {
        return mTotalPartCount;
    }

    @JSONField(name = "size")
    public long getTotalSize() {
        return mTotalSize;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setByteIndex(long byteIndex) {
        mByteIndex = byteIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
    }

    @JSONField(name = "data")
    public void setCurrentPartData(byte[] currentPartData) {
        mCurrentPartData = currentPartData;
    }

    public void setCurrentPartSize(long currentPartSize) {
        mCurrentPartSize = currentPartSize;
    }

    @JSONField(name = "name")
    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public void setTotalPartCount(int totalPartCount) {
        mTotalPartCount = totalPartCount;
    }

    @JSONField(name = "size")
    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /**
     * The binary encoding of these values is written by FileMessageContent.toBytes.
     */
    public byte[] toBytes() {
        return new byte[0];
    }

    @Override
    public String toString() {
        // Null and empty data both give no suffix; otherwise only the first byte is shown, so data
        // {7, 9} prints ", data0: 7". mTotalSize and mByteIndex are not printed.
        String dataSuffix;
        Locale locale = Locale.ENGLISH;
        Object[] args = new Object[5];
        args[0] = LogMasker.maskShortId(mFileName);
        args[1] = Integer.valueOf(mTotalPartCount);
        args[2] = Integer.valueOf(mCurrentIndex);
        args[3] = Long.valueOf(mCurrentPartSize);
        if (mCurrentPartData == null) {
            dataSuffix = "";
        } else {
            if (mCurrentPartData.length == 0) {
                dataSuffix = "";
            } else {
                StringBuilder stringBuilder = Helpers.newBuilderOf(", data0: ");
                stringBuilder.append(mCurrentPartData[0]);
                dataSuffix = stringBuilder.toString();
            }
        }
        args[4] = dataSuffix;
        return String.format(locale, "part file name: %s, total count: %d, current index: %d, current size: %d%s", args);
    }
}
