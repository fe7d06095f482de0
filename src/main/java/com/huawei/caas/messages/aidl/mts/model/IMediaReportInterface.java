package com.huawei.caas.messages.aidl.mts.model;

import java.util.List;

/**
 * A message whose media logs are reported: the entries to report.
 */
public interface IMediaReportInterface {
    List<MediaLogEntity> getReportList();
}
