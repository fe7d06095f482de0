/*
 * Binds a list of ItemInfo into vertical video cards for a RecyclerView. Each card shows the
 * item's key as its title and loads getTitle() into the poster through Glide. It also shows a VIP
 * or pay tag chosen by item.position. selectedPosition is the shared selection state. A click
 * stores the holder's current position, notifies the public clickListener field, then walks the
 * sibling cards by their position tag so that only the clicked card's poster background and title
 * are selected. onViewAttachedToWindow reapplies that state to cards that come back on screen, and
 * setSelectedPosition lets callers preset it.
 */
package app.detail.adapter;

import android.app.Activity;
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
import app.log2.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.view.BackGroundDrawable;

import java.util.List;
import java.util.Objects;

/**
 * video information adapter
 *
 */
public class VerticalVideoAdapter extends RecyclerView.Adapter {
    public static final String TAG = VideoInfoAdapter.class.getSimpleName();

    public List<ItemInfo> items;
    public LayoutInflater inflater;
    public OnItemSelectedListener clickListener;
    public Activity activity;
    /**
     * -1 matches no position tag, so no card is highlighted until a click or setSelectedPosition.
     */
    public int selectedPosition = -1;

    /**
     * class constructor
     *
     * @param activity fragment activity
     * @param items    item list
     */
    public VerticalVideoAdapter(Activity activity, List<ItemInfo> items) {
        // Both arguments are required. The message mentions only the list but covers a null
        // activity too.
        if (activity == null || items == null) {
            throw new IllegalArgumentException("list can not be null");
        }
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built once from the first parent's context and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.video_vertical_info, parent, false);
        return new VerticalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof VerticalViewHolder)) {
            Logger.warn(true, TAG, "view holder invalid");
            return;
        }

        VerticalViewHolder itemViewHolder = (VerticalViewHolder) holder;
        if (itemViewHolder.itemView == null
                || itemViewHolder.posterBackground == null
                || itemViewHolder.title == null) {
            Logger.warn(true, TAG, "view invalid");
            return;
        }
        // An out-of-range position skips content binding but still gets the tag and click listener
        // below.
        if (position >= 0 && position < items.size()) {
            final ItemInfo item = items.get(position);
            itemViewHolder.title.setText(item.key);
            // item.position picks the top-end tag: 1 sets the VIP stamp text and background, 2
            // the pay stamp text and background, anything else hides it.
            if (item.position == 1) {
                itemViewHolder.tagTopEndBg.setVisibility(View.VISIBLE);
                itemViewHolder.tagTopEnd.setText(com.huawei.belderel.R.string.vip_stamp);
                itemViewHolder.tagTopEnd.setBackgroundResource(R.drawable.episode_vip_bg);
            } else if (item.position == 2) {
                itemViewHolder.tagTopEndBg.setVisibility(View.VISIBLE);
                itemViewHolder.tagTopEnd.setText(com.huawei.belderel.R.string.pay_stamp);
                itemViewHolder.tagTopEnd.setBackgroundResource(R.drawable.episode_pay_stamp_bg);
            } else {
                itemViewHolder.tagTopEndBg.setVisibility(View.GONE);
            }

            String iconUrl = item.getTitle();
            RequestOptions requestOptions = new RequestOptions();
            // One placeholder drawable serves as the placeholder, the error image and the fallback
            // for a null URL.
            BackGroundDrawable backGroundDrawable = new BackGroundDrawable(activity, null);
            requestOptions.placeholder(backGroundDrawable).error(backGroundDrawable).fallback(backGroundDrawable);

            // Glide.with(activity) ties the request to the activity lifecycle. Loading into a
            // recycled ImageView replaces any request still running for it.
            Glide.with(activity).load(iconUrl).apply(requestOptions).into(itemViewHolder.poster);
        } else {
            Logger.warn(true, TAG, "position invalid");
        }
        // The Integer position tag is what both the click handler's findViewWithTag and
        // onViewAttachedToWindow match against selectedPosition.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.itemView.setOnClickListener((view) -> {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after items move. NO_POSITION (-1) for a holder being removed ends the handler.
            selectedPosition = itemViewHolder.getBindingAdapterPosition();
            if (selectedPosition < 0) {
                return;
            }

            if (clickListener != null) {
                clickListener.onItemSelected(view, selectedPosition);
            }
            itemViewHolder.title.setSelected(true);
            itemViewHolder.posterBackground.setSelected(true);
            View itemView = itemViewHolder.itemView;
            int selected = selectedPosition;
            // The parent is expected to be the RecyclerView, whose children are searched by tag.
            ViewParent vp = itemView.getParent();
            if (!(vp instanceof View)) {
                Logger.warn(true, TAG, "no view root");
                return;
            }
            View rootView = (View) vp;

            // Every index is looked up, but only attached children can be found. With 10 items and
            // 4 on screen, 6 lookups return null and are skipped. Those cards are brought in line
            // by onViewAttachedToWindow when they reappear.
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
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        // The tag is compared with the boxed selectedPosition by value. A card tagged 3 is
        // highlighted when selectedPosition is 3 and cleared otherwise.
        if (Objects.equals(holder.itemView.getTag(), selectedPosition)) {
            setHolderSelected(holder, true);
        } else {
            setHolderSelected(holder, false);
        }
    }

    /**
     * Looks views up by id, so it works on any card view found by tag, not only on a holder.
     */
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
        if (!(holder instanceof VerticalViewHolder)) {
            return;
        }

        VerticalViewHolder itemViewHolder = (VerticalViewHolder) holder;
        if (itemViewHolder.posterBackground != null) {
            itemViewHolder.posterBackground.setSelected(selected);
        }
        if (itemViewHolder.title != null) {
            itemViewHolder.title.setSelected(selected);
        }
    }

    /**
     * set the selected item position
     *
     * @param selectedPosition selected position
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Resolves the card's child views once per inflated layout so that binds do not repeat the
     * lookups.
     */
    private class VerticalViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout posterBackground;
        public TextView title;
        public ImageView poster;
        public TextView tagTopEnd;
        public View tagTopEndBg;

        public VerticalViewHolder(View itemView) {
            super(itemView);
            posterBackground = itemView.findViewById(R.id.background_poster);
            title = itemView.findViewById(R.id.video_title);
            poster = itemView.findViewById(R.id.video_poster);
            tagTopEnd = itemView.findViewById(R.id.tag_top_end);
            tagTopEndBg = itemView.findViewById(R.id.tag_top_end_bg);
        }
    }
}
