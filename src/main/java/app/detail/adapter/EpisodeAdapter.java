/*
 * Lists the episodes of a series as numbered cards, each with an optional corner tag, and keeps
 * one card marked as selected. A click stores the holder's position in selectedPosition and
 * forwards it to the listener. It then selects that card and clears the selected state of sibling
 * cards, which it finds through the position tags set at bind. Cards that are not attached are
 * missed by that walk, so onViewAttachedToWindow reapplies the state whenever a card attaches by
 * comparing its tag with selectedPosition.
 */
package app.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.home.model.ItemInfo;
import app.home.model.OnItemSelectedListener;

import app.log2.Logger;

import com.huawei.belnevex.launcher.R;
import com.huawei.uikit.hwcardview.widget.HwCardView;

import java.util.List;
import java.util.Objects;

/**
 * 电视剧分集剧集适配器。
 */
public class EpisodeAdapter extends Adapter {
    public static final String logTag = VideoInfoAdapter.class.getSimpleName();

    public List<ItemInfo> episodes;

    public LayoutInflater inflater;

    // 记录下点击的位置
    public int selectedPosition = RecyclerView.NO_POSITION;

    public OnItemSelectedListener clickListener;

    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param list 分集项数据。
     */
    public EpisodeAdapter(Context context, List<ItemInfo> list) {
        // The context is only checked for null and is not stored. The list is kept by reference.
        if (context == null || list == null) {
            throw new IllegalArgumentException("list can not be null");
        }
        this.episodes = list;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.episode_layout, parent, false);

        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 判断 viewHolder
        if (!(holder instanceof EpisodeViewHolder)) {
            Logger.log(true, logTag, "view holder invalid");
            return;
        }

        EpisodeViewHolder castHolder = (EpisodeViewHolder) holder;
        // Returning here skips both binding and the click listener when the card or the main text
        // is missing from the layout.
        if (castHolder.itemView == null || castHolder.backgroundCard == null
            || castHolder.mainText == null) {
            Logger.log(true, logTag, "view invalid");
            return;
        }

        // 边界检测
        if (position < 0 || position >= episodes.size()) {
            Logger.log(true, logTag, "position invalid");
        } else {
            ItemInfo itemInfo = episodes.get(position);
            // The card's number text is the item's getHeight value as a string; for example, 12
            // shows as "12".
            castHolder.mainText.setText(String.valueOf(itemInfo.getHeight()));

            // 判断是否有角标
            if (itemInfo.position == 1) {
                // 显示角标
                castHolder.tagBackground.setVisibility(View.VISIBLE);
                // Position 1 restores the tag text and background that the layout had when this
                // holder was created, which undoes a pay stamp left over from an earlier bind of a
                // recycled holder.
                castHolder.tagView.setText(castHolder.defaultTagText);
                castHolder.tagView.setBackground(castHolder.defaultTagBackground);
            } else if (itemInfo.position == 2) {
                // 有付费标签
                castHolder.tagBackground.setVisibility(View.VISIBLE);
                // Position 2 shows the pay stamp string on the pay background. Any other value
                // hides the tag area.
                castHolder.tagView.setText(com.huawei.belderel.R.string.pay_stamp);
                castHolder.tagView.setBackgroundResource(R.drawable.episode_pay_stamp_bg);
            } else {
                castHolder.tagBackground.setVisibility(View.GONE);
            }
        }

        // The boxed position becomes the tag that both the click handler's findViewWithTag and
        // onViewAttachedToWindow later match against.
        castHolder.itemView.setTag(position);
        castHolder.itemView.setOnClickListener(v -> {
            // Reads the live position. NO_POSITION is negative, so a click on a holder that is
            // being removed stops before anything changes.
            selectedPosition = castHolder.getBindingAdapterPosition();

            if (selectedPosition < 0) {
                return;
            }

            if (clickListener != null) {
                clickListener.onItemSelected(v, selectedPosition);
            }

            // 点击卡片选中卡片，取消其他卡片选中
            castHolder.mainText.setSelected(true);
            castHolder.backgroundCard.setSelected(true);

            View itemView = castHolder.itemView;
            // This local copy shadows the field for the loop below.
            int selectedPosition = this.selectedPosition;

            ViewParent parent = itemView.getParent();

            if (!(parent instanceof View)) {
                Logger.log(true, logTag, "no view root");
                return;
            }

            View viewRoot = (View) parent;

            // Example: with five episodes and a click on index 2, tags 0, 1, 3 and 4 are looked up
            // under the same parent and their card and text are deselected. Cards not attached
            // there log a warning and are corrected when they attach again.
            for (int index = 0; index < episodes.size(); index++) {
                if (index == selectedPosition) {
                    continue;
                }

                View viewWithTag = viewRoot.findViewWithTag(index);
                if (viewWithTag == null) {
                    Logger.logWarn(true, logTag, "view not found");
                } else {
                    View viewById = viewWithTag.findViewById(R.id.episode_bg);
                    if (viewById != null) {
                        viewById.setSelected(false);
                    }
                    viewById = viewWithTag.findViewById(R.id.main_text);
                    if (viewById != null) {
                        viewById.setSelected(false);
                    }
                }
            }
        });
    }

    /**
     * 设置单击监听。
     *
     * @param listener 监听。
     */
    public void setClickListener(OnItemSelectedListener listener) {
        clickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // 回收界面时重新设置 Selected 状态
        if (Objects.equals(holder.itemView.getTag(), selectedPosition)) {
            setItemSelected(holder, true);
        } else {
            setItemSelected(holder, false);
        }
    }

    /**
     * Sets the card and text selection together. Other holder types are ignored, and a missing
     * view is skipped.
     */
    public final void setItemSelected(ViewHolder holder, boolean selected) {
        if (!(holder instanceof EpisodeViewHolder)) {
            return;
        }
        EpisodeViewHolder castHolder = (EpisodeViewHolder) holder;
        if (castHolder.backgroundCard != null) {
            castHolder.backgroundCard.setSelected(selected);
        }
        if (castHolder.mainText != null) {
            castHolder.mainText.setSelected(selected);
        }
    }

    private class EpisodeViewHolder extends ViewHolder {
        public HwCardView backgroundCard;

        public TextView mainText;

        public View tagBackground;

        public TextView tagView;

        private CharSequence defaultTagText;

        private Drawable defaultTagBackground;

        public EpisodeViewHolder(View view) {
            super(view);

            backgroundCard = view.findViewById(R.id.episode_bg);
            mainText = view.findViewById(R.id.main_text);
            tagBackground = view.findViewById(R.id.tag_end_top_bg);
            tagView = view.findViewById(R.id.tag_end_top);
            // The layout's own tag text and background are saved once here as the defaults used
            // for position 1.
            if (tagView != null) {
                defaultTagText = tagView.getText();
                defaultTagBackground = tagView.getBackground();
            }
        }
    }
}
