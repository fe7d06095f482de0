/*
 * Base class for server reply models that carries an integer error code, -1 until set, and a
 * password-changed flag. Both fields are marked serialize=false, so fastjson leaves them out of
 * output JSON but still fills them when parsing a reply.
 */
package com.huawei.smarthome.common.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 实体类的基类，请继承此类，基类中封装了服务器通用的错误码
 *
 */
public class BaseEntityModel implements Serializable {
    public static final long serialVersionUID = -2788623292434891852L;

    /**
     * This is the starting value of mErrorCode, so a parsed reply without an errorCode key keeps
     * -1.
     */
    public static final int DEFAULT_ERROR_CODE = -1;

    // 默认errorCode为-1
    @JSONField(name = "errorCode", serialize = false)
    public int mErrorCode = DEFAULT_ERROR_CODE;

    // 默认不修改密码
    @JSONField(name = "mIsPassChanged", serialize = false)
    public boolean mIsPassChanged = false;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("BaseEntityModel{");
        sb.append("errorCode=").append(mErrorCode).append('}');
        return sb.toString();
    }
}
