/*
 * Builds and binds horizontal block rows for a leanback grid. createBlockViewHolder inflates a
 * BlockView and copies its search button, title and grids onto a BlockViewHolder. bindBlock then
 * takes one of two paths: it sets up the search block (button, touch listener, title), or it
 * styles the standard row header. It then fills the holder's ItemBridgeAdapter with the block's
 * visible items, using a DisplayAdapter chosen by BlockHandlerResolver. Each bind also records the
 * item width and height for the block's UI type in the static blockLayoutInfos map handed to the
 * DisplayAdapter, and clearBlockHolder detaches both adapters from a recycled holder.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.FontCache;
import app.blur.SdkUtils;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.browse.RowsFragment;
import app.device.dialog.PadTitleBar;
import app.home.view.BlockHandlerResolver;
import app.log.Helpers;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.BaseBlockLayoutInfo;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.BlockView;
import com.huawei.belnevex.launcher.view.RowContainerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Each createBlockViewHolder and bindBlock call overwrites the view fields, so they point at the
 * views of the most recently created or bound holder.
 */
public class BlockPresenter2 extends BaseBlockPresenter {
    public static final String TAG = "ga";
    /**
     * Static, so it is shared by every presenter instance; it is keyed by UI type name, so a later
     * bind of the same UI type replaces the earlier entry. The capacity of 50 only sizes the
     * table.
     */
    public static Map<String, BaseBlockLayoutInfo> blockLayoutInfos = new HashMap<>(50);
    /**
     * Taken from the parent in createBlockViewHolder; bindBlock and both search listeners read it,
     * so a holder must be created before any bind.
     */
    public Context context;
    /**
     * Maps a block to its item presenter in bindBlock; items are shown only when that presenter is
     * a DisplayAdapter.
     */
    public BlockHandlerResolver itemHelper;
    /**
     * Read by SearchButtonFocusListener to restyle the hint text, so it must point at the button
     * of the holder being shown.
     */
    public Button searchButton;
    public TextView titleView;
    public LinearLayout verticalGridParent;
    public HorizontalGridView contentGrid;
    public View rootView;
    /**
     * Bound to the main looper so the layout height reset in bindBlock runs after the current
     * pass.
     */
    public Handler handler;
    /**
     * Installed on the search block's grids; it is created once and shared by every search holder
     * this presenter binds.
     */
    public View.OnTouchListener touchListener;

    public BlockPresenter2() {
        itemHelper = new BlockHandlerResolver();
        handler = new Handler(Looper.getMainLooper());

        touchListener = new GestureTouchListener(this);
    }

