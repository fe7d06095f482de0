/*
 * Builds a block of three horizontal grids: a video row and two rows of sport items, all filled
 * from one Block's items. createBlockViewHolder and initializeRowViewHolder give each holder its
 * grids and one ItemBridgeAdapter per grid. bindBlock sizes the presenters, sorts items into the
 * three rows and sets padding, and clearBlockHolder detaches the grids. A static map shared by
 * every instance links each bound column id to its holder; bindBlock adds entries and
 * clearBlockHolder removes them.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.data.entity.GridItemInfo;
import com.huawei.belnevex.launcher.view.BlockHorizontalGridView;
import com.huawei.belnevex.launcher.view.BlockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportThreeRowBlockPresenter extends BaseBlockPresenter {
    public static final String TAG = "Ta";

    /**
     * Static, so it is shared by all presenter instances. It holds one entry per column id, and a
     * later bind with the same id replaces the earlier holder.
     */
    public static Map<String, SportBlockViewHolder> holders = new HashMap<>(16);

    public String columnId;

    /**
     * The same selector and DiKPresenter serve every block this instance binds, so sizes set on
     * them in bindBlock apply to all of those blocks at once.
     */
    public ItemPresenterSelector presenters = new ItemPresenterSelector();
    public Context context;
    public DiKPresenter rowLayout = new DiKPresenter();

    @Override
    public void initializeRowViewHolder(BlockHolder vh) {
        super.initializeRowViewHolder(vh);
        ItemBridgeAdapter videoAdapter;
        ItemBridgeAdapter sportUpAdapter;
        ItemBridgeAdapter sportDownAdapter;
        // A holder of another type is logged and left without bridge adapters; bindBlock checks
        // each adapter for null before using it.
        if (!(vh instanceof SportBlockViewHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }
        SportBlockViewHolder sportBlockViewHolder = (SportBlockViewHolder) vh;
        videoAdapter = new ItemBridgeAdapter();
        sportUpAdapter = new ItemBridgeAdapter();
        sportDownAdapter = new ItemBridgeAdapter();
        sportBlockViewHolder.videoAdapter = videoAdapter;
        sportBlockViewHolder.sportUpAdapter = sportUpAdapter;
        sportBlockViewHolder.sportDownAdapter = sportDownAdapter;
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup parent) {
        context = parent.getContext();

        // The grids live inside content inflated into a BlockView and are found by id. The casts
        // require those ids to be BlockHorizontalGridView views in that layout.
        BlockView blockView = new BlockView(context);
        blockView.inflateContent(R.layout.block_sport_three_row_style_horizontal);
        BlockHorizontalGridView blockVideo = (BlockHorizontalGridView) blockView
            .findViewById(R.id.block_video);
        BlockHorizontalGridView blockSportUp = (BlockHorizontalGridView) blockView
            .findViewById(R.id.block_sport_up);
        BlockHorizontalGridView blockSportDown = (BlockHorizontalGridView) blockView
            .findViewById(R.id.block_sport_down);
        return new SportBlockViewHolder(blockView, blockVideo, blockSportUp, blockSportDown);
    }

    @Override
    public void clearBlockHolder(BlockHolder vh) {
        super.clearBlockHolder(vh);
        LogUtil.logWarning(TAG, "onUnbindRowViewHolder");

        if (!(vh instanceof SportBlockViewHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }
        SportBlockViewHolder viewHolder = (SportBlockViewHolder) vh;
        // removeAll on the values view drops every map entry that points to this holder, whatever
        // column id it was bound under.
        holders.values().removeAll(Collections.singleton(viewHolder));
        if (null != viewHolder.videoGrid) {
            viewHolder.videoGrid.setAdapter(null);
        }
        if (null != viewHolder.sportUpGrid) {
            viewHolder.sportUpGrid.setAdapter(null);
        }
        if (null != viewHolder.sportDownGrid) {
            viewHolder.sportDownGrid.setAdapter(null);
        }
    }

    @Override
    public void bindBlock(BlockHolder vh, Object obj) {
        // The block is checked before the holder, and either mismatch skips binding entirely.
        if (!(obj instanceof Block)) {
            LogUtil.logInfo(TAG, "cast block error");
            return;
        }

        Block sportBlock = (Block) obj;
        if (!(vh instanceof SportBlockViewHolder)) {
            LogUtil.logInfo(TAG, "cast holder error");
            return;
        }

        columnId = sportBlock.getColumnId();

        SportBlockViewHolder sportVh = (SportBlockViewHolder) vh;
        // The base class is bound with a placeholder Row whose header is empty. The holder is
        // registered before any item is checked, so even a block with no items is in the map.
        super.bindBlock(vh, new Row(new HeaderItem(0L, "")));

        holders.put(columnId, sportVh);

        // -----add video
        GridItemInfo videoGridInfo = createGridItemInfo(3, 1.77F);
        // Video items are sized as if three fit across, with a 1.77 width-to-height ratio.
        rowLayout.setBaseSize(videoGridInfo.getItemWidth(), videoGridInfo.getItemHeight());

        Presenter[] presenterArray = presenters.getPresenters();
        // With no presenters in the selector the bind stops here. The holder stays registered and
        // the video presenter is already sized, but no row gets items and no padding is set.
        if (presenterArray.length == 0) {
            LogUtil.logInfo(TAG, "presenters is null or size is empty");
            return;
        }

        // Sport items are sized for four across with the same ratio; only presenters that are
        // DisplayAdapters get the size.
        GridItemInfo sportItemGridInfo = createGridItemInfo(4, 1.77F);
        for (Presenter presenter : presenterArray) {
            if (presenter instanceof DisplayAdapter) {
                ((DisplayAdapter) presenter)
                    .setBaseSize(sportItemGridInfo.getItemWidth(), sportItemGridInfo.getItemHeight());
            }
        }

        List<DisplayItem> displayItemList = sportBlock.getItems();
        if (displayItemList != null && !displayItemList.isEmpty()) {
            ArrayObjectAdapter oAdapter = new ArrayObjectAdapter(rowLayout);
            for (int i = 0; i < displayItemList.size(); i++) {
                DisplayItem displayItem = displayItemList.get(i);
                if (displayItem == null) {
                    continue;
                }
                // The video row takes items that are neither type 9 nor more entries and stops
                // once three are added. With items [9, 1, more, 1, 1, 1] it takes positions 1, 3
                // and 4 and never looks at 5. Null items are skipped.
                if (displayItem.getType() != 9
                    && !displayItem.isMore()) {
                    oAdapter.add(displayItem);
                }
                // 最多展示3个视频
                if (oAdapter.size() >= 3) {
                    break;
                }
            }

            ItemBridgeAdapter videoAdapter = sportVh.videoAdapter;
            if (videoAdapter != null) {
                videoAdapter.setAdapter(oAdapter);
            }

            BlockHorizontalGridView videoGrid = (BlockHorizontalGridView) sportVh.videoGrid;
            if (videoGrid != null) {
                videoGrid.setAdapter(videoAdapter);
            }
        } else {
            LogUtil.logInfo(TAG, "displayItemList is empty");
        }

        // -----add sport
        if (displayItemList != null && !displayItemList.isEmpty()) {
            List<DisplayItem> mSportItems = new ArrayList<>(16);
            List<DisplayItem> mSportMore = new ArrayList<>(16);
            for (DisplayItem displayItem : displayItemList) {
                if (displayItem == null) {
                    continue;
                }
                // isMore is checked first, so a more entry of type 9 counts only as a more entry,
                // not as a sport item.
                if (displayItem.isMore()) {
                    mSportMore.add(displayItem);
                } else if (displayItem.getType() == 9) {
                    mSportItems.add(displayItem);
                }
            }

            ArrayObjectAdapter sportUp = new ArrayObjectAdapter(presenters);
            ArrayObjectAdapter sportDown = new ArrayObjectAdapter(presenters);

            // At most 8 sport items are used: positions 0 to 3 go to the upper row, 4 to 7 to the
            // lower row, and the rest are dropped.
            int sportMaxLen = mSportItems.size() < 8 ? mSportItems.size() : 8;
            for (int i = 0; i < sportMaxLen; i++) {
                DisplayItem item = mSportItems.get(i);
                if (i < 4) {
                    sportUp.add(item);
                } else {
                    sportDown.add(item);
                }
            }

            // Only the first more entry is used. With a full lower row of 4 it replaces the last
            // sport item, so 9 sport items show as 4 up and 3 down plus more. With 6 sport items
            // it is appended after the 2 below.
            if (!mSportMore.isEmpty()) {
                DisplayItem moreItem = mSportMore.get(0);
                int sportDownSize = sportDown.size();
                if (sportDownSize >= 4) { // 最多展示8个
                    int insertIndex = sportDownSize - 1;
                    sportDown.replace(insertIndex, moreItem);
                } else {
                    sportDown.add(moreItem);
                }
            }

            ItemBridgeAdapter sportUpAdapter = sportVh.sportUpAdapter;
            if (sportUpAdapter != null) {
                sportUpAdapter.setAdapter(sportUp);
            }
            BlockHorizontalGridView sportUpGrid = (BlockHorizontalGridView) sportVh.sportUpGrid;
            if (sportUpGrid != null) {
                sportUpGrid.setAdapter(sportUpAdapter);
            }

            ItemBridgeAdapter sportDownAdapter = sportVh.sportDownAdapter;
            if (sportDownAdapter != null) {
                sportDownAdapter.setAdapter(sportDown);
            }
            BlockHorizontalGridView sportDownGrid = (BlockHorizontalGridView) sportVh.sportDownGrid;
            if (sportDownGrid != null) {
                sportDownGrid.setAdapter(sportDownAdapter);
            }
        } else {
            LogUtil.logInfo(TAG, "displayItemList is empty");
        }

        // All three grids get the same left and right padding, taken from the application context
        // rather than the holder's context, and zero top and bottom padding.
        int itemW100CorrectionPadding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        if (null != sportVh.videoGrid) {
            sportVh.videoGrid.setPadding(itemW100CorrectionPadding, 0, itemW100CorrectionPadding, 0);
        }

        if (null != sportVh.sportUpGrid) {
            sportVh.sportUpGrid.setPadding(itemW100CorrectionPadding, 0, itemW100CorrectionPadding, 0);
        }

        if (null != sportVh.sportDownGrid) {
            sportVh.sportDownGrid.setPadding(itemW100CorrectionPadding, 0, itemW100CorrectionPadding, 0);
        }
    }

    /**
     * Margin and width come from ScreenUtils for numRows items across. Height is width divided by
     * itemRatio and truncated, so a width of 400 at 1.77 gives 225.
     */
    public final GridItemInfo createGridItemInfo(int numRows, float itemRatio) {
        Context context = AppEnvironment.appContext;
        int itemMargin = ScreenUtils.getW100CorrectionPadding(context);
        int itemWidth = ScreenUtils.getWidthWithPadding(context, numRows, itemMargin);
        int itemHeight = (int) (itemWidth / itemRatio);
        return new GridItemInfo(itemWidth, itemHeight);
    }

    private static class SportBlockViewHolder extends BlockHolder {
        public ItemBridgeAdapter videoAdapter;
        public ItemBridgeAdapter sportUpAdapter;
        public ItemBridgeAdapter sportDownAdapter;
        public BlockHorizontalGridView videoGrid;
        public BlockHorizontalGridView sportUpGrid;
        public BlockHorizontalGridView sportDownGrid;

        public SportBlockViewHolder(
            View itemView, BlockHorizontalGridView blockVideo, BlockHorizontalGridView blockSportUp,
            BlockHorizontalGridView blockSportDown) {
            super(itemView);
            this.videoGrid = blockVideo;
            this.sportUpGrid = blockSportUp;
            this.sportDownGrid = blockSportDown;
        }
    }
}
