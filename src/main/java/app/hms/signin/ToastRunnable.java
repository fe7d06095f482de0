/*
 * Shows the message as a short toast on the owner's current activity, logs it with its error code,
 * then removes any queued 2009 message from the owner's worker handler.
 */
package app.hms.signin;

import app.log2.Logger;

import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * 弹出框用户提示
 */
public class ToastRunnable implements Runnable {

    public final int errorCode;
    public final String message;
    public final HomeStateManager owner;

    public ToastRunnable(HomeStateManager owner, String message, int errorCode) {
        this.owner = owner;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        ToastUtil.showShortToastSync(HomeStateManager.getCurrentActivity(owner), message);
        Logger.i(false, HomeStateManager.LOG_TAG, "errorCode = ", errorCode, ", errorMsg = ", message);
        HomeStateManager.getWorkerHandler(owner).removeMessages(2009);
    }
}
