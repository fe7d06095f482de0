/*
 * Background task that sends the media log entries of one report holder to the cloud.
 * runInBackground keeps only the non-null entries marked for reporting and wraps them in a
 * ReportMediaLogEntity. It then adds the account id, device id and device type from shared
 * preferences and sends the request as type 6. Both callbacks are empty, so a failed report is
 * neither retried nor recorded.
 */
package com.huawei.caas.messages.engine.mts.task;

import com.huawei.caas.messages.aidl.mts.model.IMediaReportInterface;
import com.huawei.caas.messages.aidl.mts.model.MediaLogEntity;
import com.huawei.caas.messages.aidl.mts.model.ReportMediaLogEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.mts.utils.SendRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送日志到云端的任务. <br>
 */
public class MediaLogTask extends MtsBaseTask {
    public static final String TAG = "MediaLogTask";

    public IMediaReportInterface iMediaReport;

    public MediaLogTask(IMediaReportInterface iMediaReport) {
        this.iMediaReport = iMediaReport;
    }

    private void sendMediaLogToCloud() {
        // A null holder, or a null or empty list, ends the task with no request.
        if (iMediaReport == null) {
            return;
        }
        List<MediaLogEntity> mediaLogList = iMediaReport.getReportList();
        if (mediaLogList == null || mediaLogList.size() == 0) {
            return;
        }
        // Keeps only non-null entries that setLogMediaInfo flagged. For example, from three
        // entries of which one is null and one unflagged, only one is sent.
        List<MediaLogEntity> mediaLogTmpList = new ArrayList<>(mediaLogList.size());
        for (MediaLogEntity entity : mediaLogList) {
            if (entity != null && entity.isReport()) {
                mediaLogTmpList.add(entity);
            }
        }
        // Stops here so that a request is never sent with an empty list.
        if (mediaLogTmpList.isEmpty()) {
            return;
        }

        ReportMediaLogEntity reportMediaLog = new ReportMediaLogEntity();
        reportMediaLog.setMediaLogList(mediaLogTmpList);
        sendReportRequest(reportMediaLog);
    }

    private void sendReportRequest(ReportMediaLogEntity reportMediaLogEntity) {
        reportMediaLogEntity.setAccountId(SharedPreferencesUtils.getAccountId());
        reportMediaLogEntity.setDeviceId(SharedPreferencesUtils.getDeviceId());
        reportMediaLogEntity.setDeviceType(SharedPreferencesUtils.getDeviceType());
        // request type 6: report media log
        SendRequestUtil.sendRequest(6, new IRequestCallback() {
            // Neither outcome triggers any follow-up; the status code and body are discarded.
            @Override
            public void onRequestSuccess(int statusCode, Object responseBody) {
            }

            @Override
            public void onRequestFailure(int statusCode, String responseBody) {
            }
        }, reportMediaLogEntity);
    }

    @Override
    public void runInBackground() {
        sendMediaLogToCloud();
    }
}
