/*
 * Feeds a RecyclerView strip from the public entities list, drawing each entry's thumbnail, a
 * video badge, a highlight on the entry at currentIndex and a mask over entries whose id is in
 * selectedIds. Callers set entities and currentIndex directly, and call setSelectedIds to swap the
 * id list. Taps go to the listener with the bound position. While itemWidth is still 0, each new
 * item view gets a layout listener, and the measured width comes back through onViewWidthMeasured.
 */
package app.common.selector.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ListUtils;
import app.media.selector.browse.BrowserLayoutListener;
import app.mediaselector.util.MediaUtils;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;

import java.util.List;
import java.util.Optional;

/**
 * Strip of selected media under the browser's pager: highlights the media shown above, dims the
 * entries the user unchecked, and reports taps by position.
 */
public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.ItemHolder> {
    public final Context context;

    public final OnItemSelectListener listener;

    public List<Long> selectedIds;

    public List<MediaEntity> entities;

    /**
     * -1 matches no position, so no entry shows the highlight until a caller sets an index.
     */
    public int currentIndex = -1;

    /**
     * Stays 0 until a width is reported, and while it is 0, onCreateViewHolder keeps attaching
     * layout listeners to new views.
     */
    public int itemWidth;

    public BrowseAdapter(Context context, OnItemSelectListener listener, List<Long> selectedIds) {
        this.context = context;
        this.listener = listener;
        this.selectedIds = selectedIds;
    }

    /**
     * Called once by BrowserLayoutListener with the width of the first laid-out item.
     */
    public static void onViewWidthMeasured(BrowseAdapter adapter, int width) {
        adapter.itemWidth = width;
    }

    public void setSelectedIds(List<Long> selectedIds) {
        this.selectedIds = selectedIds;
        // Rebinds every visible item so the masks follow the new list, since membership is read
        // only in onBindViewHolder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null entities list gives an empty strip rather than an exception.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ms_media_browser_selected_item, parent, false);
        if (itemWidth == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new BrowserLayoutListener(this, view));
        }
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Optional<MediaEntity> entityOpt = ListUtils.getItemAt(entities, position);
        // With no entity at this position, the holder keeps showing whatever it was last bound to.
        if (!entityOpt.isPresent()) {
            return;
        }
        MediaEntity entity = entityOpt.get();
        MediaUtils.loadPicture(context, entity.getPath(),
            new RequestOptions().placeholder(R.drawable.ic_ms_temp_image_placeholder), holder.image);
        holder.videoIcon.setVisibility(entity.isVideo() ? View.VISIBLE : View.GONE);
        holder.selectedView.setVisibility(position == currentIndex ? View.VISIBLE : View.GONE);
        // A null id list masks nothing, and an id found in the list shows the mask.
        boolean unchecked = selectedIds != null && selectedIds.contains(entity.getId());
        holder.mask.setVisibility(unchecked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is captured when the item is bound, and this adapter always passes
                // false as the flag.
                listener.onItemSelected(position, false);
            }
        });
    }

    /**
     * Tap on a strip entry.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position, boolean isSelect);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public final View videoIcon;

        public final View selectedView;

        public final View mask;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.browser_selected_item_image);
            videoIcon = itemView.findViewById(R.id.browse_video_icon);
            selectedView = itemView.findViewById(R.id.selected_view);
            mask = itemView.findViewById(R.id.item_mask);
        }
    }
}
