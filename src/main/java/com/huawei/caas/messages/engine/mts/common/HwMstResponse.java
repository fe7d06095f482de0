package com.huawei.caas.messages.engine.mts.common;

/**
 * JSON reply of the media transfer service (Gson-parsed). The code is the cloud's result code as text; data is the typed body.
 *
 * @param <T> type of the response body
 */
public class HwMstResponse<T> {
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
