/*
 * Fills a list view with one row per title, each showing the title, an arrow controlled by
 * arrowVisible and a second-line text. Titles are compared with entries of the
 * settings_connect_titles array. With showSubtitle set, the row whose title equals entry 0 shows
 * subtitle and the row matching entry 1 is tinted. With it cleared, the entry-0 row is tinted and
 * no subtitle appears. Each row captures its title's original colors when it is inflated and
 * restores them on every bind, so a tint never leaks into a reused row.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Helpers;


import java.util.List;

/**
 * Adapter for the settings title list.
 *
 */
public class SettingsListAdapter extends BaseAdapter {
    public List<String> titles;
    public boolean arrowVisible;
    public Context context;
    /**
     * Read at bind time; while it is null, the matching row's second line shows empty.
     */
    public String subtitle;
    public boolean showSubtitle;

    public SettingsListAdapter(Context context, List<String> titles) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }

        if (titles == null) {
            throw new IllegalArgumentException("cannot draw the page properly");
        }

        this.context = context;
        this.titles = titles;
        // showSubtitle is left false and subtitle null until a caller sets them.
        arrowVisible = true;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsListAdapter.SettingsListViewHolder holder = null;
        View contentView = null;
        if (convertView == null) {
            holder = new SettingsListAdapter.SettingsListViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.settings_title_item, null);
            holder.titleView = contentView.findViewById(R.id.settings_left_item_title);
            holder.subtitleView = contentView.findViewById(R.id.settings_second_title);
            holder.arrowView = contentView.findViewById(R.id.next_page);
            // Saved once per inflated row, before any tint is applied, so it is the layout's own
            // color state list.
            holder.defaultTitleColors = holder.titleView.getTextColors();
            contentView.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            if (tag  instanceof SettingsListViewHolder) {
                holder = (SettingsListViewHolder) tag;
            } else {
                // A reused view that lacks this holder in its tag is returned without rebinding.
                return convertView;
            }
        }

        if (position >= 0 && position < titles.size()) {
            holder.titleView.setText(titles.get(position));
            holder.titleView.setTextColor(holder.defaultTitleColors);
            holder.arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.INVISIBLE);
            if (showSubtitle) {
                // Cleared first, so a reused row that showed the subtitle does not keep it when
                // its title no longer matches.
                holder.subtitleView.setText("");
                // Matching is by exact string equality with the localized array, which is fetched
                // again for each comparison; entry 1 is read only while showSubtitle is true.
                if (titles.get(position).equals(context.getResources().getStringArray(R.array.settings_connect_titles)[0])) {
                    holder.subtitleView.setText(subtitle);
                }
                if (titles.get(position).equals(context.getResources().getStringArray(R.array.settings_connect_titles)[1])) {
                    Helpers.setTextColorFromRes(context, context.getResources(), R.color.clicked_sidebar, holder.titleView);
                }
            } else {
                if (titles.get(position).equals(context.getResources().getStringArray(R.array.settings_connect_titles)[0])) {
                    Helpers.setTextColorFromRes(context, context.getResources(), R.color.clicked_sidebar, holder.titleView);
                }
                holder.subtitleView.setText("");
            }
        }
        return contentView == null ? convertView : contentView;
    }

    // Caching view by ViewHolder, so that the findViewById operation is only executed once.
    public static final class SettingsListViewHolder {
        public TextView titleView;
        public ImageView arrowView;
        public TextView subtitleView;
        public ColorStateList defaultTitleColors;
    }
}
