/*
 * Builds the pages of a tutorial pager from PadWelcomeFragment instances. The constructor adds one
 * page whose tip combines a region-dependent image with two string resources. getCount and getItem
 * read that page list, and getStringResource resolves the texts through the stored context.
 */
package app.belderel.adapter;

import com.huawei.belderel.R;
import androidx.fragment.app.FragmentPagerAdapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log2.Logger;
import app.remote.model.WelcomeTip;
import app.about.settings.PadWelcomeFragment;
import app.locale.CountryUtils;


import java.util.ArrayList;

/**
 * 教程页面适配器
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "f";

    public Context context;

    public ArrayList<PadWelcomeFragment> fragments = new ArrayList<>(2);

    public TutorialPagerAdapter(FragmentManager fm, Context context) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed.
        super(fm, 1);
        this.context = context;
        PadWelcomeFragment fragment = new PadWelcomeFragment();
        // The oversea image is used when CountryUtils.isNotChina() returns true, and the other
        // image otherwise.
        int drawableId = CountryUtils.isNotChina() ?
                R.drawable.img_pad_oobe_activate_tv_oversea : R.drawable.img_pad_oobe_activate_tv;
        fragment.setTips(new WelcomeTip(drawableId,
                getStringResource(R.string.belnevex_device_touch),
                getStringResource(R.string.belnevex_welcome_pad_touch_control)));
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        // An out-of-range position gets a blank Fragment instead of an exception.
        return new Fragment();
    }

    public final String getStringResource(int resId) {
        if (this.context == null) {
            Logger.logWarn(true, TAG, "mContext is null");
            // A null context yields an empty string, so the tip then shows no text.
            return "";
        }
        return this.context.getString(resId);
    }
}
