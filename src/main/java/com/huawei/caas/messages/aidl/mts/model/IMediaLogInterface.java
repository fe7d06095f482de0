package com.huawei.caas.messages.aidl.mts.model;

/**
 * A media file whose upload/download is logged: its log entry for the file or its thumbnail.
 */
public interface IMediaLogInterface {
    MediaLogEntity getMediaLog(boolean isThumb);
}
