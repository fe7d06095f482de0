/*
 * Click handler for the start button of PadWelcomeActivity; it reapplies display density to the
 * activity, then passes the click on to onStartButtonClicked.
 */
package app.belderel.listener;

import android.view.View;

import display.density.DensityUtils;

import com.huawei.belderel.launchersdkaddon.ui.activity.PadWelcomeActivity;

/**
 * 欢迎界面的按钮点击监听器
 */
public class WelcomeButtonListener implements View.OnClickListener {
    public final PadWelcomeActivity welcomeActivity;

    public WelcomeButtonListener(PadWelcomeActivity activity) {
        this.welcomeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        DensityUtils.applyDensity(welcomeActivity);
        PadWelcomeActivity.onStartButtonClicked(welcomeActivity);
    }
}
