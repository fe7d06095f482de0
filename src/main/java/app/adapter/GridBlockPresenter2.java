/*
 * Lays out one block as two stacked horizontal grids: the first two items go to an upper grid of
 * ChannelAdapter cards and the next four to a lower grid of DiKPresenter cards.
 * createBlockViewHolder stores the parent and its context on the presenter, and
 * initializeRowViewHolder gives each holder two bridge adapters. bindBlock sizes both card
 * presenters from the screen width before splitting the items. clearBlockHolder detaches both
 * grids.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;

import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.migration.CapabilityChecker;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部2个大块 + 底部4个小块
 *
 */
public class GridBlockPresenter2 extends BaseBlockPresenter {
    public static final String TAG = "ba";

    private static class GridBlockViewHolder extends BlockHolder {
        public GridBlockViewHolder(View rootView, HorizontalGridView upGridView,
                HorizontalGridView downGridView) {
            super(rootView);
            this.upGridView = upGridView;
            this.downGridView = downGridView;
        }

        public HorizontalGridView upGridView;
        public HorizontalGridView downGridView;
        public androidx.leanback.widget.ItemBridgeAdapter upAdapter;
        public androidx.leanback.widget.ItemBridgeAdapter downAdapter;
    }

    public View blockView;
    /**
     * Upper and lower item counts; bindBlock uses them as cut points, and items beyond their sum
     * are not shown.
     */
    public int upColumnCount = 2;
    public int downColumnCount = 4;
    public Context context;

    @Override
    public void initializeRowViewHolder(BlockHolder blockHolder) {
        super.initializeRowViewHolder(blockHolder);
        if (blockHolder instanceof GridBlockViewHolder) {
            GridBlockViewHolder viewHolder = (GridBlockViewHolder) blockHolder;
            viewHolder.downAdapter = new androidx.leanback.widget.ItemBridgeAdapter();
            viewHolder.upAdapter = new androidx.leanback.widget.ItemBridgeAdapter();
        }
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup parent) {
        if (parent == null) {
            LogUtil.logInfo(TAG, "parent view is null.");
            // Unlike BlockPresenter, a null parent yields a null holder instead of an exception.
            return null;
        }
        // blockView holds the parent ViewGroup, not the inflated layout; bindBlock reads its
        // resources.
        blockView = parent;
        context = parent.getContext();
        View blockGV = View.inflate(parent.getContext(), R.layout.block_g_style, null);
        HorizontalGridView upGridView1 = blockGV.findViewById(R.id.block_content_up);
        HorizontalGridView downGridView = blockGV.findViewById(R.id.block_content_down);
        return new GridBlockViewHolder(blockGV, upGridView1, downGridView);
    }

