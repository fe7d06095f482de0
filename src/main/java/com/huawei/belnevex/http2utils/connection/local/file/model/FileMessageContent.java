/*
 * Converts one file-transfer message between an object and a binary frame, and is also mapped to
 * JSON by field annotations. toBytes writes five length-prefixed UTF-8 strings (action, taskId,
 * senderId, fileHash, file name), then the part counters and sizes from mParam, then the raw part
 * data; fromBytes reads them back in the same order. ByteBuffer's default big-endian order is used
 * on both sides. readBytes checks every length prefix before copying, and fromBytes copies the
 * message taskId into the TransferFileMode it builds.
 */
package com.huawei.belnevex.http2utils.connection.local.file.model;

import androidx.annotation.Keep;

import app.log.Helpers;
import app.connection.utils.LogMasker;

import com.alibaba.fastjson.annotation.JSONField;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@Keep
public class FileMessageContent {
    /**
     * Fixed overhead of a frame: five int length prefixes (20 bytes) plus two ints (8) plus three
     * longs (24) give 52, the same value toBytes adds to the variable lengths.
     */
    public static final int MESSAGE_SPLIT_LENGTH = 52;

    @JSONField(name = "action")
    public String mAction = "";

    @JSONField(name = "taskId")
    public String mTaskId = "";

    @JSONField(name = "senderId")
    public String mSenderId = "";

    @JSONField(name = "fileHash")
    public String mFileHash = "";

    /**
     * Holds the file name, counters and part data; when it is null, toBytes yields an empty array
     * and toString ends with a plain ".".
     */
    @JSONField(name = "param")
    public TransferFileMode mParam;

    public String getAction() {
        return mAction;
    }

    public String getFileHash() {
        return mFileHash;
    }

    public TransferFileMode getParam() {
        return mParam;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Fields are read in exactly the order toBytes writes them, so a change to one method needs
     * the same change in the other. A frame that ends early, or has a negative or too-large length
     * prefix, throws BufferUnderflowException.
     */
    public static FileMessageContent fromBytes(byte[] bytes) throws BufferUnderflowException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        FileMessageContent fileMessageContent = new FileMessageContent();
        bytes = readBytes(byteBuffer, byteBuffer.getInt());
        fileMessageContent.setAction(new String(bytes, StandardCharsets.UTF_8));
        bytes = readBytes(byteBuffer, byteBuffer.getInt());
        String taskId = new String(bytes, StandardCharsets.UTF_8);
        fileMessageContent.setTaskId(taskId);
        bytes = readBytes(byteBuffer, byteBuffer.getInt());
        fileMessageContent.setSenderId(new String(bytes, StandardCharsets.UTF_8));
        bytes = readBytes(byteBuffer, byteBuffer.getInt());
        fileMessageContent.setFileHash(new String(bytes, StandardCharsets.UTF_8));
        TransferFileMode transferFileMode = new TransferFileMode();
        bytes = readBytes(byteBuffer, byteBuffer.getInt());
        transferFileMode.setFileName(new String(bytes, StandardCharsets.UTF_8));
        transferFileMode.setTotalPartCount(byteBuffer.getInt());
        transferFileMode.setCurrentIndex(byteBuffer.getInt());
        transferFileMode.setTotalSize(byteBuffer.getLong());
        transferFileMode.setByteIndex(byteBuffer.getLong());
        long partSize = byteBuffer.getLong();
        transferFileMode.setCurrentPartSize(partSize);
        // Only read the part data when its size fits into an int
        if (partSize >= -2147483648L && partSize <= 2147483647L) {
            // A negative partSize still passes the range check, and readBytes then rejects it by
            // throwing.
            bytes = readBytes(byteBuffer, (int) partSize);
            transferFileMode.setCurrentPartData(bytes);
        }
        // The frame carries the taskId only once, so the same string is stored on both objects.
        transferFileMode.setTaskId(taskId);
        fileMessageContent.setParam(transferFileMode);
        return fileMessageContent;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setFileHash(String fileHash) {
        mFileHash = fileHash;
    }

    public void setParam(TransferFileMode transferFileMode) {
        mParam = transferFileMode;
    }

    public void setSenderId(String senderId) {
        mSenderId = senderId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    /**
     * Builds a buffer of exactly the needed size. Example: action "a", taskId "t1", empty senderId
     * and fileHash, file name "f" and 3 data bytes give 1 + 52 + 2 + 0 + 0 + 1 + 3 = 59 bytes.
     */
    public byte[] toBytes() {
        if (mParam == null) {
            return new byte[0];
        }
        byte[] actionBytes = parseBytes(mAction);
        int actionLength = actionBytes.length;
        byte[] taskIdBytes = parseBytes(mTaskId);
        int taskIdLength = taskIdBytes.length;
        byte[] senderIdBytes = parseBytes(mSenderId);
        int senderIdLength = senderIdBytes.length;
        byte[] fileHashBytes = parseBytes(mFileHash);
        int fileHashLength = fileHashBytes.length;
        byte[] fileNameBytes = parseBytes(mParam.getFileName());
        int fileNameLength = fileNameBytes.length;
        // This must be non-null, because its length goes into the allocation size.
        byte[] partData = mParam.getCurrentPartData();
        return ByteBuffer.allocate(actionLength + 52 + taskIdLength + senderIdLength + fileHashLength
                        + fileNameLength + partData.length)
                .putInt(actionLength)
                .put(actionBytes)
                .putInt(taskIdLength)
                .put(taskIdBytes)
                .putInt(senderIdLength)
                .put(senderIdBytes)
                .putInt(fileHashLength)
                .put(fileHashBytes)
                .putInt(fileNameLength)
                .put(fileNameBytes)
                .putInt(mParam.getTotalPartCount())
                .putInt(mParam.getCurrentIndex())
                .putLong(mParam.getTotalSize())
                .putLong(mParam.getByteIndex())
                .putLong(mParam.getCurrentPartSize())
                .put(partData)
                .array();
    }

    @Override
    public String toString() {
        // Only action and the masked taskId are printed; senderId and fileHash are left out of the
        // text.
        String prefix = String.format(Locale.ENGLISH, "action: %s, taskId: %s", new Object[] { mAction, LogMasker.maskId(mTaskId) });
        String suffix;
        if (mParam == null) {
            suffix = ".";
        } else {
            StringBuilder stringBuilder = Helpers.newBuilderOf(". param: ");
            stringBuilder.append(mParam.toString());
            suffix = stringBuilder.toString();
        }
        return prefix + suffix;
    }

    /**
     * A null string becomes a zero-length field, so after a round trip through fromBytes it comes
     * back as "" rather than null.
     */
    private byte[] parseBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The length is checked against the bytes that remain before the array is allocated, so a bad
     * prefix throws instead of creating an oversized array.
     */
    private static byte[] readBytes(ByteBuffer byteBuffer, int length) throws BufferUnderflowException {
        if (length < 0 || length > byteBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] result = new byte[length];
        byteBuffer.get(result);
        return result;
    }
}
