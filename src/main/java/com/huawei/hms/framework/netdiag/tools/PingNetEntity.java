/*
 * Carries one ping run. The constructor fixes the target, the count, the wait time and the buffer
 * that collects output. Setters later record the outcome (time, success, average delay and loss
 * rate), each as text except success. The input fields are read through getters, while the result
 * fields have only setters.
 */
package com.huawei.hms.framework.netdiag.tools;

/**
 * One ping run: its target and parameters, and what its output told.
 */
public class PingNetEntity {
    public String ip;

    public int pingCount;

    public int pingWtime;

    /**
     * The caller's buffer is kept by reference, so writes made through either reference are
     * visible to both.
     */
    public StringBuffer resultBuffer;

    /**
     * The result fields stay null, or false for pingSuccess, until their setters are called.
     */
    public String pingTime;

    public boolean pingSuccess;

    public String avgDelayTime;

    public String packLossRate;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public void setPingSuccess(boolean pingSuccess) {
        this.pingSuccess = pingSuccess;
    }

    public void setAvgDelayTime(String avgDelayTime) {
        this.avgDelayTime = avgDelayTime;
    }

    public void setPackLossRate(String packLossRate) {
        this.packLossRate = packLossRate;
    }
}
