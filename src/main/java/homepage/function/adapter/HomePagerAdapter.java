/*
 * Supplies the three pages of a ViewPager: position 0 is a HomePageFragment, 1 a
 * RemoteSearchFragment and 2 a MineFragment. The constructor reuses any fragment the
 * FragmentManager still holds under the pager's tag for that position. Only the home page is
 * created eagerly; the other two are built lazily in getItem. setPrimaryItem tracks the current
 * page when it is a TabPageFragment.
 */
package homepage.function.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.search.detail.RemoteSearchFragment;
import app.mine.MineFragment;
import alltools.HomePageFragment;
import app.log2.Logger;
import app.vision.control.page.tab.TabPageFragment;

/**
 * viewPager Adapter
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "f";

    public HomePageFragment homeFragment;

    public RemoteSearchFragment secondFragment;

    public MineFragment personalFragment;

    // The page shown now, when it is a tab page
    public TabPageFragment currentTabFragment;

    public HomePagerAdapter(FragmentManager fm, int containerId) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // shown page reaches the resumed state.
        super(fm, 1);
        // 找出原来可能存在的 Fragment，用于重建后的恢复，当前限于第一项 HomePageFragment、第二项 RemoteSearchFragment 和第三项 MineFragment 的情况
        Fragment homeFragment = fm.findFragmentByTag(
            "android:switcher:" + containerId + ":" + 0);
        // The tag follows FragmentPagerAdapter's "android:switcher:" + container id + ":" + item
        // id naming, and the item id equals the position here.
        if (homeFragment instanceof HomePageFragment) {
            Logger.logInfo(true, TAG, "HomePageFragment not null, use it ");
            this.homeFragment = (HomePageFragment) homeFragment;
        } else {
            this.homeFragment = new HomePageFragment();
        }
        Fragment secondFragment = fm.findFragmentByTag(
            "android:switcher:" + containerId + ":" + 1);
        if (secondFragment instanceof RemoteSearchFragment) {
            this.secondFragment = (RemoteSearchFragment) secondFragment;
        }
        Fragment personalFragment = fm.findFragmentByTag(
            "android:switcher:" + containerId + ":" + 2);
        if (personalFragment instanceof MineFragment) {
            this.personalFragment = (MineFragment) personalFragment;
        }
    }

    /**
     * Only the home and search pages are told; the MineFragment page is not. A page not yet
     * created is skipped.
     */
    public void refreshFragments(boolean isVisibleToUser) {
        if (homeFragment != null) {
            Logger.logInfo(false, TAG, "updateFragment");
            homeFragment.onVisibilityChanged(isVisibleToUser);
        }
        if (secondFragment != null) {
            Logger.logInfo(false, TAG, "updateFragment");
            secondFragment.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return homeFragment;
            case 1:
                if (secondFragment == null) {
                    secondFragment = new RemoteSearchFragment();
                }
                return secondFragment;
            case 2:
                if (personalFragment == null) {
                    Logger.logInfo(true, TAG, "getItem mPersonalFragment is null");
                    personalFragment = new MineFragment();
                }
                return personalFragment;
            // Any position outside 0 to 2 falls back to the home page.
            default:
                return homeFragment;
        }
    }

    /**
     * Goes through getItem, so asking for page 1 or 2 before it exists creates it.
     */
    public Fragment getFragment(int position) {
        return getItem(position);
    }

    public void refreshPages() {
        refreshFragments(true);
    }

    @Override
    public void setPrimaryItem(android.view.ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Cleared to null when the primary page is not a TabPageFragment, so a stale reference is
        // not kept.
        currentTabFragment = object instanceof TabPageFragment ? (TabPageFragment) object : null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
