/*
 * Shows a RecyclerView list of ErrorInfo entries with at most one row highlighted; each row draws
 * the entry's code as its icon and its subCode as its title. setItems fills items and a parallel
 * selectedFlags list of the same length. onBindViewHolder paints each row from its flag and
 * attaches a DeviceTypeClickListener, which on a tap calls selectItem, redraws the list and hands
 * the entry to selectionCallback.
 */
package app.belderel.adapter;

import com.huawei.belderel.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.log2.Logger;
import app.home.controller.callback.ValueCallback2;
import app.remote.model.ErrorInfo;


import java.util.ArrayList;
import java.util.List;

// Adapter for a list of items of which one can be selected
public class DeviceTypeAdapter extends RecyclerView.Adapter {
    public static final String TAG = "e";

    public List<ErrorInfo> items;

    /**
     * One flag per entry in items, matched by index; true marks the highlighted row.
     */
    public List<Boolean> selectedFlags;

    public Context context;

    public int layoutResId;

    /**
     * Receives the tapped entry; while this is null, taps neither select a row nor report
     * anything.
     */
    public ValueCallback2<ErrorInfo> selectionCallback;

    public static class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView icon;
        public TextView title;

        public DeviceTypeViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.setting_item);
            icon = (ImageView) view.findViewById(R.id.left_icon);
            title = (TextView) view.findViewById(R.id.title);
        }

        public static RelativeLayout getContainer(DeviceTypeViewHolder holder) {
            return holder.container;
        }

        public static ImageView getIcon(DeviceTypeViewHolder holder) {
            return holder.icon;
        }

        public static TextView getTitle(DeviceTypeViewHolder holder) {
            return holder.title;
        }
    }

    public DeviceTypeAdapter(int layoutResId, Context context) {
        this.layoutResId = layoutResId;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows.
        int size = 0;
        if (items != null && !items.isEmpty()) {
            size = items.size();
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        return new DeviceTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ErrorInfo item;
        DeviceTypeViewHolder holder = (DeviceTypeViewHolder) viewHolder;
        if (holder == null) {
            Logger.logError(true, TAG, "onBindViewHolder holder is null");
            return;
        }
        if (items == null || items.isEmpty()) {
            Logger.logError(true, TAG, "onBindView Holder items is invalid");
        } else if (position >= 0 && position < items.size()) {
            item = items.get(position);
            // A missing flag counts as unselected. A selected row gets the pale turquoise
            // background and every other row gets white, so a reused holder never keeps a stale
            // color.
            if (selectedFlags.size() <= position || !selectedFlags.get(position).booleanValue()) {
                DeviceTypeViewHolder.getContainer(holder).setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            } else {
                DeviceTypeViewHolder.getContainer(holder).setBackgroundColor(ContextCompat.getColor(context, R.color.pale_turquoise));
            }
            DeviceTypeViewHolder.getIcon(holder).setImageResource(item.code);
            DeviceTypeViewHolder.getTitle(holder).setText(item.subCode);
            // A new listener is made on each bind so that it carries this row's current position
            // and entry.
            DeviceTypeViewHolder.getContainer(holder).setOnClickListener(new DeviceTypeClickListener(DeviceTypeAdapter.this, position, item));
        }
    }

    public void setItems(List<ErrorInfo> items) {
        // Null or empty input is ignored and the previous list and flags stay. This method does
        // not notify the adapter, so the view changes only after a later notify call.
        if (items != null && !items.isEmpty()) {
            this.items = items;
            int size = items.size();
            // Rebuilding the flags resets every row to unselected; for example, 3 entries give
            // [false, false, false].
            selectedFlags = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                selectedFlags.add(false);
            }
        }
    }

    public static void selectItem(DeviceTypeAdapter adapter, int position) {
        if (adapter.selectedFlags == null || adapter.selectedFlags.isEmpty()) {
            return;
        }
        // Sets the flag at position and clears all the others, so with 3 entries selectItem(1)
        // yields [false, true, false]. A position outside the list clears every flag.
        for (int i = 0; i < adapter.selectedFlags.size(); i++) {
            if (i == position) {
                adapter.selectedFlags.set(i, true);
            } else {
                adapter.selectedFlags.set(i, false);
            }
        }
    }

    public static ValueCallback2 getSelectionCallback(DeviceTypeAdapter adapter) {
        return adapter.selectionCallback;
    }
}
