package app.device.callback;

/**
 * Single completion hook. In the shown callers, errorCode 0 with "OK" means success and negative
 * codes mean failure.
 */
public interface ResultCallback {
    /**
     * 结果回调
     *
     * @param errorCode 错误码
     * @param description 错误描述
     * @param data 结果数据
     */
    void onResult(int errorCode, String description, Object data);
}
