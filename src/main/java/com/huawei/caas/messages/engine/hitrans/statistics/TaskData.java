/*
 * Timing record for one transfer, stored in StatisticsUtils.sTransferTaskData by message id. Pause
 * and finish add now minus lastPointTime to costTime only when state is RESUMED; start and resume
 * reset lastPointTime, so paused spans are not counted.
 */
package com.huawei.caas.messages.engine.hitrans.statistics;

/**
 * TaskData
 *
 */
public class TaskData {
    /**
     * Task resumed
     */
    public static final int RESUMED = 0;

    /**
     * Task paused
     */
    public static final int PAUSED = 1;

    public long msgId;

    public boolean hasIpChanged;

    /**
     * Milliseconds from SystemClock.elapsedRealtime; onTransferFinish converts it to whole seconds
     * for the rate.
     */
    public long costTime;

    public long lastPointTime;

    public int state;

    public long getCostTime() {
        return costTime;
    }

    public long getLastPointTime() {
        return lastPointTime;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getState() {
        return state;
    }

    public boolean hasIpChanged() {
        return hasIpChanged;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setHasIpChanged(boolean hasIpChanged) {
        this.hasIpChanged = hasIpChanged;
    }

    public void setLastPointTime(long lastPointTime) {
        this.lastPointTime = lastPointTime;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setState(int state) {
        this.state = state;
    }
}
