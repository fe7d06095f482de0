/*
 * Shows a grid of media thumbnails in a RecyclerView, with an optional camera row at adapter
 * position 0 that shifts every item index down by one. Each bind reads selection state from the
 * owning activity through a weak reference. In multi-select mode the bind also wires the row's
 * checkbox to add or remove the item there. Any checkbox change calls notifySelectionChanged,
 * which rebinds every row with a payload so selection numbers and tints are recomputed. Hint
 * labels for video duration, GIF and long images are sized in two passes: they are reset on bind,
 * then clamped to a shared width after layout.
 */
package app.media.picker;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.log2.Logger;
import app.core.util.ActivityUtils;
import app.core.util.ListUtils;
import media.select.MediaSelectUtils;
import app.mediaselector.util.MediaSizeUtils;
import app.mediaselector.util.MediaUtils;

import com.huawei.mediaselector.MediaSelectorActivity;
import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.widget.TextCheckBox;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class MediaSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final String TAG;
    public Context context;
    /**
     * Held weakly so the adapter does not keep a finished activity alive, so every use must handle
     * get() returning null; bindItem does this by skipping the bind.
     */
    public WeakReference<MediaSelectorActivity> activityRef;
    public List<MediaEntity> items;
    /**
     * When true, position 0 is the camera row and item i sits at position i + 1. getItemCount,
     * both binds and notifySelectionChanged all apply this offset.
     */
    public boolean hasCameraHeader;
    /**
     * Width cap for hint labels, shared by all rows. It is computed once from the first row laid
     * out; 0 means not yet computed.
     */
    public int maxTextWidth = 0;

    static
    {
        TAG = "y";
    }

    public MediaSelectorAdapter(Context context,
        MediaSelectorActivity activity)
    {
        this.context = context;
        activityRef = new WeakReference<>(activity);
    }

    public static WeakReference<MediaSelectorActivity> getActivityRef(MediaSelectorAdapter adapter)
    {
        return adapter.activityRef;
    }

    @Override
    public int getItemCount()
    {
        // Example: with the header on and 10 items this gives 11; with items null it gives 1, or 0
        // without the header.
        int count = 0;
        count += (hasCameraHeader ? 1 : 0);
        if (items != null) {
            count += items.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Type 1 marks the camera row and type 2 a media row; the payload bind rebinds only type
        // 2.
        if (hasCameraHeader && (position == 0)) {
            return 1;
        }
        return 2;
    }

    // 普通情况下刷新
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder == null) return;
        // Converts the adapter position to an item index: with the header, position 3 binds item
        // 2.
        bindItem((ItemHolder) holder, hasCameraHeader ? (position - 1) : position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without attaching, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ms_media_selector_media_item, parent,
            false);
        return new ItemHolder(view);
    }

    public void updateData(List<MediaEntity> newItems)
    {
        Logger.info(true, TAG, "updateData: ");
        // Stores the list reference as given, and notifyDataSetChanged rebinds every row.
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
    {
        // An empty payload list means a full rebind; a non-empty one comes from a payload
        // notification such as notifySelectionChanged.
        if (payloads.isEmpty()) {
            if (holder != null) bindItem((ItemHolder) holder, hasCameraHeader ? (position - 1) : position);
        } else { // select变化的刷新
            // Binds skip the header row and shift the position down by one to index items.
            int viewType = (hasCameraHeader && (position == 0)) ? 1
                    : 2;
            // Stops for the header row or a holder of another type, so the cast below cannot fail.
            if (viewType != 2
                || !(holder instanceof ItemHolder)) return;
            ItemHolder itemHolderView = (ItemHolder) holder;
            bindItem(itemHolderView, hasCameraHeader ? (position - 1) : position);
        }
    }

    public final void bindItem(ItemHolder holder, int position)
    {
        // Skips the bind when the activity is gone, since selection state and paging are read from
        // it.
        MediaSelectorActivity activity = activityRef.get();
        if (activity == null) return;
        // Asks the activity to load more when MediaSelectUtils.isNearSquare accepts this index and
        // the current list size.
        if (items != null && MediaSelectUtils.isNearSquare(position, items.size()))
            activity.queryMore();
        // Ends the bind when ListUtils.getItemAt finds no item at this index.
        Optional<MediaEntity> itemOpt = ListUtils.getItemAt(items, position);
        if (!itemOpt.isPresent()) return;
        MediaEntity item = itemOpt.get();
        String path = item.getPath();

        // DiskCacheStrategy.ALL caches both the source and the decoded bitmap on disk, and the
        // placeholder shows until the thumbnail arrives.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.ic_ms_temp_image_placeholder);

        // Glide.with fails for a destroyed activity, so the load is skipped once the context is no
        // longer alive.
        if (ActivityUtils.isContextAlive(context)) {
            Glide.with(context).asBitmap().load(path).apply(options).into(holder.thumbnail); // 渲染图片
        }

        boolean isSelected = activity.isSelected(item.getId());
        // A selected item always counts as selectable, so it can still be unchecked when
        // activity.canSelect would refuse it.
        boolean canSelect = (isSelected || activity.canSelect(item));
        // Single mode hides the checkbox and leaves the whole row tap to MediaItemClickListener.
        // Multi mode tints the row and wires the checkbox.
        if (activity.isSingleMode()) {
            holder.checkBox.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new MediaItemClickListener(this, item));
        } else {
            if (isSelected) {
                // Selected rows get the selected tint and no mask. Other rows get the enabled or
                // disabled tint on both the thumbnail and the mask.
                holder.thumbnail.setColorFilter(resolveItemColor(true, true));
                holder.mask.setVisibility(View.GONE);
            } else {
                holder.thumbnail.setColorFilter(resolveItemColor(false, canSelect));
                holder.mask.setVisibility(View.VISIBLE);
                holder.mask.setBackgroundColor(resolveItemColor(false, canSelect));
            }
            MediaSelectorActivity currentActivity =
                activityRef.get();
            if (currentActivity != null) {
                holder.checkBox.setChecked(isSelected);
                long id = item.getId();
                MediaSelectorActivity textActivity = activityRef.get();
                // A selected item shows the number from getSelectedIndex on its checkbox; an
                // unselected item shows empty text.
                holder.checkBox.setText(textActivity == null || !isSelected
                        ? ""
                        : new StringBuilder("").append(
                            textActivity.getSelectedIndex(id)
                        ).toString());
                holder.checkBox.setEnabled(canSelect);
                // Returning false rejects the toggle, so disabled items and checks that canPreview
                // refuses leave the selection unchanged. canSelect is the value captured at this
                // bind, and the rebind after a change refreshes it.
                holder.checkBox.setSelectListener(checked -> {
                    if (!canSelect) return false;
                    if (checked) {
                        if (!(currentActivity.canPreview(item))) return false;
                        currentActivity.addSelected(item);
                    } else {
                        currentActivity.removeSelected(item);
                    }

                    // Rebinds every row, because one change can shift the selection numbers and
                    // switch other rows between enabled and disabled.
                    notifySelectionChanged();
                    return true;
                });
            }
            // The row tap carries the item index captured at this bind, not the adapter position.
            holder.itemView.setOnClickListener(new PositionClickListener(this, position));
        }

        // Only one hint is shown per item, checked in this order: video duration, then the GIF
        // label, then the long-image label. When none applies, the hint is hidden.
        String text = "";
        if (item.isVideo()) {
            text = MediaSizeUtils.formatDuration(item.getDuration());
        } else if (MediaUtils.isGifMedia(item)) {
            text = context.getResources().getString(R.string.ms_text_gif);
        } else if (MediaUtils.isLongImage(item)) {
            text = context.getResources().getString(R.string.ms_text_longPhoto);
        }
        if (TextUtils.isEmpty(text)) {
            holder.hint.setVisibility(View.GONE);
        } else {
            holder.hint.setVisibility(View.VISIBLE);
            holder.hint.setText(text);

            // The tag records which adapter position the hint was last sized for. Sizing runs only
            // when the holder now shows a different position, so payload rebinds of the same row
            // skip it.
            final int localBindingAdapterPosition = holder.getBindingAdapterPosition();
            if (!Objects.equals(localBindingAdapterPosition, holder.hint.getTag())) {
                // First pass: resets the hint to wrap-content at a fixed 13sp with auto-size off,
                // so its width after layout reflects the full text.
                ViewGroup.LayoutParams layoutParams = holder.hint.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((ViewGroup.LayoutParams) layoutParams).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    ((ViewGroup.LayoutParams) layoutParams).height =
                        RelativeLayout.LayoutParams.WRAP_CONTENT;
                    holder.hint.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
                    holder.hint.setAutoSizeTextTypeWithDefaults(
                        TextView.AUTO_SIZE_TEXT_TYPE_NONE); // api >= 26
                    holder.hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                holder.hint.setTag(localBindingAdapterPosition);
                // 布局完成后按可用宽度限制提示文字
                holder.hint.post(() -> {
                    // Runs after layout, and stops if the hint has since been rebound to another
                    // position, because its tag no longer matches.
                    if (holder == null) return;
                    TextView hintView = holder.hint;
                    if (hintView == null || !Objects.equals(
                        localBindingAdapterPosition, hintView.getTag())) return;
                    int textWidth = hintView.getWidth();
                    // Computed once: row width minus checkbox width, three small margins and two
                    // text margins. Example: a 300 px row, 60 px checkbox, 8 px margins and 4 px
                    // text margins give 300 - 60 - 24 - 8 = 208.
                    if (maxTextWidth == 0) {
                        View itemView = holder.itemView;
                        View checkBoxView = holder.checkBox;
                        if (itemView == null || checkBoxView == null) return;
                        maxTextWidth
                            = itemView.getWidth() - checkBoxView.getWidth() - context.getResources()
                            .getDimensionPixelOffset(com.huawei.belderel.R.dimen.margin_s)
                            * 3 - context.getResources().getDimensionPixelOffset(
                            com.huawei.belderel.R.dimen.emui_dimens_text_margin_fourth) * 2;
                    }
                    // Keeps the label at its natural width or the cap, whichever is smaller.
                    int targetWidth = Math.min(textWidth, maxTextWidth);

                    ViewGroup.LayoutParams params = hintView.getLayoutParams();
                    if (params instanceof RelativeLayout.LayoutParams) {
                        ((ViewGroup.LayoutParams) params).width = targetWidth;
                        ((ViewGroup.LayoutParams) params).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        // Second pass: uniform auto-size from 1 to 13sp in 1sp steps shrinks text
                        // that no longer fits the clamped width.
                        hintView.setAutoSizeTextTypeWithDefaults(
                            TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        hintView.setAutoSizeTextTypeUniformWithConfiguration(
                            1, 13, 1, TypedValue.COMPLEX_UNIT_SP);

                        hintView.setLayoutParams((RelativeLayout.LayoutParams) params);
                    }
                });
            }
        }
    }

    /**
     * Selected takes precedence over canSelect, so resolveItemColor(true, false) still returns the
     * selected color.
     */
    public final int resolveItemColor(boolean isSelected, boolean canSelect)
    {
        int color;
        if (isSelected) {
            color = R.color.ms_item_selected;
        } else if (canSelect) {
            color = R.color.ms_item_enabled;
        } else {
            color = R.color.ms_item_disabled;
        }
        return ContextCompat.getColor(context, color);
    }

    public void notifySelectionChanged()
    {
        // Counts the header too, so the range covers every adapter position.
        int count = 0;
        count += (hasCameraHeader ? 1 : 0);
        if (items != null) { count += items.size(); }

        // The non-empty payload sends each row to the payload branch of onBindViewHolder, which
        // skips the header row.
        notifyItemRangeChanged(0, count, String.valueOf(1)); //  与onBindViewHolder联动
    }

    /**
     * Caches the four child views of one grid row, each looked up once per inflated view.
     */
    static class ItemHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;
        public TextView hint;
        public ImageView mask;
        public TextCheckBox checkBox;
        public ItemHolder(View view)
        {
            super(view);
            this.thumbnail = view.findViewById(R.id.item_image);
            this.checkBox = view.findViewById(R.id.select_checkbox);
            this.hint = view.findViewById(R.id.hint);

            this.mask = view.findViewById(R.id.item_mask);
        }
    }
}
