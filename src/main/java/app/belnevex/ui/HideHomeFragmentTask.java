/*
 * Runnable that clears the red dot on navigation item 2 and, when the fragment at index 2 is a
 * MineFragment, asks it to refresh its items.
 */
package app.belnevex.ui;

import androidx.fragment.app.Fragment;

import app.mine.MineFragment;

import com.huawei.belderel.activity.MainActivity;

public class HideHomeFragmentTask implements Runnable {
    public final MainActivity activity;

    public HideHomeFragmentTask(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // With no navigation present nothing is done, and the fragment refresh is skipped too.
        if (MainActivity.getBottomNavigation(activity) == null) {
            return;
        }
        MainActivity.getBottomNavigation(activity).setItemRedDot(2, false);
        Fragment fragment = MainActivity.getFragment(activity, 2);
        if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).refreshMineItems();
        }
    }
}
