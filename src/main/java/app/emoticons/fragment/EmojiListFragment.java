/*
 * Shows two emoji grids, a recent list and the full emoji set, with their titles inside a scroll
 * view. A click listener may be set before or after the view exists: setOnEmojiClickListener
 * applies it at once if the adapters are ready, and otherwise onCreateView attaches the stored
 * one. onCreateView makes a new emoji adapter for each view and reuses the single recent adapter
 * held by EmojiManager. It sizes both grids by screen orientation and hides the recent section
 * when it is empty. useLightTitle, set by onModeChanged, controls whether the title colors are
 * inverted, and onDestroyView detaches the shared recent adapter from this fragment.
 */
package app.emoticons.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ScreenUtils;
import app.sticker.StickerPanel;
import app.emoji.manager.EmojiManager;

import com.huawei.emoticons.R;
import com.huawei.emoticons.adapter.EmojiItemAdapter;
import com.huawei.emoticons.adapter.RecentEmojiAdapter;
import com.huawei.emoticons.widget.uikit.HwNestedScrollView;

public class EmojiListFragment extends BaseEmojiFragment {
    //推荐表情，表情字库
    public RecyclerView recentList;
    public RecyclerView emojiList;

    //滚动Scroll
    public HwNestedScrollView scrollView;

    //标题：推荐表情、表情
    public TextView recentTitle;
    public TextView emojiTitle;

    public EmojiItemAdapter emojiAdapter;// Emoji表情图片列表适配器
    public RecentEmojiAdapter recentAdapter;//推荐表情列表适配器

    /**
     * Kept so that a listener set before onCreateView can still be attached once the adapters have
     * been built there.
     */
    public EmojiItemAdapter.OnEmojiClickListener listener;//点击事件监听

    // GridLayoutManager with vertical scroll setting false
    // for emoji list's RecyclerView.LayoutManager
    // disable emoji list's recyclerView scrolling
    private static class NonScrollGridLayoutManager extends GridLayoutManager {

        public NonScrollGridLayoutManager(Context context, int spanCnt) {
            super(context, spanCnt);
        }

        /**
         * Returning false stops the grid from scrolling vertically on its own, which leaves
         * vertical scrolling to an enclosing view.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    /**
     * Read while building the view in onCreateView and in onModeChanged. onModeChanged sets it to
     * true exactly when mode is 0.
     */
    public boolean useLightTitle = false;

