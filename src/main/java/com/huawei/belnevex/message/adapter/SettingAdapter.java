/*
 * Lists a fixed set of three settings entries, each a title string and an icon drawable, for a
 * list-style view. The constructor builds the entries in display order. getView inflates a
 * setting_item row only when no recycled row is given. It stores the row's title and icon views in
 * a ViewHolder kept as the row's tag, so recycled rows skip the view lookups before the current
 * entry's resources are bound.
 */
package com.huawei.belnevex.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.model.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingAdapter is an adapter for setting items list.
 */
public class SettingAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<SettingItem> items;

    public SettingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The entries are added in the order they are shown, so getItem(0) is the search entry and
        // getItem(2) is the operation guide entry.
        items = new ArrayList<>(10);
        items.add(new SettingItem(com.huawei.belderel.R.string.search_message,
            com.huawei.belderel.R.drawable.ic_message_setting_search));
        items.add(new SettingItem(com.huawei.belderel.R.string.clean_message,
            com.huawei.belderel.R.drawable.ic_message_setting_clean));
        items.add(new SettingItem(com.huawei.belderel.R.string.message_board_operation_guide_title,
            com.huawei.belderel.R.drawable.ic_message_setting_operation_guide));
    }

    @Override
    public int getCount() {
        // The null guard only matters if items is reassigned, since the public field can be
        // replaced from outside.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A negative or too-large position yields null instead of throwing from List.get.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions produce a null row rather than an exception.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        final SettingItem item = items.get(position);
        final int drawableId = item.getmDrawableId();
        final int titleId = item.getmTitleId();

        ViewHolder viewHolder = null;
        // A row is inflated and its views looked up only when nothing is recycled; the tag carries
        // the lookups to later reuses.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.setting_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(viewHolder);
        } else {
            Object tag = convertView.getTag();
            // A recycled view whose tag is not a ViewHolder leaves viewHolder null, so it is
            // returned without being rebound.
            if (tag instanceof ViewHolder) {
                viewHolder = (ViewHolder) tag;
            }
        }

        if (viewHolder != null) {
            viewHolder.iconView.setImageResource(drawableId);
            viewHolder.titleView.setText(titleId);
        }

        return convertView;
    }

    /**
     * Caches a row's title and icon views so rebinding a recycled row needs no findViewById calls.
     */
    public static final class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }
}
