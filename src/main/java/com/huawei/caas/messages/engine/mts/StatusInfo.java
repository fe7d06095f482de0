/*
 * Mutable holder for a file-processing status event, pairing a message's MessageData with a
 * FileStatus, a numeric status code and an optional media id. Listeners receive it through
 * onFileProcessStatusChange.
 */
package com.huawei.caas.messages.engine.mts;

import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.provider.MessageData;

public class StatusInfo {
    public MessageData msgData;

    public FileStatus fileStatus;

    public int statusCode;

    public String mediaId;

    /**
     * All values are stored as given; none are checked for null.
     */
    public StatusInfo(MessageData msgData, FileStatus fileStatus, int statusCode, String mediaId) {
        this.msgData = msgData;
        this.fileStatus = fileStatus;
        this.statusCode = statusCode;
        this.mediaId = mediaId;
    }

    public FileStatus getFileStatus() {
        return fileStatus;
    }

    public String getMediaId() {
        return mediaId;
    }

    public MessageData getMsgData() {
        return msgData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setFileStatus(FileStatus fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMsgData(MessageData msgData) {
        this.msgData = msgData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "StatusInfo{" + "msgId= " + msgData.getId() + "globalMsgId= " + msgData.getGlobalMsgId()
            + ", fileStatus= " + fileStatus + ", statusCode= " + statusCode + ", mediaId= " + mediaId + '}';
    }
}
