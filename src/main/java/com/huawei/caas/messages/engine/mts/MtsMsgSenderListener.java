/*
 * Fans out file-send events to every registered SendStatusCallback. Upload progress goes out as a
 * ProgressInfo, and processing status goes out as a StatusInfo built from a MessageParams.
 * Listeners are kept in a copy-on-write list, so each report iterates a snapshot even while
 * listeners are added or removed. Null listeners in the list are skipped at dispatch.
 */
package com.huawei.caas.messages.engine.mts;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.mts.common.FileStatus;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.provider.MessageData;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SendFileListener
 *
 */
public class MtsMsgSenderListener {
    public static final String TAG = MtsMsgSenderListener.class.getSimpleName();

    /**
     * CopyOnWriteArrayList lets the report loops run without locking while registration changes
     * concurrently.
     */
    public CopyOnWriteArrayList<HwMtsManager.SendStatusCallback> mMtsSentListenerList = new CopyOnWriteArrayList<>();


    /**
     * remove(Object) drops only the first occurrence, so a listener registered twice still
     * receives events once after one removal.
     */
    public void removeSendFileListener(HwMtsManager.SendStatusCallback listener) {
        if (mMtsSentListenerList.contains(listener)) {
            mMtsSentListenerList.remove(listener);
        }
    }

    public void reportOnUploadProgress(MtsMessageParams param, int percent, int displayPercentage) {
        if (param == null) {
            return;
        }
        if (mMtsSentListenerList == null) {
            return;
        }
        // Uses the int constructor, so displayPercentage is stored as displayIndex and mediaId
        // stays null.
        ProgressInfo progressInfo = new ProgressInfo(param.getMsgId(), percent, displayPercentage);
        for (HwMtsManager.SendStatusCallback listener : mMtsSentListenerList) {
            if (listener != null) {
                listener.onUploadProgress(progressInfo);
            }
        }
    }

    /**
     * reportProcessingStatus
     *
     * @param messageParams messageParams
     * @param status status
     * @param statusCode statusCode
     */
    public void reportProcessingStatus(MessageParams messageParams, FileStatus status, int statusCode) {
        if ((messageParams == null) || (status == null)) {
            return;
        }
        if (mMtsSentListenerList == null) {
            return;
        }

        // Only the id, global id, content type and option type are copied into a fresh
        // MessageData; mediaId in the StatusInfo is always null here.
        MessageData msgData = new MessageData();
        msgData.setId(messageParams.getMsgId());
        msgData.setGlobalMsgId(messageParams.getGlobalMsgId());
        msgData.setContentType(messageParams.getMsgContentType());
        msgData.setMsgOpType(messageParams.getMsgOptionType());

        StatusInfo fileStatusInfo = new StatusInfo(msgData, status, statusCode, null);
        for (HwMtsManager.SendStatusCallback listener : mMtsSentListenerList) {
            if (listener != null) {
                listener.onFileProcessStatusChange(fileStatusInfo);
            }
        }
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice makes it receive each event
     * twice.
     */
    public void setSendFileListener(HwMtsManager.SendStatusCallback listener) {
        if (mMtsSentListenerList == null) {
            mMtsSentListenerList = new CopyOnWriteArrayList<>();
        }
        mMtsSentListenerList.add(listener);
    }
}
