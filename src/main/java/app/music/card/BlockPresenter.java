/*
 * Builds and binds one horizontal row for each Block. createBlockViewHolder inflates a BlockView
 * around its grid. bindBlock optionally styles a header, fills an ItemBridgeAdapter with the
 * block's items through a presenter chosen from MusicType, and records the computed card size.
 * clearBlockHolder detaches both adapters again. bindBlock relies on the rowAdapter that
 * initializeRowViewHolder creates, so that method must have run on the holder first. Computed
 * sizes go into a static map shared by every instance.
 */
package app.music.card;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseBlockPresenter;
import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.BaseBlockLayoutInfo;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.utils.MusicType;
import com.huawei.belnevex.launcher.view.BlockView;
import com.huawei.belnevex.launcher.view.RowContainerView;

import java.util.HashMap;
import java.util.Map;

public class BlockPresenter extends BaseBlockPresenter {

    public static final String TAG = "m";

    /**
     * Card sizes keyed by UI type name, written by bindBlock; a later block with the same UI type
     * name replaces the earlier entry, and entries are never removed here.
     */
    public static Map<String, BaseBlockLayoutInfo> blockLayoutInfos = new HashMap<>();

    public Context context;
    /**
     * Bound to the main looper, so the posted layout change in bindBlock runs on the UI thread
     * after the current bind call returns.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initializeRowViewHolder(BlockHolder rowViewHolder) {
        super.initializeRowViewHolder(rowViewHolder);
        if (rowViewHolder instanceof BlockViewHolder) {
            ((BlockViewHolder) rowViewHolder).rowAdapter = new ItemBridgeAdapter();
        }
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new IllegalArgumentException("parent is null");
        }
        this.context = viewGroup.getContext();
        BlockView rowContainerView = new BlockView(this.context);
        rowContainerView.inflateContent(R.layout.block_horizontal);
        BlockViewHolder rowViewHolder = new BlockViewHolder(rowContainerView, rowContainerView.getGridView());
        return rowViewHolder;
    }

    @Override
    public void bindBlock(BlockHolder blockHolder, Object item) {
        if (!(blockHolder instanceof BlockViewHolder)) {
            return;
        }
        if (item instanceof Block) {
            Block block = (Block) item;
            // These block types are shown without a header title.
            if (block.getId() == 8 || block.getId() == 9 || block.getId() == 12) {
                block.setTitle("");
            }
            // Blocks with an empty or null title get no header, so header styling is skipped and
            // only the items are bound.
            if (!TextUtils.isEmpty(block.getTitle())) {
                // The header is wrapped in a Row with id 0 so the base presenter can render it
                // into cardViewHolder.view.
                super.bindBlock(blockHolder, new Row(new HeaderItem(0L, block.getTitle())));
                View rowHeadView = blockHolder.cardViewHolder.view;
                if (rowHeadView instanceof ViewGroup) {
                    // The header text is assumed to be the first child of the header view; any
                    // other child type leaves the header unstyled.
                    View headerTextView = ((ViewGroup) rowHeadView).getChildAt(0);
                    if (headerTextView instanceof TextView) {
                        ((TextView) headerTextView).setTypeface(FontCache.getTypeface(this.context, "HYQiHei-60S"));
                        ((TextView) headerTextView).setIncludeFontPadding(false);
                        ((TextView) headerTextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        ((TextView) headerTextView).setTextColor(AppEnvironment.appContext.getResources().getColor(R.color.white, this.context.getTheme()));
                        ((TextView) headerTextView).setAlpha(1.0f);
                        // The top padding is applied to the text itself. The left value is passed
                        // through ScreenUtils.getCorrectionPadding and set on the header dock, two
                        // levels up, so the title lines up with the grid.
                        int headTextPaddingTop = Math.round(AppEnvironment.appContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_32));
                        int headTextPaddingLeft = Math.round(AppEnvironment.appContext.getResources().getDimension(com.huawei.belderel.R.dimen.w_120));
                        ((TextView) headerTextView).setPadding(0, headTextPaddingTop, 0, 0);
                        if (rowHeadView.getParent() != null) {
                            // Walks up two parents to reach the RowContainerView; if either level
                            // is missing or of another type, the left padding is simply not
                            // applied.
                            ViewParent containerView = rowHeadView.getParent().getParent();
                            if (containerView instanceof RowContainerView) {
                                View container = ((RowContainerView) containerView)
                                        .findViewById(R.id.lb_row_container_header_dock);

                                container.setPadding(ScreenUtils.
                                        getCorrectionPadding(AppEnvironment.appContext, headTextPaddingLeft),
                                        0, 0, 0);
                            }
                        }
                    }
                } else {
                    LogUtil.logInfo(TAG, "view is not instanceof ViewGroup");
                }
            }

            BlockViewHolder blockViewHolder = (BlockViewHolder) blockHolder;
            if (block.getItems() != null) {
                // The item presenter depends on both the block id and its title. Titles cleared
                // for blocks 8, 9 and 12 are already empty at this point.
                Presenter presenter = MusicType.valueOfType(
                        block.getId()).getPresenter(block.getTitle());
                androidx.leanback.widget.ArrayObjectAdapter itemList = new androidx.leanback.widget.ArrayObjectAdapter(presenter);
                for (int i = 0; i < block.getItems().size(); ++i) {
                    itemList.add(block.getItems().get(i));
                }
                // The item list goes into the bridge adapter before the bridge is attached to the
                // grid, so the grid sees a populated adapter.
                blockViewHolder.rowAdapter.setAdapter(itemList);
                blockViewHolder.gridView.setAdapter(blockViewHolder.rowAdapter);

                // The same horizontal padding is used on both grid edges and again in the width
                // calculation below, keeping the card widths consistent with the visible space.
                final int WPadding100 = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
                RecyclerView viewGroup = blockViewHolder.gridView;
                if (viewGroup instanceof HorizontalGridView) {
                    HorizontalGridView gridView = (HorizontalGridView)viewGroup;
                    gridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
                    gridView.setNumRows(1);
                    gridView.setItemSpacing(0);
                    gridView.setPadding(WPadding100, 0, WPadding100, 0);
                    // With clipping disabled, cards can draw into the padding area while
                    // scrolling.
                    gridView.setClipToPadding(false);

                    // Posted instead of applied directly so the height change happens after this
                    // bind returns. The grid then wraps its content height.
                    this.handler.post(()->{
                        ViewGroup.LayoutParams gridViewParam = gridView.getLayoutParams();
                        gridViewParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        gridView.setLayoutParams(gridViewParam);
                    });
                }
                // The card height follows from the width and the ratio; for example, a width of
                // 400 and a ratio of 1.6 give (int) 250. A ratio of 0 or less leaves the height at
                // 0.
                final int columns = block.getUiType().getColumns();
                int width = ScreenUtils.getWidthWithPadding(AppEnvironment.appContext, columns, WPadding100);
                int height = 0;
                if (block.getUiType().getRatio() > 0) {
                    height = (int) (width / block.getUiType().getRatio());
                }
                BaseBlockLayoutInfo baseBlockLayoutInfo =
                        new BaseBlockLayoutInfo(block.getUiType().getName(), width, height);
                LogUtil.logTrace(TAG, "add new baseblocklayoutinfo: " + baseBlockLayoutInfo);
                blockLayoutInfos.put(block.getUiType().getName(), baseBlockLayoutInfo);
            }
        }
    }

    @Override
    public void clearBlockHolder(BlockHolder holder) {
        super.clearBlockHolder(holder);
        if (holder instanceof BlockViewHolder) {
            BlockViewHolder blockHolder = (BlockViewHolder) holder;
            blockHolder.gridView.setAdapter(null);
            blockHolder.rowAdapter.setAdapter((ObjectAdapter) null);
        }

    }

    /**
     * Holds the row's grid and the bridge adapter feeding it. rowAdapter is filled in by
     * initializeRowViewHolder, not by the constructor.
     */
    public static class BlockViewHolder extends BlockHolder {
        public RecyclerView gridView;
        public ItemBridgeAdapter rowAdapter;

        public BlockViewHolder(View rowView, RecyclerView gridView) {
            super(rowView);
            this.gridView = gridView;
        }
    }

}
