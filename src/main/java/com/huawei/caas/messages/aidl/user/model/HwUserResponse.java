package com.huawei.caas.messages.aidl.user.model;

/**
 * JSON reply of the user service (Gson-parsed). The code is the cloud's result code as text; data is the typed body.
 *
 * @param <T> type of the response body
 */
public class HwUserResponse<T> {
    public String code;

    public String desc;

    public T data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }
}
