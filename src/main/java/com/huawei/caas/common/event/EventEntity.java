/*
 * Carries one reported event: a module and event number, an error code with its description, and
 * an optional Bundle of extra content. Callers build instances and hand them to
 * EventReporter.report, which passes them to listeners. toString masks the bundle, so its content
 * never appears in the resulting text.
 */
package com.huawei.caas.common.event;

import android.os.Bundle;

/**
 * 事件消息内容
 */
public class EventEntity {
    public int mModule;    // 事件模块
    public int mEvent;     // 事件id
    public int mErrCode;   // 事件错误码
    public String mErrDesc;   // 事件错误描述
    public Bundle mBundle;  // 事件内容

    /**
     * Leaves mBundle null, so getBundle returns null until setBundle is called; readers of the
     * bundle must check for that.
     */
    public EventEntity(int module, int event, int errCode, String errDesc) {
        this.mModule = module;
        this.mEvent = event;
        this.mErrCode = errCode;
        this.mErrDesc = errDesc;
        this.mBundle = null;
    }

    public EventEntity(int module, int event, int errCode, String errDesc, Bundle bundle) {
        this.mModule = module;
        this.mEvent = event;
        this.mErrCode = errCode;
        this.mErrDesc = errDesc;
        this.mBundle = bundle;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrDesc() {
        return mErrDesc;
    }

    public int getEvent() {
        return mEvent;
    }

    public int getModule() {
        return mModule;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    public void setErrDesc(String errDesc) {
        this.mErrDesc = errDesc;
    }

    public void setEvent(int event) {
        this.mEvent = event;
    }


    public void setModule(int module) {
        this.mModule = module;
    }

    @Override
    public String toString() {
        StringBuilder sBuilder= new StringBuilder();
        // The bundle is written as a fixed placeholder instead of its content, so logging an event
        // never prints its payload; every value is wrapped in single quotes, the numeric ones
        // included.
        sBuilder.append("Event{")
                .append("module='").append(mModule).append('\'')
                .append(", event='").append(mEvent).append('\'')
                .append(", errCode='").append(mErrCode).append('\'')
                .append(", errDesc='").append(mErrDesc).append('\'')
                .append(", bundle='").append("xxxxxx").append('\'')
                .append('}');
        return sBuilder.toString();
    }
}
