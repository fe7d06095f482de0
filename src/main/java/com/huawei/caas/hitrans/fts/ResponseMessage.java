/*
 * Decodes and encodes a fixed 22-byte big-endian response frame: the shared MessageHeader fields
 * followed by a one-byte response code. createHeader reads the fields in the same order that
 * toByteArray writes them, so an object survives a round trip. Any change to the field order in
 * one method must be made in the other.
 */
package com.huawei.caas.hitrans.fts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ResponseMessage extends MessageHeader {
    public static final String TAG = "ResponseMessage";

    /**
     * Occupies the last byte of the 22-byte frame, right after specialType.
     */
    public byte responseCode;

    /**
     * Reads only the first length bytes of the array. If length is below 22, a read runs past the
     * end and an EOFException (an IOException) propagates to the caller; bytes after the 22nd are
     * never read.
     */
    public static ResponseMessage createHeader(byte[] bytes, int length) throws IOException {
        ResponseMessage responseMessage = new ResponseMessage();
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes, 0, length);
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream)) {
            responseMessage.setVersion(dataInputStream.readByte());
            responseMessage.setType(dataInputStream.readByte());
            responseMessage.setFileId(dataInputStream.readShort());
            responseMessage.setSeq(dataInputStream.readInt());
            responseMessage.setTimeStamp(dataInputStream.readLong());
            responseMessage.setLen(dataInputStream.readInt());
            responseMessage.setSpecialType(dataInputStream.readByte());
            responseMessage.setResponseCode(dataInputStream.readByte());
        }
        return responseMessage;
    }

    public byte getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(byte responseCode) {
        this.responseCode = responseCode;
    }

    public byte[] toByteArray() throws IOException {
        byte[] responseMessageByte;
        // Field widths are 1+1+2+4+8+4+1+1, which adds up to the 22 bytes that createHeader
        // expects.
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream)) {
            dataOutputStream.writeByte(version);
            dataOutputStream.writeByte(type);
            dataOutputStream.writeShort(fileId);
            dataOutputStream.writeInt(seq);
            dataOutputStream.writeLong(timeStamp);
            dataOutputStream.writeInt(len);
            dataOutputStream.writeByte(specialType);
            dataOutputStream.writeByte(responseCode);
            // The bytes are taken inside the try block, before the streams are closed, and
            // toByteArray returns a copy of the buffer.
            responseMessageByte = byteArrayOutputStream.toByteArray();
        }
        return responseMessageByte;
    }

    @Override
    public String toString() {
        return "ResponseMessage" + "{" + "version=" + version + ", type=" + type + ", responseCode=" + responseCode
                + ", fileId=" + fileId + ", seq=" + seq + ", len=" + len + ", timeStamp=" + timeStamp + ", specialtype="
                + specialType + '}';
    }
}
