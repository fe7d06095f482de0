/*
 * Lays out the B2 block as two areas: a horizontal grid holding up to three leading items that
 * lack a package id, and a linear layout beneath holding up to five later items as directly
 * created views, the first optionally double width. createBlockViewHolder inflates the layout and
 * stores the parent view and context in presenter fields that bindBlock and computeGridItemInfo
 * read, so it must run before binding. initializeRowViewHolder supplies the grid's bridge adapter,
 * which clearBlockHolder detaches again.
 */
package app.adapter;

import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.GridItemInfo;
import com.huawei.belnevex.launcher.view.BlockHorizontalGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * B2样式板块presenter。
 */
public class BlockB2Presenter extends BaseBlockPresenter {
    public static final String TAG = BlockB2Presenter.class.getSimpleName();

    /**
     * Column count given to computeGridItemInfo for both areas' sizing; it does not cap how many
     * items are added.
     */
    public int spanCount = 3;
    public int maxItems = 5;

    /**
     * Overwritten on every createBlockViewHolder call, so these hold the most recently created
     * holder's parent and its context.
     */
    public View parentView;
    public Context context;
    @Override
    public void initializeRowViewHolder(BlockHolder blockHolder) {
        super.initializeRowViewHolder(blockHolder);
        // bindBlock fetches this adapter via getGridAdapter and attaches it to the grid, so this
        // must happen first.
        if (blockHolder instanceof BlockB2ViewHolder) {
            ((BlockB2ViewHolder) blockHolder).gridAdapter = new ItemBridgeAdapter();
        }
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup parent) {
        parentView = parent;
        context = parent.getContext();
        View view = View.inflate(parent.getContext(), R.layout.block_b2_style, null);
        BlockHorizontalGridView gridView = view.findViewById(R.id.block_content_up);
        LinearLayout downLayout = view.findViewById(R.id.block_down_layout);
        downLayout.setClipToPadding(false);

        float number = AppEnvironment.appContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_100);
        int round = Math.round(number);

        // The rounded w_100 dimension becomes equal left and right padding for the lower layout,
        // corrected through ScreenUtils.
        downLayout.setPadding(ScreenUtils.getCorrectionPadding(AppEnvironment.appContext, round), 0,
                ScreenUtils.getCorrectionPadding(AppEnvironment.appContext, round), 0);

