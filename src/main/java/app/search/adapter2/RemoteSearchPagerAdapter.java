/*
 * Supplies one SearchDetailFragment per RemoteSearchCollection to a ViewPager. Each fragment
 * receives its position and the collection's BasicShowItem list as arguments. Tab titles come from
 * the collections. Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged
 * recreates every page from the current list.
 */
package app.search.adapter2;

import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.blur.LogUtil;
import app.search.detail.SearchDetailFragment;

import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.data.remotesearch.RemoteSearchCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote search pager adapter.
 *
 */
public class RemoteSearchPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = "h";

    // entire of search result
    public List<RemoteSearchCollection> collections;

    public RemoteSearchPagerAdapter(
            FragmentManager fragmentManager,
            List<RemoteSearchCollection> collections) {
        // The value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(fragmentManager, 1);
        this.collections = collections;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (collections == null) {
            return 0;
        }
        return collections.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions outside the list throw instead of building a page.
        if ((position < 0) || (position >= collections.size())) {
            throw new IllegalArgumentException("position invalid, get item failed");
        }
        ArrayList<BasicShowItem> basicShowItemList = collections.get(position).getBasicShowItemList();
        Fragment fragment = new SearchDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("basic_show_item", basicShowItemList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or out-of-range position gives an empty title.
        if (collections == null
                || position >= collections.size()
                || position < 0) {
            LogUtil.logInfo(TAG, "items or position invalid");
            return "";
        }
        return collections.get(position).getTitle();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is POSITION_NONE, so the pager treats every existing page as gone whenever the data
        // changes.
        return -2;
    }
}
