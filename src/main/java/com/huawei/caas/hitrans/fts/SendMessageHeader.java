/*
 * Decodes and encodes a 33-byte big-endian header for outgoing file data: the shared MessageHeader
 * fields, with a four-byte rsv and an eight-byte offset inserted after seq. createHeader and
 * toByteArray walk the fields in one fixed order, so the two must change together for a header to
 * round-trip. Unlike ResponseMessage, an encoding failure is logged and returned as null rather
 * than thrown.
 */
package com.huawei.caas.hitrans.fts;

import com.huawei.caas.common.utils.HwLogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SendMessageHeader extends MessageHeader {
    public static final String TAG = "SendMessageHeader";

    public int rsv;

    /**
     * Eight-byte field placed between rsv and timeStamp in the encoded layout.
     */
    public long offset;

    /**
     * Parses from the start of the whole array. An array shorter than 33 bytes ends in an
     * EOFException, and anything after byte 33, such as a payload, is left unread.
     */
    public static SendMessageHeader createHeader(byte[] bytes) throws IOException {
        SendMessageHeader sendMessageHeader = new SendMessageHeader();
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream)) {
            sendMessageHeader.setVersion(dataInputStream.readByte());
            sendMessageHeader.setType(dataInputStream.readByte());
            sendMessageHeader.setFileId(dataInputStream.readShort());
            sendMessageHeader.setSeq(dataInputStream.readInt());
            sendMessageHeader.setRsv(dataInputStream.readInt());
            sendMessageHeader.setOffset(dataInputStream.readLong());
            sendMessageHeader.setTimeStamp(dataInputStream.readLong());
            sendMessageHeader.setLen(dataInputStream.readInt());
            sendMessageHeader.setSpecialType(dataInputStream.readByte());
        }
        return sendMessageHeader;
    }

    public long getOffset() {
        return offset;
    }

    public int getRsv() {
        return rsv;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setRsv(int rsv) {
        this.rsv = rsv;
    }

    public byte[] toByteArray() {
        byte[] responseMessageByte;
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream)) {
            dataOutputStream.writeByte(version);
            dataOutputStream.writeByte(type);
            dataOutputStream.writeShort(fileId);
            dataOutputStream.writeInt(seq);
            dataOutputStream.writeInt(rsv);
            dataOutputStream.writeLong(offset);
            dataOutputStream.writeLong(timeStamp);
            dataOutputStream.writeInt(len);
            dataOutputStream.writeByte(specialType);
            responseMessageByte = byteArrayOutputStream.toByteArray();
        } catch (IOException exception) {
            HwLogUtil.e(TAG, "write send message header failed, " + toString(), true);
            return null;
        }

        return responseMessageByte;
    }

    @Override
    public String toString() {
        return "SendMessageHeader" + "{" + "rsv=" + rsv + ", offset=" + offset + ", version=" + version + ", type="
                + type + ", fileId=" + fileId + ", seq=" + seq + ", len=" + len + ", timeStamp=" + timeStamp
                + ", specialtype=" + specialType + '}';
    }
}