        return new BlockB2ViewHolder(view, gridView, downLayout, null);
    }

    @Override
    public void bindBlock(BlockHolder blockHolder, Object item) {
        if (!(blockHolder instanceof BlockB2ViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder is not instance of BlockB2ViewHolder.");
            return;
        }
        if (item == null || !(item instanceof Block)) {
            return;
        }
        BlockB2ViewHolder viewHolder = (BlockB2ViewHolder) blockHolder;

        Block block = (Block) item;
        // The base binding receives a new Row with id 0, not the Block; the block's items are
        // handled only below.
        super.bindBlock(viewHolder, new Row(new HeaderItem(0L, "")));

        // 统计开头packageId为空的内容数量
        int count = 0;
        // Counting stops at the first item with a package id, so only a leading run counts:
        // package ids empty, empty, X, empty give a count of 2.
        Iterator<DisplayItem> iterator = block.getItems().iterator();
        while (iterator.hasNext()) {
            String packageId = iterator.next().getPackageId();
            if (TextUtils.isEmpty(packageId)) {
                count++;
            } else {
                break;
            }
        }


        viewHolder.gridView.removeAllViews();
        BaseGridView gridView = viewHolder.gridView;
        gridView.setFocusScrollStrategy(1);
        viewHolder.gridView.setItemSpacing(0);

        Resources resources = parentView.getResources();
        int dimensionPixelOffset = resources.getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_100);

        Resources resources2 = context.getResources();
        int subtractScaledDimen = Helpers.subtractScaledDimen(resources2, com.huawei.belderel.R.dimen.roundimageview_padding,
                2, dimensionPixelOffset);

        viewHolder.gridView.setPadding(subtractScaledDimen, 0, subtractScaledDimen, 0);
        viewHolder.gridView.setClipToPadding(false);

        DisplayAdapter itemPresenter = new DiKPresenter();
        ArrayObjectAdapter objectAdapter = new ArrayObjectAdapter(itemPresenter);
        // Upper cells use three columns, with height equal to width divided by 1.77 and truncated,
        // so a width of 354 gives a height of 200.
        GridItemInfo gridItemInfo = computeGridItemInfo(spanCount, 1.77F);
        itemPresenter.setBaseSize(gridItemInfo.getItemWidth(), gridItemInfo.getItemHeight());


        List<DisplayItem> displayItems = block.getItems();
        if (displayItems == null || displayItems.isEmpty()) {
            LogUtil.logInfo(TAG, "displayItems is null or empty.");
        } else {
            int size = displayItems.size();
            // limit is min(count, 3): count 5 shows the first three items, and count 0 attaches an
            // empty adapter to the grid.
            int limit = 3;

            if (count < 3) {
                limit = count;
            }
            for (int i = 0; i < size; i++) {
                DisplayItem displayItem = displayItems.get(i);
                // An item with a null uiType is skipped but still uses up an index, so fewer than
                // limit entries can appear.
                if (displayItem != null && displayItem.getUiType() != null
                        && i < limit) {
                    objectAdapter.add(displayItem);
                }
            }
            getGridAdapter(viewHolder).setAdapter(objectAdapter);
            viewHolder.gridView.setAdapter(getGridAdapter(viewHolder));
        }

        HomeItemAdapter homeItemAdapter = new HomeItemAdapter();
        ArrayObjectAdapter recyclerView = new ArrayObjectAdapter(homeItemAdapter);
        recyclerView.clear();

        // 去掉排在前3的内容
        viewHolder.downLayout.removeAllViews();

        // The lower layout is already emptied, so the early returns below leave it blank instead
        // of showing a previous bind's views.
        List<DisplayItem> items = block.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }

        int size = items.size();
        if (size <= 3) {
            LogUtil.logInfo(TAG, "server post too small item count: " + size);
            return;
        }

        boolean isNeedBigItem = true;

        List<DisplayItem> list = new ArrayList<>(16);

        // If every item lacks a package id, the lower list starts at index 3 and has no big first
        // item; otherwise it starts at count, so count 1 with 8 items takes indices 1 to 7 and
        // draws the first big.
        if (count >= items.size()) {
            for (int i = 3; i < items.size(); i++) {
                list.add(items.get(i));
            }
            isNeedBigItem = false;
        } else {
            for (int i = count; i < items.size(); i++) {
                list.add(items.get(i));
            }
        }

        // maxItem is min(maxItems, list size), e.g. 7 candidates give 5 entries.
        int maxItem = this.maxItems;
        if (list.size() < maxItem) {
            maxItem = list.size();
        }

        // 只展示5个
        for (int i = 0; i < maxItem; i++) {
            recyclerView.add(list.get(i));
        }

        // The bridge adapter is never attached to a RecyclerView; its create and bind methods are
        // called directly so each result becomes a plain LinearLayout child.
        ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(recyclerView, null);
        final int itemCount = bridgeAdapter.getItemCount();

        GridItemInfo itemInfo = computeGridItemInfo(spanCount, 1.77F);
        int defaultWidth = itemInfo.getItemWidth();
        int paddingInt = context.getResources()
                .getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding);
        // Half the default width after removing two paddings, so two small cells match one big
        // cell: width 400 and padding 10 give 190, laid out 210 wide each against 420 for the big
        // one.
        int smallItemLayoutWidth = (defaultWidth
                - context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding) * 2) / 2;
        int smallItemHeight = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.h_152);

        // 逐个创建并绑定item视图，加入下方布局
        for (int position = 0; position < itemCount; position++) {
            LinearLayout parent = viewHolder.downLayout;
            final ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder)
                    bridgeAdapter.onCreateViewHolder(parent, bridgeAdapter.getItemViewType(position));

            Presenter boundPresenter = holder.getPresenter();
            LogUtil.log(TAG, "====>presenter: " + boundPresenter);
            // Full-width sizing goes to VipCardPresenter and half width to DiB2Presenter, both at
            // the h_152 height, set before the holder is bound.
            if (boundPresenter instanceof VipCardPresenter) {
                ((VipCardPresenter) boundPresenter).setBaseSize(defaultWidth, smallItemHeight);
            }
            if (boundPresenter instanceof DiB2Presenter) {
                ((DiB2Presenter) boundPresenter).setBaseSize(smallItemLayoutWidth, smallItemHeight);
            }
            bridgeAdapter.onBindViewHolder(holder, position);

            LinearLayout.LayoutParams layoutParams = null;

            // 大图布局
            if (position == 0 && isNeedBigItem) {
                layoutParams = new LinearLayout.LayoutParams(defaultWidth + 2 * paddingInt,
                        smallItemHeight + paddingInt);
            } else {
                layoutParams = new LinearLayout.LayoutParams(smallItemLayoutWidth + 2
                        * paddingInt,
                        smallItemHeight + paddingInt);
            }
            holder.itemView.setLayoutParams(layoutParams);

            viewHolder.downLayout.addView(holder.itemView);
        }
    }

    @Override
    public void clearBlockHolder(BlockHolder blockHolder) {
        // Only the grid's adapter is detached; the lower layout keeps its views until the next
        // bindBlock removes them.
        super.clearBlockHolder(blockHolder);
        if (blockHolder instanceof BlockB2ViewHolder) {
            BlockB2ViewHolder viewHolder = (BlockB2ViewHolder) blockHolder;
            viewHolder.gridView.setAdapter(null);
        }
    }

    private ItemBridgeAdapter getGridAdapter(BlockB2ViewHolder viewHolder) {
        return viewHolder.gridAdapter;
    }

    /**
     * Width comes from three Helpers steps: the rounded w_100 dimension with
     * roundimageview_padding and 2 goes into subtractScaledDimen, that result with
     * getScreenWidthByRatio and spanCount into divideDiff, and that result through
     * subtractScaledDimen again. Height is the width divided by dpi, truncated. parentView and
     * context must already be set by createBlockViewHolder.
     */
    public final GridItemInfo computeGridItemInfo(int spanCount, float dpi) {
        float number = parentView.getResources().getDimension(com.huawei.belderel.R.dimen.w_100);
        int round = Math.round(number);

        Resources resources2 = context.getResources();
        int subtractScaledDimen = Helpers.subtractScaledDimen(resources2, com.huawei.belderel.R.dimen.roundimageview_padding,
                2, round);

        int height = ScreenUtils.getScreenWidthByRatio(context);
        int divideDiff = Helpers.divideDiff(subtractScaledDimen, 2, height, spanCount);

        Resources resources3 = context.getResources();
        int subtractScaledDimen2 = Helpers.subtractScaledDimen(resources3, com.huawei.belderel.R.dimen.roundimageview_padding,
                2, divideDiff);
        return new GridItemInfo(subtractScaledDimen2, (int) (subtractScaledDimen2 / dpi));
    }

    private static class BlockB2ViewHolder extends BlockHolder {
        public BlockHorizontalGridView gridView;
        public LinearLayout downLayout;
        public ItemBridgeAdapter gridAdapter;

        /**
         * gridAdapter is left unset here; initializeRowViewHolder assigns it.
         */
        public BlockB2ViewHolder(View view, BlockHorizontalGridView gridView, LinearLayout downLayout, EmptyMarkerA doubleVipPlaceholder) {
            super(view);
            this.gridView = gridView;
            this.downLayout = downLayout;
        }
    }
}
