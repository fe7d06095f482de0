/*
 * Timer task whose run posts the login fragment's SMS code countdown update to the UI thread,
 * since a Timer runs tasks on its own background thread.
 */
package app.videocall.guide.login;

import com.huawei.belnevex.videocall.util.ActivityUtil;

import java.util.TimerTask;

/**
 * 定时任务，在主线程中执行登录页的定时刷新
 */
public class DelayedUiTask extends TimerTask {
    public final LoginFragment host;

    public DelayedUiTask(LoginFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void run() {
        ActivityUtil.runOnUiThread(() -> LoginFragment.showSmsCodeCountDown(host));
    }
}
