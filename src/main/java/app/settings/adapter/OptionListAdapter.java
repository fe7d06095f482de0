/*
 * Supplies a list view with one row per string, each showing the string, an arrow whose visibility
 * follows arrowVisible, and a highlighted background on the row whose index equals
 * selectedPosition. Rows are inflated once and later reused through a tag that holds their child
 * views. Every bind resets both the text and the highlight, so a reused row never keeps another
 * row's state. arrowVisible and selectedPosition are plain public fields read during each getView,
 * so new values appear only when rows are bound again.
 */
package app.settings.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.List;

/**
 * Adapter for a settings option list with a selectable item.
 *
 */
public class OptionListAdapter extends BaseAdapter {
    public List<String> items;
    public boolean arrowVisible;
    public Context context;
    /**
     * Set to -1 at construction, which matches no row, so nothing is highlighted until a caller
     * sets an index.
     */
    public int selectedPosition;
    /**
     * Overwritten by every getView call, so it holds the holder of the row bound last, not of any
     * particular position.
     */
    public OptionListViewHolder holder;

    /**
     * OptionListAdapter constructor
     *
     * @param context context
     * @param items items
     */
    public OptionListAdapter(Context context, List<String> items) {
        if (context == null) {
            throw new IllegalArgumentException("context is invalid");
        }
        if (items == null) {
            throw new IllegalArgumentException("cannot draw the page properly");
        }
        this.context = context;
        this.items = items;
        arrowVisible = true;
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return position;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View oemView = null;
        holder = null;
        if (convertView == null) {
            holder = new OptionListViewHolder();
            // Inflated with no parent, so the root's XML layout parameters are not resolved
            // against the list.
            oemView = LayoutInflater.from(context).inflate(R.layout.settings_title_item, null);
            holder.titleView = oemView.findViewById(R.id.settings_left_item_title);
            holder.arrowView = oemView.findViewById(R.id.next_page);
            holder.rootLayout = oemView.findViewById(R.id.root_layout);
            oemView.setTag(holder);
        } else {
            Object obj = convertView.getTag();
            if (obj instanceof OptionListViewHolder) {
                holder = (OptionListViewHolder) obj;
            } else {
                // A reused view without this holder in its tag is handed back untouched rather
                // than rebound.
                return convertView;
            }
        }

        if (position >= 0 && position < items.size()) {
            holder.titleView.setText(items.get(position));
            // INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether or not
            // arrows are shown.
            if (arrowVisible) {
                holder.getArrowView().setVisibility(View.VISIBLE);
            } else {
                holder.getArrowView().setVisibility(View.INVISIBLE);
            }
        }
        // One of the two branches runs on every bind, so a recycled row that was selected earlier
        // has its selected state and color cleared here.
        if (position == selectedPosition) {
            holder.rootLayout.setSelected(true);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.settings_item_click_cover, context.getTheme()));
        } else {
            holder.rootLayout.setSelected(false);
            holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView == null ? oemView : convertView;
    }

    // Caching view by ViewHolder, so that the findViewById operation is only executed once.
    public static final class OptionListViewHolder {
        public TextView titleView;
        public ImageView arrowView;
        public LinearLayout rootLayout;

        public ImageView getArrowView() {
            return arrowView;
        }
    }
}
