package app.about.settings;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pad family pane's tabs in step with its pager.
 */
public class FamilyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PadFamilyFragment fragment;

    public FamilyPageChangeListener(PadFamilyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        PadFamilyFragment.selectTab(fragment, position);
    }
}
