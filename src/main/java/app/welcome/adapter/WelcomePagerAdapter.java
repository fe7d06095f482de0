/*
 * Supplies the welcome pager with up to four feature pages, each a WelcomeFragment filled from a
 * WelcomeItem with an image, title, subtitle and remark flag. The constructor picks images for
 * unfolded foldable screens or regular screens, and for China or elsewhere. It adds all four pages
 * in China but only the first two elsewhere. getCount and getItem read that list.
 */
package app.welcome.adapter;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log2.Logger;

import app.migration.CapabilityChecker;

import app.locale.CountryUtils;

import app.welcome.fragment.WelcomeFragment;
import app.welcome.model.WelcomeItem;

import com.huawei.belderel.R;

import java.util.ArrayList;

public class WelcomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds the pages in display order; it is filled once, in the constructor.
     */
    public ArrayList<WelcomeFragment> fragments = new ArrayList<>(4);

    public Context context;

    public WelcomePagerAdapter(FragmentManager fragmentManager, Context paramContext) {
        // Behavior flag 1 means only the current page's fragment is resumed; the context must be
        // stored before any getResourceString call below, or every text comes back empty.
        super(fragmentManager, 1);
        context = paramContext;
        WelcomeFragment controlFragment = new WelcomeFragment();
        WelcomeFragment videoCallFragment = new WelcomeFragment();
        WelcomeFragment videoDemandFragment = new WelcomeFragment();
        WelcomeFragment messageBoardFragment = new WelcomeFragment();
        // Both checks must hold for the large-screen images; a folded foldable uses the regular
        // set.
        if (CapabilityChecker.isFoldableDevice() && CapabilityChecker.isUnfolded()) {
            WelcomeItem item = new WelcomeItem(CountryUtils.isNotChina() ? R.drawable.img_welcome_control_matex_oversea : R.drawable.img_welcome_control_matex, getResourceString(R.string.hd_mirror_control), getResourceString(R.string.belnevex_welcome_mirror_control), true);
            controlFragment.setItem(item);
            videoCallFragment.setItem(new WelcomeItem(R.drawable.img_welcome_video_call_matex, getResourceString(R.string.belnevex_video_call), getResourceString(R.string.belnevex_welcome_video_call_subtitle), true));
            // The video-demand page is the only one with its remark hidden.
            videoDemandFragment.setItem(new WelcomeItem(R.drawable.img_welcome_video_demand_matex, getResourceString(R.string.belnevex_video_demand), getResourceString(R.string.belnevex_welcome_video_play_subtitle), false));
            messageBoardFragment.setItem(new WelcomeItem(R.drawable.img_welcome_message_board_matex, getResourceString(R.string.belnevex_message), getResourceString(R.string.belnevex_welcome_message_board_subtitle), true));
        } else {
            WelcomeItem item = new WelcomeItem(CountryUtils.isNotChina() ? R.drawable.img_welcome_control_oversea : R.drawable.img_welcome_control, getResourceString(R.string.hd_mirror_control), getResourceString(R.string.belnevex_welcome_mirror_control), true);
            controlFragment.setItem(item);
            videoCallFragment.setItem(new WelcomeItem(R.drawable.img_welcome_video_call, getResourceString(R.string.belnevex_video_call), getResourceString(R.string.belnevex_welcome_video_call_subtitle), true));
            videoDemandFragment.setItem(new WelcomeItem(R.drawable.img_welcome_video_demand, getResourceString(R.string.belnevex_video_demand), getResourceString(R.string.belnevex_welcome_video_play_subtitle), false));
            messageBoardFragment.setItem(new WelcomeItem(R.drawable.img_welcome_message_board, getResourceString(R.string.belnevex_message), getResourceString(R.string.belnevex_welcome_message_board_subtitle), true));
        }
        fragments.add(controlFragment);
        fragments.add(videoCallFragment);
        // Outside China the video-demand and message-board fragments are built but not added, so
        // getCount returns 2 there and 4 in China.
        if (!CountryUtils.isNotChina()) {
            fragments.add(videoDemandFragment);
            fragments.add(messageBoardFragment);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A position outside the list yields a blank new Fragment instead of an exception.
        if (position >= 0 && position < fragments.size()) {
            fragment = fragments.get(position);
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    public final String getResourceString(int resId) {
        String text = "";
        // Without a context the text falls back to an empty string, and an error is logged.
        if (context != null) {
            text = context.getString(resId);
            return text;
        }
        Logger.error(true, " WelcomePageAdapter mContext is null");
        return text;
    }
}
