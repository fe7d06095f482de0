/*
 * Shared base of the settings list adapters. getView maps the row kind to one of four layouts and,
 * when no recycled view is given, inflates that layout and tags it with a new holder. It then
 * stores the view's holder in the field for that kind and calls bindData, so each holder field
 * refers to the most recently fetched row of its kind. Subclasses supply the count, items and
 * kinds and fill rows in bindData. They should read the holder fields only inside bindData,
 * because the next getView call replaces them.
 */
package app.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.belderel.R;

import java.util.List;

/**
 * List adapter of the pad TV settings panes. Each row has one of four kinds (itemTypes): 0 title
 * with status and icon, 1 value with status and two icons, 2 switch, 3 greyed switch. getView
 * makes the row's holder current, then the subclass fills it in bindData.
 */
public abstract class BaseSettingsAdapter extends BaseAdapter {
    /**
     * The array index is the row kind, so this order must match the kind numbers used in getView
     * and in every subclass's bindData.
     */
    private static final int[] LAYOUTS = {
        R.layout.settings_title_item, R.layout.settings_value_item,
        R.layout.settings_switch_item, R.layout.settings_grey_switch_item
    };

    public Context context;

    public List<Integer> itemTypes;

    public TitleHolder titleHolder;

    public ValueHolder valueHolder;

    public SwitchHolder switchHolder;

    public SwitchHolder greySwitchHolder;

    /**
     * Fills the current holder of the row's kind.
     *
     * @param itemViewType kind of the row
     * @param position row position
     */
    public void bindData(int itemViewType, int position) {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Four kinds let ListView keep separate recycled views per kind. getItemViewType must
        // therefore stay within 0 to 3.
        return LAYOUTS.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A kind outside the table falls back to 0. For example, 7 uses the title layout, and
        // bindData also receives 0.
        if (type < 0 || type >= LAYOUTS.length) {
            type = 0;
        }
        View view = convertView;
        // ListView passes back only a view of the same kind, so a recycled view already carries a
        // holder of the matching class.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LAYOUTS[type], parent, false);
            switch (type) {
                case 0:
                    view.setTag(new TitleHolder(view));
                    break;
                case 1:
                    view.setTag(new ValueHolder(view));
                    break;
                // Kinds 2 and 3 share SwitchHolder because both layouts expose the same title and
                // switch ids.
                default:
                    view.setTag(new SwitchHolder(view));
                    break;
            }
        }
        // The holder is stored before bindData runs, which is what lets the subclass reach this
        // row's views through the field.
        Object holder = view.getTag();
        switch (type) {
            case 0:
                titleHolder = (TitleHolder) holder;
                break;
            case 1:
                valueHolder = (ValueHolder) holder;
                break;
            case 2:
                switchHolder = (SwitchHolder) holder;
                break;
            default:
                greySwitchHolder = (SwitchHolder) holder;
                break;
        }
        // Passes the clamped kind, so bindData never sees an out-of-range value.
        bindData(type, position);
        return view;
    }

    public static class TitleHolder {
        public TextView nameView;

        public TextView statusView;

        public ImageView iconView;

        TitleHolder(View view) {
            nameView = view.findViewById(R.id.settings_item_title);
            statusView = view.findViewById(R.id.settings_item_remark);
            iconView = view.findViewById(R.id.settings_item_icon);
        }
    }

    /**
     * Value rows also have name, status and icon, plus one extra icon.
     */
    public static class ValueHolder extends TitleHolder {
        public ImageView extraIconView;

        ValueHolder(View view) {
            super(view);
            extraIconView = view.findViewById(R.id.settings_item_extra_icon);
        }
    }

    public static class SwitchHolder {
        public TextView titleView;

        public Switch switchView;

        SwitchHolder(View view) {
            titleView = view.findViewById(R.id.settings_item_title);
            switchView = view.findViewById(R.id.settings_item_switch);
        }
    }
}
