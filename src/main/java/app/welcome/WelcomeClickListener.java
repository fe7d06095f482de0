/*
 * Click handler for the welcome screen that ignores which view was clicked and hands the event to
 * WelcomeActivity.callFinishWelcome with the activity it holds.
 */
package app.welcome;

import android.view.View;

import com.huawei.belderel.userguide.WelcomeActivity;

public class WelcomeClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        WelcomeActivity.callFinishWelcome(activity);
    }
}