    /**
     * The listener is applied here only after onCreateView has built both adapters, and otherwise
     * onCreateView applies it. A null listener is stored but is not pushed to the adapters, so
     * they keep whichever listener they had before.
     */
    public void setOnEmojiClickListener(EmojiItemAdapter.OnEmojiClickListener listener) {
        this.listener = listener;
        if (emojiAdapter != null && recentAdapter != null && this.listener != null) {
            emojiAdapter.setEmojiListener(this.listener);
            recentAdapter.setListener(this.listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 依据横竖屏状态决定Emoji的列数
     *
     * @param isLandScape - 是否为横屏
     * @return - 所要创建的Emoji列的数量
     */
    public final int getColumnCount(boolean isLandScape) {
        Context context = getContext();
        // Returns 0 when the fragment has no context. onCreateView calls this only after its own
        // getContext() check has passed.
        if (context == null) {
            return 0;
        }
        //取本地保存的配置
        int emotionCols = context.getResources().getInteger(com.huawei.belderel.R.integer.emoji_column);
        int landColumns = context.getResources().getInteger(com.huawei.belderel.R.integer.land_emoji_column);
        return isLandScape ? landColumns : emotionCols;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // Both arguments are required, and a null container fails fast instead of inflating
        // without a parent.
        if (inflater == null || container == null) {
            throw new IllegalArgumentException("param inflater and container may not be null");
        }
        View viewLayout = inflater.inflate(com.huawei.belderel.R.layout.em_emoji_list_layout,
            container,
            false);
        //初始化Emoji列表的适配器
        Context context = getContext();
        if (context != null) {
            // A fresh adapter is made for each view, but the recent adapter is the one
            // EmojiManager holds. That shared instance outlives this view, which is why
            // onDestroyView releases it.
            emojiAdapter = new EmojiItemAdapter(context);
            recentAdapter = EmojiManager.getInstance().recentAdapter;
            // The emoji adapter is wired here only when the shared recent adapter also exists;
            // otherwise neither adapter gets the listener now.
            if (listener != null && recentAdapter != null) {
                emojiAdapter.setEmojiListener(listener);
                recentAdapter.setListener(listener);
            }
        }

        recentTitle = viewLayout.findViewById(com.huawei.belderel.R.id.emoji_recent_title);
        emojiTitle = viewLayout.findViewById(com.huawei.belderel.R.id.emoji_icons_title);
        //推荐表情列表
        recentList = viewLayout.findViewById(com.huawei.belderel.R.id.em_recent_emoji_list);
        //表情字库列表
        emojiList = viewLayout.findViewById(com.huawei.belderel.R.id.em_emoji_icons_list);

        // 非夜间模式下使用浅色标题时，反转Emoji标题字体颜色
        Context currentContext = getContext();
        final int colorWhite = 0xffffff;
        int colorTitle;
        // XOR with 0xffffff flips the RGB bits and leaves alpha alone, so 0xFF333333 becomes
        // 0xFFCCCCCC. In night mode the titles are left as the layout sets them.
        if (useLightTitle) {
            if (currentContext != null
                && ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES)) {
                colorTitle =
                    currentContext.getColor(com.huawei.belderel.R.color.color_emoji_title);
                recentTitle.setTextColor((colorTitle ^ colorWhite));
                emojiTitle.setTextColor((colorTitle ^ colorWhite));
            }
        }

        scrollView = viewLayout.findViewById(com.huawei.belderel.R.id.emoji_scrollview);
        // Keeps the scroll view from offering its own scrolls to nested-scrolling ancestors.
        scrollView.setNestedScrollingEnabled(false);

        // 如果使用水平放置，则需要自行计算 Emoji 在横屏时显示的列数
        Context gridLayoutContext = getContext();
        if (gridLayoutContext != null) {
            //isLandScape决定了使用哪种配置
            int itemCount =
                getColumnCount(ScreenUtils.isLandscape(gridLayoutContext));
            //设置Emoji表情网格列表：列数
            emojiList.setLayoutManager(new NonScrollGridLayoutManager(gridLayoutContext,
                itemCount));
            //设置Emoji表情网格列表：适配器
            emojiList.setAdapter(emojiAdapter);
            // Fixed size lets the RecyclerView skip a relayout of itself when only the adapter
            // contents change.
            emojiList.setHasFixedSize(true);
            emojiList.setFocusable(false);
        }
        // 设置最近表情显示样式
        Context recentLayoutContext = getContext();
        if (recentLayoutContext != null) {
            int itemCount = getColumnCount(ScreenUtils.isLandscape(recentLayoutContext));
            // 加载最近使用的表情
            EmojiManager.getInstance().loadRecent(recentLayoutContext);
            recentList.setLayoutManager(new NonScrollGridLayoutManager(recentLayoutContext, itemCount));
            // Passing false keeps the existing item views instead of removing and recycling them
            // during the swap.
            recentList.swapAdapter(recentAdapter, false);

            // if recentAdapter is empty, hide recentTextView and recentList
            if (recentAdapter.getItemCount() == 0) {
                recentTitle.setVisibility(View.GONE);
                recentList.setVisibility(View.GONE);
            }
        }
        return viewLayout;
    }

    @Override
    public void onDestroyView() {
        // The recent adapter is shared and outlives this view. Clearing its listener and detaching
        // it from this RecyclerView stops the shared adapter from keeping this fragment's listener
        // and views.
        if (recentAdapter != null) {
            recentAdapter.setListener(null);
        }
        if (recentList != null) {
            recentList.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onModeChanged(int mode) {
        // The flip below is applied only when the light-title state changes. Both titles get the
        // inverse of recentTitle's current color with its alpha kept, so switching back restores
        // the original colors.
        boolean wasLightTitle = useLightTitle;
        // Mode 0 selects light titles, and every other mode clears the light-title state.
        useLightTitle = (mode == 0);
        Context currentContext = getContext();
        if (currentContext == null) {
            return;
        }
        if (wasLightTitle != useLightTitle && recentTitle != null && emojiTitle != null
            && (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            != Configuration.UI_MODE_NIGHT_YES) {
            // Both titles are derived from recentTitle's color, so emojiTitle ends up matching it
            // even if the two colors differed before.
            int colorTitle = recentTitle.getCurrentTextColor();
            final int colorWhite = 0xffffff;
            recentTitle.setTextColor((colorTitle ^ colorWhite));
            emojiTitle.setTextColor((colorTitle ^ colorWhite));
        }
    }

    /**
     * The InputBarHost is ignored; clicks reach this fragment only through
     * setOnEmojiClickListener.
     */
    @Override
    public void setListener(StickerPanel.InputBarHost listener) {
    }
}
