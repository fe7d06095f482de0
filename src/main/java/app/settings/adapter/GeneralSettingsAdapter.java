/*
 * Binds the rows of the general settings list: titles and itemTypes pair up by index, and
 * getItemViewType picks each row's kind. Title rows show their name, and only the location row
 * shows cityPos as its status. The switch row follows cecOn, value rows set only their name, and
 * grey switch rows are always unchecked and disabled.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;

import app.blur.LogUtil;
import app.blur.SettingsHelper;

import java.util.List;

/**
 * 通用高级设置页适配器: the location row shows the saved city and the switch row shows CEC.
 */
public class GeneralSettingsAdapter extends BaseSettingsAdapter {
    public static final String TAG = "GeneralSettingsAdapter";

    public List<String> titles;

    public String cityPos = "";

    /**
     * Starts false, so the switch row shows unchecked until this is set before binding.
     */
    public boolean cecOn;

    /**
     * Rejects a null context or null lists. Both lists are kept by reference, not copied.
     */
    public GeneralSettingsAdapter(final Context context, final List<String> titles, final List<Integer> types) {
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
        // BaseAdapter returns 0 by default, so a row with an empty title or no type entry is drawn
        // as a title row.
        int itemType = super.getItemViewType(position);
        if (position >= 0 && position < titles.size() && position < itemTypes.size()
                && !titles.get(position).isEmpty()) {
            itemType = itemTypes.get(position);
        }
        return itemType;
    }

    @Override
    public void bindData(final int itemViewType, final int position) {
        // Positions outside titles are logged and skipped, since titles.get would throw.
        if (position < 0 || position >= titles.size()) {
            LogUtil.logInfo(TAG, "invalid position.");
            return;
        }
        switch (itemViewType) {
            case 0:
                if (titleHolder != null) {
                    titleHolder.nameView.setText(titles.get(position));
                    // Only the row that SettingsHelper matches to the location title gets cityPos.
                    // Every other title row has its status cleared, which also removes text left
                    // on a recycled view.
                    if (SettingsHelper.isTitleIndexMatch(position, titles, R.string.belnevex_device_setting_item_location)) {
                        titleHolder.statusView.setText(cityPos);
                    } else {
                        titleHolder.statusView.setText("");
                    }
                }
                break;
            case 1:
                if (valueHolder != null) {
                    // Only the name is set here, so the status text stays as the layout or a
                    // recycled view left it.
                    valueHolder.nameView.setText(titles.get(position));
                }
                break;
            case 2:
                if (switchHolder != null) {
                    switchHolder.titleView.setText(titles.get(position));
                    switchHolder.switchView.setChecked(cecOn);
                }
                break;
            case 3:
                // Grey rows are forced unchecked and disabled on every bind.
                if (greySwitchHolder != null) {
                    greySwitchHolder.titleView.setText(titles.get(position));
                    greySwitchHolder.switchView.setChecked(false);
                    greySwitchHolder.switchView.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }
}
