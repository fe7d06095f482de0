/*
 * Binds a list of ItemInfo into video cards for a RecyclerView. Each card shows the key as its
 * title and loads getTitle() as the image through Helpers.loadRequestFor. Up to four corner tags
 * come from icon, url, label and description, and each tag is shown only when its text is
 * non-empty. When itemWidth is not -1, each card is sized at creation and again on every bind: the
 * poster is itemWidth wide with its height derived from IMAGE_RATIO. A click always notifies
 * clickListener, but highlighting by position tag, both on click and on reattach, happens only
 * while selectable is true. Each holder keeps the inflated defaults of the top-end tag so that a
 * recycled card can have them restored.
 */
package app.detail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.model.ItemInfo;
import app.home.model.OnItemSelectedListener;
import app.log.Helpers;
import app.log2.Logger;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;
import com.huawei.uikit.hwcardview.widget.HwCardView;

import java.util.List;
import java.util.Objects;

/**
 * video information adapter
 *
 */
public class VideoInfoAdapter extends RecyclerView.Adapter {
    public static final String TAG = "k";

    /**
     * The poster height is the width divided by this value. For an itemWidth of 300, 300 / 1.767 ≈
     * 169.78, which rounds to 170.
     */
    private static final float IMAGE_RATIO = 1.767f;

    public List<ItemInfo> items;
    public LayoutInflater inflater;
    public OnItemSelectedListener clickListener;

    public Context context;
    /**
     * This starts at 0, so with selectable set the card tagged 0 is highlighted on attach until a
     * click or setSelectedPosition changes it.
     */
    public int selectedPosition;
    /**
     * -1 turns resizing off and keeps the sizes from the layout.
     */
    public int itemWidth = -1;

    /**
     * This is a public field with no setter, and callers set it directly. While it is false,
     * clicks only notify the listener.
     */
    public boolean selectable = false;

