/*
 * Plain holder for an application message and its config string, carried as the extInfo of
 * NotifyPhoneNumberReq.
 */
package com.huawei.caas.messages.aidl.user.model;

public class NotifyPhoneNumberReqInfo {
    public String applyConfigInfo;
    public String applyMsg;

    public String getApplyConfigInfo() {
        return this.applyConfigInfo;
    }

    public String getApplyMsg() {
        return this.applyMsg;
    }

    public void setApplyConfigInfo(String applyConfigInfo) {
        this.applyConfigInfo = applyConfigInfo;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }
}
