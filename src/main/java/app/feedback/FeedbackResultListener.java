/*
 * Adapts DeviceManager's result callback to FeedbackManager: onResult passes the result code and
 * payload to FeedbackManager.dispatchResult for the stored owner and ignores errorCode.
 */
package app.feedback;

import app.device.callback.ResultCallback;

/**
 * 设备列表查询结果回调
 *
 */
public class FeedbackResultListener implements ResultCallback {

    public final FeedbackManager owner;

    public FeedbackResultListener(FeedbackManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, String errorCode, Object obj) {
        FeedbackManager.dispatchResult(this.owner, resultCode, obj);
    }
}