    /**
     * class constructor
     *
     * @param context context
     * @param items   item list
     */
    public VideoInfoAdapter(Context context, List<ItemInfo> items, int itemWidth) {
        // itemWidth is stored as given. Passing -1 leaves the layout sizes from the XML.
        if (context == null || items == null) {
            throw new IllegalArgumentException("list can not be null");
        }
        this.context = context;
        this.items = items;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.video_info, parent, false);
        VideoInfoViewHolder holder = new VideoInfoViewHolder(view);
        // Sizing at creation means the first layout pass already uses itemWidth.
        resizeViews(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof VideoInfoViewHolder)) {
            return;
        }

        VideoInfoViewHolder itemViewHolder = (VideoInfoViewHolder) holder;
        if (position >= 0 && position < items.size()) {
            final ItemInfo item = items.get(position);

            itemViewHolder.title.setText(item.key);
            // getLineCount reads the title's current layout, so a view that has never been laid
            // out reports 0 and nothing is posted. When it reports two or more lines, a layout
            // request is queued to run after the current pass.
            if (itemViewHolder.title.getLineCount() >= 2) {
                itemViewHolder.title.post(() -> itemViewHolder.title.requestLayout());
            }

            String iconUrl = item.getTitle();
            RequestOptions requestOptions = new RequestOptions();
            BackGroundDrawable backGroundDrawable = new BackGroundDrawable(context, null);
            requestOptions.placeholder(backGroundDrawable).error(backGroundDrawable).fallback(backGroundDrawable);

            Helpers.loadRequestFor(context, iconUrl, requestOptions).into(itemViewHolder.image);

            // 1 and 2 clear the top-end card colour and give tagTopEnd its own background. Other
            // values restore both to their inflated defaults. bindTagText below still decides
            // whether they are visible.
            if (item.position == 1) {
                itemViewHolder.tagEndTopBg.setCardBackgroundColor(Color.TRANSPARENT);
                itemViewHolder.tagTopEnd.setBackgroundResource(R.drawable.episode_vip_bg);
            } else if (item.position == 2) {
                itemViewHolder.tagEndTopBg.setCardBackgroundColor(Color.TRANSPARENT);
                itemViewHolder.tagTopEnd.setBackgroundResource(R.drawable.episode_pay_stamp_bg);
            } else {
                itemViewHolder.tagEndTopBg.setCardBackgroundColor(itemViewHolder.tagEndTopDefaultColor);
                itemViewHolder.tagTopEnd.setBackground(itemViewHolder.tagTopEndDefaultBg);
            }

            // These calls run after the position styling above. For example, a position-1 item
            // with an empty label gets the VIP background on tagTopEnd, but both that tag and its
            // card stay hidden.
            bindTagText(item.icon, itemViewHolder.tagTopStart, itemViewHolder.tagStartTopBg);
            bindTagText(item.url, itemViewHolder.tagTopBottom, itemViewHolder.tagStartBottomBg);
            bindTagText(item.label, itemViewHolder.tagTopEnd, itemViewHolder.tagEndTopBg);
            bindTagText(item.description, itemViewHolder.tagBottomEnd, itemViewHolder.tagEndBottomBg);
        } else {
            Logger.warn(true, TAG, "position invalid");
        }
        // Sizing is reapplied on each bind, so a holder follows the current value of the public
        // itemWidth field even if it changed after the holder was created.
        resizeViews(itemViewHolder);

        itemViewHolder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            // getAdapterPosition returns -1 when the holder has no current position, and the
            // handler stops there.
            selectedPosition = holder.getAdapterPosition();
            if (selectedPosition < 0) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemSelected(view, selectedPosition);
            }
            if (selectable) {
                itemViewHolder.title.setSelected(true);
                itemViewHolder.posterBackground.setSelected(true);
                View itemView = itemViewHolder.itemView;
                int selected = selectedPosition;
                ViewParent vp = itemView.getParent();
                if (!(vp instanceof View)) {
                    Logger.warn(true, TAG, "no view root");
                    return;
                }
                View rootView = (View) vp;

                // Only attached children carry findable tags. Off-screen indexes log and are
                // skipped, and their cards are updated when they reattach.
                for (int index = 0; index < items.size(); index++) {
                    View listView = rootView.findViewWithTag(index);
                    if (listView == null) {
                        Logger.info(true, TAG, "view not found");
                        continue;
                    }
                    if (index == selected) {
                        setViewSelected(listView, true);
                    } else {
                        setViewSelected(listView, false);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // With selection off, an attached holder keeps whatever selected state its views already
        // have.
        if (!selectable) {
            return;
        }
        // A card tagged 0 is highlighted when selectedPosition is 0, and every other tag is
        // cleared.
        if (Objects.equals(holder.itemView.getTag(), selectedPosition)) {
            setHolderSelected(holder, true);
        } else {
            setHolderSelected(holder, false);
        }
    }

    public final void setViewSelected(View curView, boolean selected) {
        View curPosterBackground = curView.findViewById(R.id.background_poster);
        if (curPosterBackground != null) {
            curPosterBackground.setSelected(selected);
        }
        View curTitle = curView.findViewById(R.id.video_title);
        if (curTitle != null) {
            curTitle.setSelected(selected);
        }
    }

    public final void setHolderSelected(RecyclerView.ViewHolder holder, boolean selected) {
        if (!(holder instanceof VideoInfoViewHolder)) {
            return;
        }

        VideoInfoViewHolder itemViewHolder = (VideoInfoViewHolder) holder;
        if (itemViewHolder.posterBackground != null) {
            itemViewHolder.posterBackground.setSelected(selected);
        }
        if (itemViewHolder.title != null) {
            itemViewHolder.title.setSelected(selected);
        }
    }

    // Applies the fixed item width; the poster keeps its aspect ratio
    public final void resizeViews(VideoInfoViewHolder holder) {
        if (itemWidth == -1) {
            return;
        }

        if (holder == null) {
            return;
        }
        Logger.info(true, TAG, "resize view");
        if (holder.posterBackground != null && holder.posterBackground.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = holder.posterBackground.getLayoutParams();
            layoutParams.width = itemWidth;
            // The width is used as-is, and the height is round(itemWidth / IMAGE_RATIO), so 300
            // gives 170.
            layoutParams.height = Math.round(itemWidth / IMAGE_RATIO);
            holder.posterBackground.setLayoutParams(layoutParams);
        }

        // The info area only takes the width, and its height stays as laid out.
        if (holder.infoLayout != null && holder.infoLayout.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = holder.infoLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.infoLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null or empty text hides both the label and its card. The old text is left in the hidden
     * view, and the next non-empty bind overwrites it.
     */
    public final void bindTagText(String tagText, TextView textView, HwCardView hwCardView) {
        if (!TextUtils.isEmpty(tagText)) {
            textView.setText(tagText);
            textView.setVisibility(View.VISIBLE);
            hwCardView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            hwCardView.setVisibility(View.GONE);
        }
    }

    /**
     * This is the setter for the listener that every click notifies, whether or not selectable is
     * set.
     */
    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.clickListener = listener;
    }

    /**
     * set the selected item position
     *
     * @param selectedPosition selected position
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private class VideoInfoViewHolder extends RecyclerView.ViewHolder {
        public View infoLayout;
        public FrameLayout posterBackground;
        public ImageView image;
        public TextView title;
        public TextView tagTopStart;
        public TextView tagTopBottom;
        public TextView tagTopEnd;
        public TextView tagBottomEnd;
        public HwCardView tagStartTopBg;
        public HwCardView tagStartBottomBg;
        public HwCardView tagEndTopBg;
        public HwCardView tagEndBottomBg;
        public ColorStateList tagEndTopDefaultColor;
        public Drawable tagTopEndDefaultBg;

        public VideoInfoViewHolder(View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.video_info_layout);
            posterBackground = itemView.findViewById(R.id.background_poster);
            HwCardView poster = itemView.findViewById(R.id.video_poster);
            image = itemView.findViewById(R.id.video_img);
            title = itemView.findViewById(R.id.video_title);
            tagTopStart = itemView.findViewById(R.id.tag_top_start);
            tagTopBottom = itemView.findViewById(R.id.tag_top_bottom);
            tagTopEnd = itemView.findViewById(R.id.tag_top_end);
            tagBottomEnd = itemView.findViewById(R.id.tag_bottom_end);
            tagStartTopBg = itemView.findViewById(R.id.tag_start_top_bg);
            tagStartBottomBg = itemView.findViewById(R.id.tag_start_bottom_bg);
            tagEndTopBg = itemView.findViewById(R.id.tag_end_top_bg);
            tagEndBottomBg = itemView.findViewById(R.id.tag_end_bottom_bg);
            // These are captured right after inflation, before any bind changes them, so the
            // default branch for other position values can restore them. This requires both views
            // to exist in the layout.
            tagEndTopDefaultColor = tagEndTopBg.getCardBackgroundColor();
            tagTopEndDefaultBg = tagTopEnd.getBackground();
        }
    }
}
