/*
 * Shows the TV's network list as title rows only. Every position reports kind 0, so getView always
 * inflates the title layout and sets titleHolder. bindData then writes the name, a signal text for
 * every row but the last, and the arrow visibility. An empty list gives zero rows.
 */
package app.settings.adapter;

import android.content.Context;
import android.view.View;

import app.blur.LogUtil;
import app.blur.SettingsHelper;
import app.listitem.ListItem;

import com.huawei.belnevex.launcher.data.entity.WifiMenuData;

import java.util.List;

/**
 * 无线网络列表适配器: one title row per network the TV reports (name, signal text, arrow), the
 * list's last row being the add-network entry.
 */
public class WifiMenuAdapter extends BaseSettingsAdapter {
    public static final String TAG = "WifiMenuAdapter";

    /**
     * Kept by reference, so the caller's list decides the count and the contents.
     */
    public List<WifiMenuData> wifiList;

    public WifiMenuAdapter(final Context context, final List<WifiMenuData> wifiList) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        if (wifiList == null) {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        this.context = context;
        this.wifiList = wifiList;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public ListItem getItem(final int position) {
        // Out-of-range positions give null rather than throwing.
        if (position < 0 || position >= wifiList.size()) {
            return null;
        }
        return wifiList.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        // A fixed kind 0 means only the title layout and titleHolder are ever used.
        return 0;
    }

    @Override
    public void bindData(final int itemViewType, final int position) {
        // Also stops when no title row has been made yet, since every line below writes through
        // titleHolder.
        if (titleHolder == null || position < 0 || position >= wifiList.size()) {
            LogUtil.logInfo(TAG, "invalid position.");
            return;
        }
        WifiMenuData wifi = wifiList.get(position);
        titleHolder.nameView.setText(wifi.getItemName());
        // The add-network row is the last one; it carries no signal.
        titleHolder.statusView.setText(position < wifiList.size() - 1 ? SettingsHelper.wifiSignalLevel(wifi.getLevel()) : "");
        // The arrow icon is shown or removed per network, so a recycled row does not keep the
        // previous row's state.
        titleHolder.iconView.setVisibility(wifi.isChevronRight() ? View.VISIBLE : View.GONE);
    }
}
