/*
 * Task that closes PadWelcomeActivity by calling its finish method when it runs.
 */
package app.belderel.listener;

import com.huawei.belderel.launchersdkaddon.ui.activity.PadWelcomeActivity;

/**
 * 结束欢迎界面的Runnable
 */
public class WelcomeFinishRunnable implements Runnable {
    public final PadWelcomeActivity welcomeActivity;

    public WelcomeFinishRunnable(PadWelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void run() {
        welcomeActivity.finish();
    }
}
