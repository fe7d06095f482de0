/*
 * Listener called when refreshing finishes; it looks up the fragment for the shared static current
 * page and hides its refresh indicator if it is the home page.
 */
package app.belnevex.ui;

import androidx.fragment.app.Fragment;

import alltools.HomePageFragment;
import alltools.BelneVexFragment;
import app.log2.Logger;

import com.huawei.belderel.activity.MainActivity;

public class FinishRefreshCallback implements BelneVexFragment.BelneVexListener {
    public final MainActivity activity;

    public FinishRefreshCallback(MainActivity act) {
        this.activity = act;
    }

    public void onFinishRefreshing() {
        Logger.info(true, MainActivity.TAG, "onFinishRefreshing");
        Fragment fragment = MainActivity.getPagerAdapter(activity).getFragment(MainActivity.sCurrentPage);
        // The instanceof check also skips a null fragment, so other pages are left untouched.
        if (fragment instanceof HomePageFragment) {
            ((HomePageFragment) fragment).dismissRefresh();
        }
    }

}
