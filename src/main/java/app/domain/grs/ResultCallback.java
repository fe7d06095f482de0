package app.domain.grs;

/**
 * callback2
 *
 */
public interface ResultCallback {
    /**
     * callback2:result code, result information, result data
     *
     * @param resultCode 结果码
     * @param resultMsg  结果信息
     * @param resultData 结果数据
     */
    void onResult(int resultCode, String resultMsg, Object resultData);
}
