/*
 * Supplies country names to a list view, one CountryItemView row per string. setItems swaps in a
 * new list and triggers a redraw, and getCount, getItem and getView then read that same list. Rows
 * are reused when the recycled view is a CountryItemView, and the last row hides its divider.
 */
package app.belderel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.ui.util.AppEnvironment;
import app.common.util.LayoutUtil;

import com.huawei.belderel.launchersdkaddon.ui.view.CountryItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表适配器
 */
public class CountryListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up at the
     * next redraw.
     */
    public List<String> items = new ArrayList<>(10);

    public void setItems(List<String> items) {
        // Null becomes an empty list, so the adapter then reports zero rows.
        if (items == null) {
            this.items = new ArrayList<>(10);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryItemView countryItemView;
        if (convertView == null) {
            countryItemView = new CountryItemView(AppEnvironment.appContext, null);
            LayoutUtil.applyPadding(countryItemView.getRootView());
        } else if (convertView instanceof CountryItemView) {
            countryItemView = (CountryItemView) convertView;
            LayoutUtil.applyPadding(countryItemView.getRootView());
        } else {
            // A recycled view of any other type is padded and returned as is, without a country
            // name bound to it.
            LayoutUtil.applyPadding(convertView.getRootView());
            return convertView;
        }

        if (items != null && items.size() > position) {
            countryItemView.setItemName(items.get(position));
            // Only the final row drops its divider: with 3 names, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == items.size() - 1) {
                countryItemView.setDividerVisible(false);
            } else {
                countryItemView.setDividerVisible(true);
            }
        }
        LayoutUtil.applyPadding(countryItemView.getRootView());
        return countryItemView;
    }
}
