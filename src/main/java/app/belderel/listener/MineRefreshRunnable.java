/*
 * Task that refreshes the user info on MineActivity by calling startRefreshUserInfo when it runs.
 */
package app.belderel.listener;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;

/**
 * 刷新用户信息的Runnable
 */
public class MineRefreshRunnable implements Runnable {
    public final MineActivity mineActivity;

    public MineRefreshRunnable(MineActivity activity) {
        this.mineActivity = activity;
    }

    @Override
    public void run() {
        MineActivity.startRefreshUserInfo(mineActivity);
    }
}
