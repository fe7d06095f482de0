package com.huawei.caas.messages.rcsmsn.model;

/**
 * JSON reply of the RCS group service (Gson-parsed). The code is the cloud's result code as text; data is the typed body.
 *
 * @param <T> type of the response body
 */
public class HwRcsMsnResponse<T> {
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
