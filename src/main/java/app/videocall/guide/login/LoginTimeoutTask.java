/*
 * Ends a login attempt that produced no result within the scheduled delay. run executes on the
 * Timer's thread and only posts a task to the given handler, which LoginFragment binds to the main
 * looper. The posted task closes the progress state and detaches the result listener so that a
 * late result is ignored. It then clears the stored VoIP info and shows a retry toast, but only
 * while the fragment is still added.
 */
package app.videocall.guide.login;

import android.os.Handler;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.TimerTask;

public class LoginTimeoutTask extends TimerTask {
    public final LoginFragment fragment;
    public final Handler handler;

    public LoginTimeoutTask(LoginFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        LogUtil.d(LoginFragment.TAG, "startTimer() register timeout");
        // Posting the work instead of doing it here keeps all view changes off the Timer thread.
        this.handler.post(() -> {
            LoginFragment.dispatchCloseProgressBar(fragment);
            if (LoginFragment.getCommIdManager(fragment) != null) {
                LoginFragment.getCommIdManager(fragment).removeLoginResultListener(LoginFragment.getResultListener(fragment));
            }
            LogUtil.d(LoginFragment.TAG, "startTimer() removeVoipInfo");
            SharedPreferencesUtil.removeVoipInfo(LoginFragment.getLoginContext(fragment));
            // The toast is skipped when the fragment is no longer attached, but the cleanup above
            // still runs.
            if (fragment.isAdded()) {
                ToastUtil.showLongToast(LoginFragment.getLoginContext(fragment), R.string.local_login_retry);
            }
        });
    }
}
