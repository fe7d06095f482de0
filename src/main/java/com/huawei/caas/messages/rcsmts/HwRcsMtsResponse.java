package com.huawei.caas.messages.rcsmts;

/**
 * JSON reply of the RCS media transfer service (Gson-parsed). The code is the cloud's result code as text; data is the typed body.
 *
 * @param <T> type of the response body
 */
public class HwRcsMtsResponse<T> {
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
