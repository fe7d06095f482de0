/*
 * Reports the state of a download as an error code, a float progress and a message, which fastjson
 * binds to errCode, progress and message. clone returns a field-by-field copy from Object.clone.
 * Because the fields are an int, a float and an immutable String, the copy and the original share
 * nothing that can change.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 下载实体类
 *
 */
public class DownloadEntity implements Serializable, Cloneable {
    public static final long serialVersionUID = -4261579364498776118L;

    @JSONField(name = "errCode")
    public int mErrCode;

    /**
     * Progress starts at 0.0, and setProgress stores any float without a range check.
     */
    @JSONField(name = "progress")
    public float mProgress;

    @JSONField(name = "message")
    public String mMessage;

    @JSONField(name = "errCode")
    public int getErrCode() {
        return this.mErrCode;
    }

    @JSONField(name = "progress")
    public float getProgress() {
        return this.mProgress;
    }

    @JSONField(name = "message")
    public String getMessage() {
        return this.mMessage;
    }

    @JSONField(name = "errCode")
    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    @JSONField(name = "progress")
    public void setProgress(float progress) {
        this.mProgress = progress;
    }

    @JSONField(name = "message")
    public void setMessage(String message) {
        this.mMessage = message;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DownloadEntity{");
        sb.append("mErrCode=").append(mErrCode);
        sb.append(", mProgress=").append(mProgress);
        sb.append(", mMessage='").append(mMessage).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public DownloadEntity clone() throws CloneNotSupportedException {
        // Object.clone succeeds because the class implements Cloneable. The instanceof test only
        // guards the cast; if it failed, the method would throw CloneNotSupportedException.
        Object o = super.clone();
        if (o instanceof DownloadEntity) {
            return (DownloadEntity) o;
        }
        throw new CloneNotSupportedException();
    }
}
