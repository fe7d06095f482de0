/*
 * Error model for cloud replies, made of a string error code and a description. Its String
 * mErrorCode hides the inherited int field of the same name: getErrorCodeString and
 * setErrorCode(String) use the string, while the inherited getErrorCode() and setErrorCode(int)
 * still use the int.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;

/**
 * 接口名: 云端返回的错误基类
 *
 */
public class BaseCloudErrEntity extends BaseEntityModel {
    public static final long serialVersionUID = -2821260207444254091L;

    /**
     * Starts as the text "-1", separate from the parent's int value of -1.
     */
    public String mErrorCode = "-1";

    public String mErrorDesc;

    public String getErrorCodeString() {
        return mErrorCode;
    }

    public String getErrorDesc() {
        return this.mErrorDesc;
    }

    public void setErrorCode(String errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setErrorDesc(String error_desc) {
        this.mErrorDesc = error_desc;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BaseCloudErrEntity{");
        sb.append("error_code='").append(this.mErrorCode).append('\'');
        sb.append(", error_desc='").append(this.mErrorDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