    /**
     * Only ACTION_DOWN updates the static RowsFragment.downY, so between presses the field keeps
     * the Y where the last press started.
     */
    public final void recordTouchY(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RowsFragment.downY = event.getY();
        }
    }

    @Override
    public BlockHolder createBlockViewHolder(ViewGroup vp) {
        // The parent is kept as rootView because bindBlock reads the w_120 and w_100 dimensions
        // from its resources.
        rootView = vp;
        context = vp.getContext();
        BlockView blockView = new BlockView(context);
        // The content layout must be inflated before the findViewById lookups below, which search
        // inside it.
        blockView.inflateContent(R.layout.block_horizontal);
        searchButton = blockView.findViewById(R.id.search_button);
        verticalGridParent = blockView.findViewById(R.id.vertical_grid_parent);
        contentGrid = blockView.findViewById(R.id.block_content);
        titleView = blockView.findViewById(R.id.block_title);
        // The views are copied onto the holder so that bindBlock can later restore them into the
        // presenter fields for whichever holder it is binding.
        BlockViewHolder viewHolder = new BlockViewHolder(blockView, blockView.getGridView(), this, null);
        viewHolder.searchButton = searchButton;
        viewHolder.verticalGridParent = verticalGridParent;
        viewHolder.contentGrid = contentGrid;
        viewHolder.titleView = titleView;
        return viewHolder;
    }

    @Override
    public void initializeRowViewHolder(BlockHolder holder) {
        // The bridge adapter is created once per holder here and reused on every later bind;
        // bindBlock and clearBlockHolder dereference it, so this step must run first.
        super.initializeRowViewHolder(holder);
        if (holder instanceof BlockViewHolder) {
            ((BlockViewHolder) holder).adapter = new androidx.leanback.widget.ItemBridgeAdapter();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void bindBlock(BlockHolder blockHolder, Object item) {
        // Anything that is not a Block, null included, is ignored without touching the views.
        if (!(item instanceof Block)) {
            return;
        }
        Block block = (Block) item;
        if (blockHolder instanceof BlockViewHolder) {
            // Without this copy the styling below would act on the views of whichever holder was
            // created last, not on the one being bound.
            BlockViewHolder boundHolder = (BlockViewHolder) blockHolder;
            searchButton = boundHolder.searchButton;
            verticalGridParent = boundHolder.verticalGridParent;
            contentGrid = boundHolder.contentGrid;
            titleView = boundHolder.titleView;
        }
        // Hidden by default; only the search path shows the title again, and only when the block
        // has items.
        titleView.setVisibility(View.GONE);
        // The search layout applies only when both the title equals the fixed search title and the
        // UI type name equals the search_block string; every other block takes the header-styling
        // path.
        if ("大家都在搜".equals(block.getTitle())
                && context.getString(com.huawei.belderel.R.string.search_block).equals(block.getUiType().getName())) {
            searchButton.setVisibility(View.VISIBLE);
            searchButton.setGravity(Gravity.CENTER);
            Typeface tf = FontCache.getTypeface(context, "HYQiHei-60S");
            searchButton.setTypeface(tf);
            searchButton.setOnFocusChangeListener(new SearchButtonFocusListener(this));
            searchButton.setOnClickListener(new SearchButtonClickListener(this));

            // The null checks skip a grid that the inflated layout does not contain.
            if (null != verticalGridParent) {
                verticalGridParent.setOnTouchListener(touchListener);
            }

            if (null != contentGrid) {
                contentGrid.setOnTouchListener(touchListener);
            }
            PadTitleBar.setShowCount(1);
            // An empty search block returns before the title is set and before items are bound, so
            // the title stays hidden and the holder's bridge keeps whatever adapter it had before.
            if (block.getItems() == null || block.getItems().isEmpty()) {
                LogUtil.logInfo(TAG, "displayItem is null or empty.");
                return;
            }
            titleView.setText(block.getTitle());
            Typeface tf2 = FontCache.getTypeface(context, "HYQiHei-60S");
            titleView.setTypeface(tf2);
            titleView.setIncludeFontPadding(false);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            Helpers.setTextColorFromRes(context, context.getResources(), R.color.white, titleView);
            titleView.setAlpha(1.0F);
            // The w_32 dimension is rounded to whole pixels for the top padding, and
            // ScreenUtils.getWidthWithViewPadding supplies the left padding.
            int paddingTop = Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_32));
            int padding = ScreenUtils.getWidthWithViewPadding(context);
            titleView.setPadding(padding, paddingTop, 0, 0);
            titleView.setVisibility(View.VISIBLE);
        } else {
            // Standard path: the header text is taken to be the first child of the card view. The
            // base bindBlock receives a leanback Row wrapping a HeaderItem with id 0 and the block
            // title, and that TextView is then restyled.
            androidx.leanback.widget.Presenter.ViewHolder vh = blockHolder.cardViewHolder;
            View view = vh.view;
            String name = block.getTitle();
            if (view instanceof ViewGroup) {
                View child = ((ViewGroup) view).getChildAt(0);
                if (child instanceof TextView) {
                    TextView titleTextView = (TextView) child;
                    super.bindBlock(blockHolder, new androidx.leanback.widget.Row(new androidx.leanback.widget.HeaderItem(0L, name)));
                    Typeface tf3 = FontCache.getTypeface(context, "HYQiHei-60S");
                    titleTextView.setTypeface(tf3);
                    titleTextView.setIncludeFontPadding(false);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    titleTextView.setTextColor(context.getResources().getColor(R.color.white, context.getTheme()));
                    titleTextView.setAlpha(1.0F);
                    int paddingTop = Math.round(context.getResources().getDimension(com.huawei.belderel.R.dimen.w_32));
                    titleTextView.setPadding(0, paddingTop, 0, 0);
                    // Read from rootView's resources, so createBlockViewHolder must already have
                    // set rootView.
                    int blockTitlePadding = Math.round(rootView.getResources().getDimension(com.huawei.belderel.R.dimen.w_120));
                    // The header dock is looked up on the card view's grandparent; if the view is
                    // detached, or that grandparent is not a RowContainerView, the dock padding is
                    // left unchanged.
                    ViewParent parentGrandparentView = null;
                    if (view.getParent() != null) {
                        parentGrandparentView = view.getParent().getParent();
                    }
                    if (parentGrandparentView instanceof RowContainerView) {
                        View headerView = ((RowContainerView) parentGrandparentView).findViewById(R.id.lb_row_container_header_dock);
                        int padding = ScreenUtils.getCorrectionPadding(context, blockTitlePadding);
                        headerView.setPadding(padding, 0, 0, 0);
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "view is not instanceof ViewGroup");
            }
        }

        // Item binding follows both paths, except when the search path has already returned on an
        // empty block.
        if (blockHolder instanceof BlockViewHolder) {
            BlockViewHolder holder = (BlockViewHolder) blockHolder;
            // A null list skips binding, but an empty list still installs a new, empty adapter.
            if (block.getItems() == null) {
                return;
            }
            // Any presenter other than a DisplayAdapter, null included, returns here and leaves
            // the holder's previous adapter in place.
            androidx.leanback.widget.Presenter itemPresenter = itemHelper.getPresenter(block);
            DisplayAdapter adapter = null;
            if (itemPresenter instanceof DisplayAdapter) {
                adapter = (DisplayAdapter) itemPresenter;
            }

            if (adapter == null) {
                return;
            }
            androidx.leanback.widget.ArrayObjectAdapter listRow = new androidx.leanback.widget.ArrayObjectAdapter(adapter);
            int resPadding = Math.round(rootView.getResources().getDimension(com.huawei.belderel.R.dimen.w_100));
            int padding = ScreenUtils.getCorrectionPadding(context, resPadding);
            // A cap of zero or less means no limit; see the check after each add.
            int maxItemCount = block.getUiType().getMaxItemCount();
            int itemSize = block.getItems().size();
            for (int i = 0; i < itemSize; i++) {
                DisplayItem displayItem = block.getItems().get(i);
                if (displayItem == null) {
                    continue;
                }
                if (displayItem.getTarget() != null) {
                    String pkgName = displayItem.getTarget().getPkgName();
                    if (pkgName != null) {
                        // Any item with a package target sets the cap to 6 for the rest of the
                        // loop, even if that item is then skipped. For example, a UI type cap of
                        // 10 with an app item at index 2 makes the row stop at 6 added items.
                        maxItemCount = 6;
                    }
                    // Apps missing from the SdkUtils display list are dropped and do not count
                    // toward the cap.
                    if (pkgName != null && !SdkUtils.isPkgInDisplayList(pkgName)) {
                        LogUtil.logInfo(TAG, "app is not installed, don't dispay card.");
                        continue;
                    }
                }

                listRow.add(displayItem);
                // Stops once the cap is reached; for example, a cap of 4 with 7 valid items shows
                // the first 4.
                if (maxItemCount > 0 && listRow.size() >= maxItemCount) {
                    break;
                }
            }
            // The bridge wraps the ArrayObjectAdapter, and the RecyclerView receives the bridge
            // rather than the raw list.
            holder.adapter.setAdapter(listRow);
            holder.recyclerView.setAdapter(holder.adapter);
            if (holder.recyclerView instanceof HorizontalGridView) {
                HorizontalGridView horizontalGridView = (HorizontalGridView) holder.recyclerView;
                horizontalGridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
                horizontalGridView.setNumRows(1);
                horizontalGridView.setItemSpacing(0);
                horizontalGridView.setPadding(padding, 0, padding, 0);
                horizontalGridView.setClipToPadding(false);
                // Posted so that WRAP_CONTENT is applied after the current layout work; the grid
                // must have layout params by the time the task runs.
                handler.post(() -> {
                    ViewGroup.LayoutParams layoutParams = horizontalGridView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    horizontalGridView.setLayoutParams(layoutParams);
                });
            }
            // Replaced on every bind, so clicks reported through this DisplayAdapter reach the
            // holder bound through it most recently.
            adapter.setCallback(new BlockItemClickListener(this,
                    Objects.requireNonNull(adapter), holder));

            int columns = block.getUiType().getColumns();
            LogUtil.logTrace(TAG, "====>columns " + columns);
            // The item width comes from ScreenUtils for this column count and padding, and the
            // height is width divided by ratio. For example, a width of 400 with a ratio of 1.6
            // gives a height of 250; a ratio of zero or below leaves the height at 0.
            int paddingItemWidth = ScreenUtils.getWidthWithPadding(context, columns, padding);
            int height = 0;
            if (block.getUiType().getRatio() > 0) {
                height = Math.round(paddingItemWidth / block.getUiType().getRatio());
            }
            BaseBlockLayoutInfo blockLayoutInfo = new BaseBlockLayoutInfo(block.getUiType().getName()
                    , paddingItemWidth, height);
            // Stored under the UI type name, replacing any earlier entry for that name, and the
            // whole shared map is handed to the adapter.
            blockLayoutInfos.put(block.getUiType().getName(), blockLayoutInfo);
            adapter.blockLayouts = blockLayoutInfos;
        }
    }

    /**
     * recyclerView is the BlockView grid passed to the constructor, adapter is filled in by
     * initializeRowViewHolder, and the view fields are copied in createBlockViewHolder.
     */
    public static class BlockViewHolder extends BlockHolder {
        public RecyclerView recyclerView;
        public androidx.leanback.widget.ItemBridgeAdapter adapter;
        public Button searchButton;
        public TextView titleView;
        public LinearLayout verticalGridParent;
        public HorizontalGridView contentGrid;

        public BlockViewHolder(View view, RecyclerView recyclerView,
                        BlockPresenter2 presenter, GestureTouchListener touchListener) {
            super(view);
            this.recyclerView = recyclerView;
        }
    }

    @Override
    public void clearBlockHolder(BlockHolder vh) {
        super.clearBlockHolder(vh);
        // The RecyclerView is detached first and the bridge is emptied after, so a recycled holder
        // shows nothing until bindBlock installs a new list.
        if (vh instanceof BlockViewHolder) {
            BlockViewHolder holder = (BlockViewHolder) vh;
            holder.recyclerView.setAdapter(null);
            holder.adapter.setAdapter((androidx.leanback.widget.ObjectAdapter) null);
        }
    }

}