    @Override
    public void bindBlock(BlockHolder blockHolder, Object item) {
        // 横向滑动scroll view 没有title
        if (!(item instanceof Block)) {
            return;
        }
        if (!(blockHolder instanceof GridBlockViewHolder)) {
            return;
        }
        GridBlockViewHolder holder = (GridBlockViewHolder) blockHolder;
        // A header Row with an empty title is always bound, so the base presenter receives a Row
        // even though this block shows no title.
        androidx.leanback.widget.HeaderItem headerItem = new androidx.leanback.widget.HeaderItem(0L, "");
        androidx.leanback.widget.Row row = new androidx.leanback.widget.Row(headerItem);
        super.bindBlock(holder, row);

        int COLUMN_COUNT = 2;

        //遍历上下
        List<HorizontalGridView> gridViewList = new ArrayList<>(10);
        gridViewList.add(holder.upGridView);
        gridViewList.add(holder.downGridView);

        int gridViewSize = gridViewList.size();
        // Card width chain: the w_100 dimension is adjusted into mPaddingNew. Helpers.divideDiff
        // combines that with the screen width and COLUMN_COUNT of 2, and the result is adjusted
        // again into w100C, the upper card width.
        int padding = (int) blockView.getResources().getDimension(com.huawei.belderel.R.dimen.w_100);
        int mPaddingNew = Helpers.subtractScaledDimen(context.getResources(), com.huawei.belderel.R.dimen.roundimageview_padding,
                2, padding);
        int predictedWidth = ScreenUtils.getScreenWidthByRatio(context);
        int screenWidth = Helpers.divideDiff(mPaddingNew, 2, predictedWidth,
                COLUMN_COUNT);
        int w100C = Helpers.subtractScaledDimen(context.getResources(), com.huawei.belderel.R.dimen.roundimageview_padding, 2,
                screenWidth);
        androidx.leanback.widget.ArrayObjectAdapter upRow = null;
        androidx.leanback.widget.ArrayObjectAdapter downRow = null;
        for (int k = 0; k < gridViewSize; k++) {
            if (k == 0) {
                ChannelAdapter upDiKPresenter1 = new ChannelAdapter();
                // Upper cards are w100C wide, with height w100C / 1.78 truncated, e.g. 890 wide
                // gives 500 high.
                upDiKPresenter1.setBaseSize(w100C, (int) (w100C / 1.78f));
                upRow = new androidx.leanback.widget.ArrayObjectAdapter(upDiKPresenter1);
            } else {
                // ut : down gridView
                int showItemCount; //顶部几列就平分多少的显示图块大小。
                int downItemWidth;
                // When the capability check passes without the extended one, the lower width comes
                // from the screen width minus twice w_100, passed with w_32 to Helpers.divideDiff.
                // Otherwise two lower cards share the upper card width minus twice the round-image
                // padding, e.g. (890 - 20) / 2 = 435.
                if (CapabilityChecker.hasCapability() && !CapabilityChecker.hasExtendedCapability()) {
                    int upP = (int) context.getResources().getDimension(com.huawei.belderel.R.dimen.w_32);
                    int upP2 = (int) context.getResources().getDimension(com.huawei.belderel.R.dimen.w_100);
                    int predictedWidthDown = ScreenUtils.getScreenWidthByRatio(context) - upP2 * 2;
                    downItemWidth = Helpers.divideDiff(upP, 3, predictedWidthDown, 4);
                } else {
                    showItemCount = 2;
                    int downPadding = context.getResources().getDimensionPixelSize(com.huawei.belderel.R.dimen.roundimageview_padding) * 2;
                    downItemWidth = (w100C - downPadding) / showItemCount;
                }
                // The lower height uses the same 1.78 divisor, truncated.
                int downItemHeight = (int) (downItemWidth / 1.78f);

                DiKPresenter DownDiKPresenter2 = new DiKPresenter();
                downRow = new androidx.leanback.widget.ArrayObjectAdapter(DownDiKPresenter2);
                DownDiKPresenter2.setBaseSize(downItemWidth, downItemHeight);
            }

            HorizontalGridView itemView = gridViewList.get(k);
            // Both grids get the same setup; the top padding of 16 is raw pixels, not a dimension
            // resource.
            itemView.removeAllViews();
            itemView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
            itemView.setItemSpacing(0);
            itemView.setPadding(mPaddingNew, 16, mPaddingNew, 0);
            itemView.setClipToPadding(false);
        }

        //设置指定的数据数量
        Block block = (Block) item;
        // Items are split by index, e.g. seven items put 0-1 in the upper row and 2-5 in the
        // lower, and log index 6 as unhandled.
        for (int i = 0; i < block.getItems().size(); i++) {
            DisplayItem displayItem = block.getItems().get(i);
            if (i < upColumnCount) {
                if (upRow != null) {
                    upRow.add(displayItem);
                }
            } else if (i >= upColumnCount && i < upColumnCount + downColumnCount) {
                if (downRow != null) {
                    downRow.add(displayItem);
                }
            } else {
                LogUtil.logTrace(TAG, "====> do not handle the item");
            }
        }
        // Each bridge wraps its row's object adapter and is then attached to its grid.
        holder.upAdapter.setAdapter(upRow);
        holder.upGridView.setAdapter(holder.upAdapter);
        holder.downAdapter.setAdapter(downRow);
        holder.downGridView.setAdapter(holder.downAdapter);
    }

    @Override
    public void clearBlockHolder(BlockHolder holder) {
        super.clearBlockHolder(holder);

        if (holder instanceof GridBlockViewHolder) {
            GridBlockViewHolder viewHolder = (GridBlockViewHolder) holder;
            // Only the grids are detached; the bridges stay on the holder for the next bind.
            viewHolder.upGridView.setAdapter(null);
            viewHolder.downGridView.setAdapter(null);
        }
    }
}
