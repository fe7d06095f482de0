/*
 * Runnable that shows the red dot on navigation item 2 and, if the fragment at index 2 is a
 * MineFragment, resets its items.
 */
package app.belnevex.ui;

import androidx.fragment.app.Fragment;

import app.mine.MineFragment;

import com.huawei.belderel.activity.MainActivity;

public class ShowHomeFragmentTask implements Runnable {

    public final MainActivity activity;

    public ShowHomeFragmentTask(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // With no navigation present the task returns early, skipping the fragment reset too.
        if (MainActivity.getBottomNavigation(activity) == null) {
            return;
        }
        MainActivity.getBottomNavigation(activity).setItemRedDot(2, true);
        Fragment fragment = MainActivity.getFragment(activity, 2);
        if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).resetMineItems();
        }
    }

}
