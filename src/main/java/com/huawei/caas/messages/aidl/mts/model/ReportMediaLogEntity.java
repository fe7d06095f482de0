/*
 * Report request entity made of the base account and device fields plus a list of MediaLogEntity
 * records, with no Parcel code of its own.
 */
package com.huawei.caas.messages.aidl.mts.model;

import java.util.List;

/**
 * Report media log file entity.
 *
 */
public class ReportMediaLogEntity extends BaseFileEntity {
    public List<MediaLogEntity> mediaLogList;

    public List<MediaLogEntity> getMediaLogList() {
        return mediaLogList;
    }

    public void setMediaLogList(List<MediaLogEntity> mediaLogList) {
        this.mediaLogList = mediaLogList;
    }
}
