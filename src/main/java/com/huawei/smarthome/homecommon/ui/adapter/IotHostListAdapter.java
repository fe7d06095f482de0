/*
 * Feeds a list of host-name strings to an Android list widget, one IotHostItemView per row.
 * setItems swaps the backing list and notifies observers, and getView fills each row's name from
 * that list. This class only stores and returns the selected position and never applies it to
 * rows.
 */
package com.huawei.smarthome.homecommon.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.homecommon.ui.view.IotHostItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物联网主机列表适配器
 */
public class IotHostListAdapter extends BaseAdapter {
    public int selectedIndex;
    public List<String> items = new ArrayList<String>(10);

    public IotHostListAdapter(Context context) {
    }

    /**
     * 获取选择位置
     *
     * @return 选择位置
     */
    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        // Positions at or past the end of the list return an empty string rather than throwing.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = new IotHostItemView(AppEnvironment.appContext, null);
        }
        // A recycled view of another type, or a position outside the list, is returned unchanged,
        // so that row keeps whatever it showed before.
        if (!(view instanceof IotHostItemView) || items == null || position < 0
                || position >= items.size()) {
            return view;
        }
        IotHostItemView itemView = (IotHostItemView) view;
        String name = items.get(position);
        if (name != null) {
            itemView.setItemName(name);
        }
        return view;
    }

    /**
     * 入参 selectedIndex 的set方法
     *
     * @param selectedIndex 选择位置
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 更新适配器的数据
     *
     * @param items 要设置的数据对象
     */
    public void setItems(List<String> items) {
        // A null list is replaced by an empty one, so getCount and getView can treat the list as
        // present.
        if (items == null) {
            this.items = new ArrayList<String>(10);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }
}
