/*
 * Mutable holder for the fields of one message header, with plain getters and setters and no
 * validation or serialization of its own.
 */
package com.huawei.caas.hitrans.fts;

/**
 * 消息头部数据
 *
 */
public class MessageHeader {
    public byte version;
    public byte type;
    public byte specialType;
    /**
     * Short, matching FtsTask.mFileId.
     */
    public short fileId;
    public int seq;
    public int len;
    public long timeStamp;

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getSpecialType() {
        return specialType;
    }

    public void setSpecialType(byte specialType) {
        this.specialType = specialType;
    }

    public short getFileId() {
        return fileId;
    }

    public void setFileId(short fileId) {
        this.fileId = fileId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * specialType is not included in this text form, so two headers that differ only in that field
     * print the same.
     */
    @Override
    public String toString() {
        return "MessageHeader{" +
                "version=" + version +
                ", type=" + type +
                ", fileId=" + fileId +
                ", seq=" + seq +
                ", len=" + len +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
