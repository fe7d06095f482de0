/*
 * Builds a block of two horizontal leanback grids, an upper and a lower row, from one Block.
 * createBlockViewHolder must run first: it stores the parent view and context that
 * createGridItemInfo and bindBlock read to size items. initializeRowViewHolder gives the holder
 * one ItemBridgeAdapter per row. bindBlock then sizes each row's presenter from its column count
 * and the block's ratio, splits the items between the rows in two passes and plugs the filled
 * adapters into the grids. clearBlockHolder detaches both grids from their adapters.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.blur.ScreenUtils;
import app.log.Helpers;
import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.GridItemInfo;

import java.util.ArrayList;
import java.util.List;

public class BlockBPresenter extends BaseBlockPresenter {
    public static final String TAG = "W";

    public Context context;

    public View rootView;

    /**
     * Recomputed on every bindBlock, so they hold the sizes for the block this instance bound
     * last.
     */
    public GridItemInfo firstRowInfo;
    public GridItemInfo secondRowInfo;

    /**
     * Defaults for the column counts, which subclasses overwrite in their constructors. They size
     * the rows and also cap how many items the second pass in bindBlock places in each row.
     */
    public int firstRowColumns = 3;
    public int secondRowColumns = 4;

    /**
     * Width comes from a chain of helper calls over the root view's w_100 dimension, the
     * roundimageview_padding dimension, the screen width and numRows. Height is width divided by
     * itemRatio and truncated, so a width of 300 with ratio 1.5 gives 200. Fails with a
     * NullPointerException if rootView or context is still null, that is, before
     * createBlockViewHolder has run.
     */
    public final GridItemInfo createGridItemInfo(int numRows, float itemRatio) {
        int recyclerViewWidth = (int) (rootView.getResources().getDimension(com.huawei.belderel.R.dimen.w_100));
        int roundImageViewPadding = Helpers.subtractScaledDimen(context.getResources(),
            com.huawei.belderel.R.dimen.roundimageview_padding, 2, recyclerViewWidth);
        int screenWidth = ScreenUtils.getScreenWidthByRatio(context);
        int itemMargin = Helpers.divideDiff(roundImageViewPadding, 2, screenWidth, numRows);
        int itemWidth = Helpers.subtractScaledDimen(context.getResources(),
            com.huawei.belderel.R.dimen.roundimageview_padding, 2, itemMargin);
        int itemHeight = (int) (itemWidth / itemRatio);
        return new GridItemInfo(itemWidth, itemHeight);
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup parent) {
        // Saved for createGridItemInfo and bindBlock, which read resources through them; each new
        // holder overwrites them.
        rootView = parent;
        context = parent.getContext();
        View view = View.inflate(parent.getContext(), R.layout.block_b_style_horizontal, null);
        HorizontalGridView blockContentUp = view.findViewById(R.id.block_content_up);
        HorizontalGridView blockContentDown = view.findViewById(R.id.block_content_down);
        return new BlockBViewHolder(view, blockContentUp, blockContentDown);
    }

    /**
     * initializeRowViewHolder
     *
     * @param vh BlockHolder
     */
    @Override
    public void initializeRowViewHolder(BlockHolder vh) {
        super.initializeRowViewHolder(vh);
        if (vh instanceof BlockBViewHolder) {
            BlockBViewHolder blockBViewHolder = (BlockBViewHolder)vh;
            // bindBlock reads both bridge adapters without a null check, so a holder must pass
            // through here before it is bound.
            blockBViewHolder.downAdapter= new ItemBridgeAdapter();
            blockBViewHolder.upAdapter = new ItemBridgeAdapter();
        }
    }

    @Override
    public void clearBlockHolder(BlockHolder vh) {
        super.clearBlockHolder(vh);
        BlockBViewHolder blockBViewHolder = (BlockBViewHolder) vh;
        blockBViewHolder.contentUpGrid.setAdapter(null);
        blockBViewHolder.contentDownGrid.setAdapter(null);
    }

    @Override
    public void bindBlock(BlockHolder vh, Object obj) {
        if (!(vh instanceof BlockBViewHolder)) {
            LogUtil.logInfo(TAG, "viewHolder is not instanceof BlockBViewHolder.");
            return;
        }
        if (obj instanceof Block) {
            BlockBViewHolder blockBViewHolder = (BlockBViewHolder) vh;
            Block mCurrentBlock = (Block) obj;
            // The base class is bound with a placeholder Row whose header is empty, not with the
            // Block itself.
            super.bindBlock(vh, new Row(new HeaderItem(0L, "")));

            // Both rows use the block's UI-type ratio; only the column count passed to
            // createGridItemInfo differs.
            float itemRatio = mCurrentBlock.getUiType().getRatio();
            firstRowInfo = createGridItemInfo(firstRowColumns, itemRatio);
            secondRowInfo = createGridItemInfo(secondRowColumns, itemRatio);

            int recyclerViewWidth = (int) (rootView.getResources().getDimension(com.huawei.belderel.R.dimen.w_100));
            // Order matters: index 0 in the loop below is the upper grid and index 1 the lower.
            List<HorizontalGridView> horizontalGridViews = new ArrayList<>(10);
            horizontalGridViews.add(blockBViewHolder.contentUpGrid);
            horizontalGridViews.add(blockBViewHolder.contentDownGrid);

            ArrayObjectAdapter firstObjectAdapter = null;
            ArrayObjectAdapter adapterA = null;
            int horizontalPadding = Helpers.subtractScaledDimen(context.getResources(),
                com.huawei.belderel.R.dimen.roundimageview_padding, 2, recyclerViewWidth);
            int index = 0;
            for (HorizontalGridView horizontalGridView : horizontalGridViews) {
                horizontalGridView.removeAllViews();
                // Each row gets a fresh DiKPresenter, so each row keeps its own base size. Its
                // callback forwards clicks to the listener held by this block's holder.
                DiKPresenter da = new DiKPresenter();
                da.callback = new ItemClickForwarder(this, da, vh);

                horizontalGridView.setFocusScrollStrategy(1);
                final int paddingTop = 16;
                // Both sides get the same horizontal padding, plus 16 pixels on top; clipToPadding
                // false lets items draw into that padding.
                horizontalGridView.setPadding(horizontalPadding, paddingTop, horizontalPadding, 0);
                horizontalGridView.setItemSpacing(0);
                horizontalGridView.setClipToPadding(false);

                if (index == 0) {
                    firstObjectAdapter = new ArrayObjectAdapter(da);
                    da.setBaseSize(firstRowInfo.getItemWidth(), firstRowInfo.getItemHeight());
                } else {
                    adapterA = new ArrayObjectAdapter(da);
                    da.setBaseSize(secondRowInfo.getItemWidth(), secondRowInfo.getItemHeight());
                }
                index++;
            }
            List<DisplayItem> displayItemList = new ArrayList<>(16);
            int sportItemCount = 0;
            for (DisplayItem item : mCurrentBlock.getItems()) {
                int itemType = item.getType();
                String adType = item.getAdType();

                boolean isSportItem = (itemType == 2) && "235".equals(adType);
                // Matching items skip the position counting below and go straight to the lower row
                // with no cap. With 5 of them and 4 lower columns, all 5 go down and the second
                // pass adds none there. These items are also not checked for a null UI type.
                if (isSportItem && (adapterA != null)) {
                    // 赛事放到第2行
                    adapterA.add(item);
                    sportItemCount++;
                } else {
                    displayItemList.add(item);
                }
            }

            int displayItemSize = displayItemList.size();
            // Second pass, by position in the remaining list: the first firstRowColumns items go
            // up. Later items fill the lower row only while fewer than secondRowColumns items are counted there,
            // and the rest are dropped. Items without a UI type still use up a position. With 3
            // columns and 2 sport items, items 3 and 4 go down and item 5 is dropped.
            for (int i = 0; i < displayItemSize; i++) {
                DisplayItem item = displayItemList.get(i);
                if (item.getUiType() == null) {
                    LogUtil.logInfo(TAG, "display item is error, uiType is null.");
                } else if (i < firstRowColumns && firstObjectAdapter != null) {
                    firstObjectAdapter.add(item);
                } else if (i >= firstRowColumns && sportItemCount < secondRowColumns && adapterA != null) {
                    adapterA.add(item);
                    sportItemCount++;
                } else {
                    LogUtil.logInfo(TAG, "====> do not handle the item");
                }
            }

            // Each row's object adapter goes inside the holder's bridge adapter, which is then set
            // on the grid and replaces whatever the grid showed before.
            blockBViewHolder.upAdapter.setAdapter(firstObjectAdapter);
            blockBViewHolder.contentUpGrid.setAdapter(blockBViewHolder.upAdapter);

            blockBViewHolder.downAdapter.setAdapter(adapterA);
            blockBViewHolder.contentDownGrid.setAdapter(blockBViewHolder.downAdapter);
        }
    }

    private static class BlockBViewHolder extends BlockHolder {
        public HorizontalGridView contentUpGrid;
        public HorizontalGridView contentDownGrid;

        public ItemBridgeAdapter upAdapter;
        public ItemBridgeAdapter downAdapter;

        public BlockBViewHolder(View view, HorizontalGridView upGrid, HorizontalGridView downGrid) {
            super(view);
            contentUpGrid = upGrid;
            contentDownGrid = downGrid;
        }
    }
}
