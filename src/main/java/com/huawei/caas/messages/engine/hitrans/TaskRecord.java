/*
 * Mutable per-transfer state kept in HwFtsTaskRecords: the message id and direction fixed at
 * construction, plus the ids, flags and timing set by callers as the transfer moves on. isWorking
 * treats status 1 as the working state, and HwFtsTaskRecords relies on that for its working-task
 * queries. The two UcSeq maps are concurrent and are handed out by reference for callers to fill
 * in place.
 */
package com.huawei.caas.messages.engine.hitrans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Task record entity
 *
 */
public class TaskRecord {
    public boolean mAllowCellular;
    public long mCallbackId;
    public int mFileId;
    public boolean mHasConnected;
    public boolean mIsLocalPausing;
    public boolean mIsSendTask;
    public boolean mIsWaitForConfirm;
    public long mMsgId;
    public String mRemoteComId;
    public String mRemotePhoneNumber;
    public boolean mShouldExecuteLowLayer;
    public long mStartConnectTime;
    /**
     * Status 1 means working; isWorking and HwFtsTaskRecords.hasWorkingTask both test for exactly
     * that value.
     */
    public int mStatus;
    public long mThreadId;
    public int mTransStatus;

    /**
     * Map of receive UcSeq
     */
    public Map<Integer, Integer> mReceiveUcSeqMap = new ConcurrentHashMap();

    /**
     * Map of send UcSeq
     */
    public Map<Integer, Integer> mSendUcSeqMap = new ConcurrentHashMap();

    /**
     * Only the message id and the send/receive direction are set here. Every other field starts at
     * its Java default (0, false or null) until a setter is called.
     */
    public TaskRecord(long msgId, boolean isSendTask) {
        this.mMsgId = msgId;
        this.mIsSendTask = isSendTask;
    }

    public long getCallbackId() {
        return this.mCallbackId;
    }

    public int getFileId() {
        return this.mFileId;
    }

    public long getMsgId() {
        return this.mMsgId;
    }

    /**
     * Returns the live map, not a copy, so entries put by the caller are stored on this record.
     */
    public Map<Integer, Integer> getReceiveUcSeqMap() {
        return this.mReceiveUcSeqMap;
    }

    public String getRemoteComId() {
        return this.mRemoteComId;
    }

    public String getRemotePhoneNumber() {
        return this.mRemotePhoneNumber;
    }

    public Map<Integer, Integer> getSendUcSeqMap() {
        return this.mSendUcSeqMap;
    }

    public long getStartConnectTime() {
        return this.mStartConnectTime;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public long getThreadId() {
        return this.mThreadId;
    }

    public int getTransStatus() {
        return this.mTransStatus;
    }

    public boolean isAllowCellular() {
        return this.mAllowCellular;
    }

    public boolean isHasConnected() {
        return this.mHasConnected;
    }

    public boolean isLocalPausing() {
        return this.mIsLocalPausing;
    }

    public boolean isSendTask() {
        return this.mIsSendTask;
    }

    public boolean isShouldExecuteLowLayer() {
        return this.mShouldExecuteLowLayer;
    }

    public boolean isWaitForConfirm() {
        return this.mIsWaitForConfirm;
    }

    /**
     * Get the working status
     * @return working: true
     */
    public boolean isWorking() {
        return this.mStatus == 1;
    }

    /**
     * This setter can only turn the flag on. No method in this class clears it, so once allowed, a
     * record stays allowed.
     */
    public void setAllowCellular() {
        this.mAllowCellular = true;
    }

    public void setCallbackId(long callbackId) {
        this.mCallbackId = callbackId;
    }

    public void setFileId(int fileId) {
        this.mFileId = fileId;
    }

    public void setHasConnected(boolean hasConnected) {
        this.mHasConnected = hasConnected;
    }

    public void setIsLocalPausing(boolean isLocalPausing) {
        this.mIsLocalPausing = isLocalPausing;
    }

    public void setIsWaitForConfirm(boolean isWaitForConfirm) {
        this.mIsWaitForConfirm = isWaitForConfirm;
    }

    /**
     * Changing the id does not re-key the record in HwFtsTaskRecords. Key lookups there still use
     * the original id, while value scans use this one.
     */
    public void setMsgId(long msgId) {
        this.mMsgId = msgId;
    }

    public void setRemoteComId(String remoteComId) {
        this.mRemoteComId = remoteComId;
    }

    public void setRemotePhoneNumber(String remotePhoneNumber) {
        this.mRemotePhoneNumber = remotePhoneNumber;
    }

    public void setShouldExecuteLowLayer(boolean shouldExecuteLowLayer) {
        this.mShouldExecuteLowLayer = shouldExecuteLowLayer;
    }

    public void setStartConnectTime(long startConnectTime) {
        this.mStartConnectTime = startConnectTime;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setThreadId(long threadId) {
        this.mThreadId = threadId;
    }

    public void setTransStatus(int transStatus) {
        this.mTransStatus = transStatus;
    }
}
