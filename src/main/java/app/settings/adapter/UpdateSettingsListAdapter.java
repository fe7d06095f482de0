/*
 * Binds the rows of the system update list: titles and itemTypes pair up by index, and
 * getItemViewType chooses the row kind. Title and value rows show only their name. The switch row
 * follows initialAutoUpdate, and grey switch rows are always unchecked and disabled.
 */
package app.settings.adapter;

import android.content.Context;

import app.blur.LogUtil;

import java.util.List;

/**
 * 系统更新设置适配器: title rows and the automatic-update switch.
 */
public class UpdateSettingsListAdapter extends BaseSettingsAdapter {
    public static final String TAG = "SettingsListAdapter2";

    public List<String> titles;

    /**
     * Defaults to true, so the automatic-update switch shows on unless this is changed before
     * binding.
     */
    public boolean initialAutoUpdate = true;

    /**
     * Null arguments fail here. The lists are stored as given, not copied.
     */
    public UpdateSettingsListAdapter(final Context context, final List<String> titles, final List<Integer> types) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        if (titles == null || types == null) {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        this.context = context;
        this.titles = titles;
        itemTypes = types;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(final int position) {
        if (position < 0 || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }

    @Override
    public int getItemViewType(final int position) {
        // BaseAdapter's default kind 0 is kept unless a matching type exists.
        int itemType = super.getItemViewType(position);
        // updateTypes can be shorter than the titles (a non-numeric stored type is skipped).
        if (position >= 0 && position < titles.size() && position < itemTypes.size()
                && !titles.get(position).isEmpty()) {
            itemType = itemTypes.get(position);
        }
        return itemType;
    }

    @Override
    public void bindData(final int itemViewType, final int position) {
        // Positions outside titles are logged and ignored, since titles.get would throw.
        if (position < 0 || position >= titles.size()) {
            LogUtil.logInfo(TAG, "invalid position.");
            return;
        }
        switch (itemViewType) {
            case 0:
                if (titleHolder != null) {
                    titleHolder.nameView.setText(titles.get(position));
                }
                break;
            case 1:
                if (valueHolder != null) {
                    valueHolder.nameView.setText(titles.get(position));
                }
                break;
            case 2:
                if (switchHolder != null) {
                    // Any switch row gets the same initialAutoUpdate value, so a list with two
                    // kind-2 rows would show both alike.
                    switchHolder.titleView.setText(titles.get(position));
                    switchHolder.switchView.setChecked(initialAutoUpdate);
                }
                break;
            case 3:
                if (greySwitchHolder != null) {
                    greySwitchHolder.titleView.setText(titles.get(position));
                    // Grey rows are reset to unchecked and disabled on each bind, overriding a
                    // recycled view's state.
                    greySwitchHolder.switchView.setChecked(false);
                    greySwitchHolder.switchView.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }
}
