/*
 * Carries the manager and the caller's callback through PermissionRequester and turns its answer
 * into the end result of callMessageBoard. A denial reports 1 without a toast, and a grant reports
 * 0; this is the only shown path that reports success.
 */
package app.videocall.messageboard;

import com.huawei.belnevex.videocall.util.PermissionRequester;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;

public class CallPermissionListener implements PermissionRequester.PermissionRequestListener {
    public final CallMessageBoardManager callManager;

    public final CallMessageBoardManager.OperationResultCallback callback;

    public CallPermissionListener(
            CallMessageBoardManager callManager,
            CallMessageBoardManager.OperationResultCallback callback) {
        this.callManager = callManager;
        this.callback = callback;
    }

    @Override
    public void onDenied(List<String> permissions) {
        LogUtil.debug(CallMessageBoardManager.TAG, "onDenied");
        CallMessageBoardManager.dispatchDialResult(callManager, false, 0, false, callback);
    }

    @Override
    public void onGranted() {
        LogUtil.debug(CallMessageBoardManager.TAG, "onGranted");
        CallMessageBoardManager.dispatchDialResult(callManager, false, 0, true, callback);
    }
}
