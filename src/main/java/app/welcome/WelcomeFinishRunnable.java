/*
 * Finishes the held welcome activity when run, logging the step first; the activity reference
 * stays held until the task runs.
 */
package app.welcome;

import app.log2.Logger;

import com.huawei.belderel.userguide.WelcomeActivity;

public class WelcomeFinishRunnable implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeFinishRunnable(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void run() {
        Logger.info(true, WelcomeActivity.TAG, new Object[]{"finish WelcomeActivity"});
        activity.finish();
    }
}
