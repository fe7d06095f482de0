/*
 * Holds one received file fragment: the server and sender message ids, the sequence number, the
 * whole file's size, and the fragment's content with its offset and size within the file, plus the
 * time it was received. Fields are public and are also exposed through plain getters and setters
 * that do no validation, so both access paths read and write the same state.
 */
package com.huawei.caas.messages.engine.provider;

/**
 * 文件分片数据（组合分片数据&非组合分片数据）
 *
 */
public class FragmentData {
    public static final String TAG = "FragmentData";

    /*
     * 服务器消息ID
     */
    public String globalMsgId;

    /*
     * 发送消息ID
     */
    public String sourceMsgId;

    /*
     * 消息序列号
     */
    public long messageSeqNum;

    /*
     * 整个文件大小
     */
    public int fileSize;

    /*
     * 分片的文件内容
     */
    public String fragmentContent;

    /*
     * 文件偏移量
     */
    public int fragmentOffset;

    /*
     * 分片大小
     */
    public int fragmentSize;

    /*
     * 接收时间
     */
    public long receiveTimestamp;

    public String getGlobalMsgId() {
        return globalMsgId;
    }

    public void setGlobalMsgId(String globalMsgId) {
        this.globalMsgId = globalMsgId;
    }

    public String getSourceMsgId() {
        return sourceMsgId;
    }

    public void setSourceMsgId(String sourceMsgId) {
        this.sourceMsgId = sourceMsgId;
    }

    public long getMessageSeqNum() {
        return messageSeqNum;
    }

    public void setMessageSeqNum(long messageSeqNum) {
        this.messageSeqNum = messageSeqNum;
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * The file size is an int, so it cannot describe a file larger than Integer.MAX_VALUE bytes.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFragmentContent() {
        return fragmentContent;
    }

    /**
     * The content is held as a String, not as raw bytes.
     */
    public void setFragmentContent(String fragmentContent) {
        this.fragmentContent = fragmentContent;
    }

    public int getFragmentOffset() {
        return fragmentOffset;
    }

    /**
     * The offset and the fragment size together mark this piece's span, for example offset 1024
     * with size 512 covers positions 1024 to 1535; nothing here checks them against fileSize.
     */
    public void setFragmentOffset(int fragmentOffset) {
        this.fragmentOffset = fragmentOffset;
    }

    public int getFragmentSize() {
        return fragmentSize;
    }

    public void setFragmentSize(int fragmentSize) {
        this.fragmentSize = fragmentSize;
    }

    public long getReceiveTimestamp() {
        return receiveTimestamp;
    }

    public void setReceiveTimestamp(long receiveTimestamp) {
        this.receiveTimestamp = receiveTimestamp;
    }
}
