/*
 * Bridges login results to the login fragment. Success and failure go to its dispatch methods,
 * failure with its error code; status changes and heartbeat timeouts are only logged.
 */
package app.videocall.guide.login;

import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * 处理登录的结果回调
 */
public class LoginResultAdapter implements LoginCommIdManager.LoginResultListener {
    public final LoginFragment host;

    public LoginResultAdapter(LoginFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onLoginSuccess() {
        LogUtil.d(LoginFragment.TAG, "onLoginSuccess()");
        LoginFragment.dispatchLoginSuccess(host);
    }

    @Override
    public void onLoginFail(int errorCode) {
        LogUtil.d(LoginFragment.TAG, "onLoginFail()");
        LoginFragment.dispatchLoginFail(host, errorCode);
    }

    /**
     * The error code and status are ignored here; only a debug log is written.
     */
    @Override
    public void onLoginStatusChange(int errorCode, int loginStatus) {
        LogUtil.d(LoginFragment.TAG, "onLoginStatusChange()");
    }

    @Override
    public void onHeartBeatTimeout() {
        LogUtil.i(LoginFragment.TAG, "onHeartBeatTimeout() do nothing ");
    }
}
