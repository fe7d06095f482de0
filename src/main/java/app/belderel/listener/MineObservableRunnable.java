/*
 * Redraws MineActivity's settings list after reapplying display density to the activity.
 */
package app.belderel.listener;

import display.density.DensityUtils;

import com.huawei.belderel.launchersdkaddon.ui.activity.MineActivity;

/**
 * Runnable for mObservable.b() call in MineActivity
 */
public class MineObservableRunnable implements Runnable {
    public final MineActivity mineActivity;

    public MineObservableRunnable(MineActivity activity) {
        this.mineActivity = activity;
    }

    @Override
    public void run() {
        // Nothing happens while the activity has no settings adapter. Otherwise the density is
        // applied first and the list is redrawn after it.
        if (MineActivity.getSettingAdapter(mineActivity) != null) {
            DensityUtils.applyDensity(mineActivity);
            MineActivity.getSettingAdapter(mineActivity).notifyDataSetChanged();
        }
    }
}
