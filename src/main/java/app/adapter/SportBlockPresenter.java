/*
 * Presents a titled block as a horizontal row, choosing each item's presenter through an
 * ItemPresenterSelector. createBlockViewHolder inflates a BlockView and finds its recycler.
 * bindBlock records the holder in a static map by column id and binds a base Row carrying the
 * block title so the header shows. It then styles the header text, puts "more" items first, gives
 * every DisplayAdapter among the selector's presenters the same base size, and attaches the
 * adapter. clearBlockHolder removes the holder from the map and detaches the item adapter.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;

import app.blur.FontCache;
import app.blur.LogUtil;
import app.blur.ScreenUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.BlockView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportBlockPresenter extends BaseBlockPresenter {
    // 'tag' name
    public static final String TAG = "Oa";

    /**
     * Picks a presenter per item. bindBlock sizes the DisplayAdapter instances it returns.
     */
    public ItemPresenterSelector presenterSelector = new ItemPresenterSelector();

    /**
     * Static map shared by all instances, from column id to the holder bound last for that id. A
     * later bind with the same id replaces the earlier entry.
     */
    public static Map<String, SportBlockHolder> blockHolders = new HashMap<>(16);

    public View rootView;

    public Context context;

    /**
     * Column id of the most recently bound block.
     */
    public String columnId;

    @Override
    public void initializeRowViewHolder(BaseBlockPresenter.BlockHolder viewHolder) {
        super.initializeRowViewHolder(viewHolder);
        LogUtil.logWarning(TAG, "initializeRowViewHolder");
        if (!(viewHolder instanceof SportBlockHolder)) {
            LogUtil.logInfo(TAG, "cast holder error");
            return;
        }
        SportBlockHolder holder = (SportBlockHolder) viewHolder;
        holder.adapter = new ItemBridgeAdapter();
    }

    @Override
    public BaseBlockPresenter.BlockHolder createBlockViewHolder(ViewGroup viewGroup) {
        LogUtil.logWarning(TAG, "createRowViewHolder");
        // The base onCreateViewHolder already rejects null, so only direct calls can reach this
        // throw.
        if (viewGroup == null) {
            throw new IllegalArgumentException("paren is null.");
        }
        this.rootView = viewGroup;
        this.context = viewGroup.getContext();
        BlockView blockView = new BlockView(context);
        blockView.inflateContent(R.layout.block_sport_style_horizontal);
        RecyclerView recyclerView = blockView.findViewById(R.id.block_content);
        // Lets items draw into the side padding that bindBlock sets on the recycler.
        recyclerView.setClipToPadding(false);
        return new SportBlockHolder(blockView, recyclerView, null);
    }

    @Override
    public void bindBlock(BlockHolder viewHolder, Object item) {
        if (!(item instanceof Block)) {
            LogUtil.logInfo(TAG, "cast block error");
            return;
        }

        final Block block = (Block) item;
        if (!(viewHolder instanceof SportBlockHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }


        columnId = block.getColumnId();
        SportBlockHolder sportBlockHolder = (SportBlockHolder) viewHolder;
        // Registered before any further checks, so the holder is in the map even when the
        // presenter or recycler steps below bail out.
        blockHolders.put(columnId, sportBlockHolder);
        String title = ((Block) item).getTitle();
        // Unlike the other block presenters, the Row carries the block title, so hasTitle and
        // header visibility follow the title.
        super.bindBlock(sportBlockHolder, new Row(new HeaderItem(0L, title)));

        if (sportBlockHolder.cardViewHolder != null) {
            final View blockTitle = sportBlockHolder.cardViewHolder.view;
            if (blockTitle instanceof ViewGroup) {
                // Only the header's first child is styled, and only when it is a TextView.
                View view = ((ViewGroup) blockTitle).getChildAt(0);
                if (view instanceof TextView) {
                    TextView title_text = (TextView) view;
                    title_text.setTypeface(FontCache.getTypeface(context, "HYQiHei-60S"));
                    title_text.setIncludeFontPadding(false);
                    title_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    title_text.setTextColor(context.getColor(R.color.white));
                    title_text.setAlpha(1.0f);
                }
            }
            final ViewParent headerParent = blockTitle.getParent();
            if (!(headerParent instanceof View)) {
                LogUtil.logInfo(TAG, "cast View error");
            } else {
                View parentView = (View) headerParent;
                // The w_120 width is corrected into a left padding for the header's parent. The
                // title itself gets a top padding of w_32.
                int width = Math.round(rootView.getResources().getDimension(com.huawei.belderel.R.dimen.w_120));
                int paddingLeft = ScreenUtils.getCorrectionPadding(context, width);
                parentView.setPadding(paddingLeft, 0, 0, 0);
                blockTitle.setPadding(0, Math.round(context.
                        getResources().getDimension(com.huawei.belderel.R.dimen.w_32)), 0, 0);
            }
        }

        androidx.leanback.widget.ArrayObjectAdapter itemsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(presenterSelector);
        itemsAdapter.clear();
        List<DisplayItem> displayItemList = block.getItems();
        if (null != displayItemList && !displayItemList.isEmpty()) {
            for (DisplayItem displayItem : displayItemList) {
                if (displayItem == null) {
                    continue;
                }
                // "more" items go to the front
                if (displayItem.isMore()) {
                    // Each "more" item is inserted at the front, so several of them end up in
                    // reverse order. For example, [A, M1, B, M2] becomes [M2, M1, A, B].
                    itemsAdapter.add(0, displayItem);
                    continue;
                }
                itemsAdapter.add(displayItem);
            }
        } else {
            LogUtil.logInfo(TAG, "displayItemList is empty");
        }

        Presenter[] presenters = presenterSelector.getPresenters();
        // With no presenters the adapter is never attached and the recycler keeps its earlier
        // content.
        if (presenters.length == 0) {
            LogUtil.logInfo(TAG, "presenters is null or size is empty");
        } else {
            float sportGridScale = 1.77f;
            Context appContext = AppEnvironment.appContext;
            final int visibleCols = 4;
            final int w100Padding = ScreenUtils.getW100CorrectionPadding(appContext);
            int baseWidth = ScreenUtils.getWidthWithPadding(appContext, visibleCols, w100Padding);
            // Height uses a fixed ratio of 1.77. For example, a base width of 400 gives 225 after
            // truncation.
            int baseHeight = (int) (baseWidth / sportGridScale);

            for (Presenter member : presenters) {
                // Only presenters that are DisplayAdapter receive the size, and all of them get
                // the same one.
                if (member instanceof DisplayAdapter) {
                    DisplayAdapter presenter = (DisplayAdapter) member;
                    presenter.setBaseSize(baseWidth, baseHeight);
                }
            }
            ItemBridgeAdapter adapter = sportBlockHolder.adapter;
            if (adapter != null) {
                adapter.setAdapter(itemsAdapter);
                RecyclerView recyclerView = sportBlockHolder.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                    int padding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
                    // The same corrected padding goes on both sides, matching the header's left
                    // inset.
                    recyclerView.setPadding(padding, 0, padding, 0);
                }
            }
        }
        RecyclerView recyclerView = sportBlockHolder.recyclerView;
        // The item-based focus scroll strategy is applied only when the recycler is a
        // HorizontalGridView.
        if (!(recyclerView instanceof HorizontalGridView)) {
            LogUtil.logInfo(TAG, "cast recyclerView error");
            return;
        }
        ((HorizontalGridView) recyclerView).setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
    }

    @Override
    public void clearBlockHolder(BaseBlockPresenter.BlockHolder viewHolder) {
        super.clearBlockHolder(viewHolder);
        LogUtil.logWarning(TAG, "onUnbindRowViewHolder");
        if (viewHolder instanceof SportBlockHolder) {
            SportBlockHolder sportBlockHolder = (SportBlockHolder) viewHolder;
            // Removes every entry whose value is this holder, whatever its key, so stale column
            // ids do not keep it.
            blockHolders.values().removeAll(Collections.singleton(sportBlockHolder));
            ItemBridgeAdapter adapter = sportBlockHolder.adapter;
            if (adapter != null) {
                adapter.setAdapter((ObjectAdapter) null);
                adapter.setAdapter((ObjectAdapter) null);
            }
        }
    }

    /**
     * Holder with a recycler and its bridge adapter. initializeRowViewHolder creates the adapter,
     * and the stub argument is ignored.
     */
    private static class SportBlockHolder extends BlockHolder {
        public ItemBridgeAdapter adapter;
        public RecyclerView recyclerView;

        public SportBlockHolder(View view, RecyclerView recyclerView, PresenterStubTwo stub) {
            super(view);
            this.recyclerView = recyclerView;
        }
    }
}
