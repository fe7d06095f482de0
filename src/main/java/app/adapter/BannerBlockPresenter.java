/*
 * Lays out a block as a banner made of its first three items, above a horizontal grid that holds
 * at most four more items (indices 3 to 6). The base onCreateViewHolder calls
 * createBlockViewHolder, which inflates the layout and finds both views. It then calls
 * initializeRowViewHolder, which gives the holder one bridge adapter per view. bindBlock checks
 * the item and holder types and the item count, and runs the base bind with an untitled Row. It
 * then sizes the two shared presenters and fills one adapter for each view. rootView and both
 * presenters belong to the presenter, not the holder, so every row bound by it shares them.
 */
package app.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.blur.ScreenUtils;
import app.blur.LogUtil;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;
import com.huawei.belnevex.launcher.view.BannerLayout;
import com.huawei.belnevex.launcher.view.BlockHorizontalGridView;

import java.util.List;

public class BannerBlockPresenter extends BaseBlockPresenter {
    // 'tag' name
    public static final String TAG = "Q";

    /**
     * Presenter for the banner items. Every bind resets its base size from dimension resources,
     * and all holders share it.
     */
    public DiKPresenter upperLayout = new DiKPresenter();

    /**
     * Presenter for the lower grid items. Every bind resets its base size from the 4-column width
     * and the block ratio, so the last bind's size applies to all rows.
     */
    public DiKPresenter lowerLayout = new DiKPresenter();

    /**
     * Main-looper handler. The selection reset is posted through it so it runs after bindBlock has
     * returned and the adapters are attached.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Parent group of the most recently created holder. bindBlock reads resources from it, so a
     * holder must be created before any bind.
     */
    public View rootView;

    @Override
    public void initializeRowViewHolder(BaseBlockPresenter.BlockHolder viewHolder) {
        super.initializeRowViewHolder(viewHolder);
        if (viewHolder instanceof BannerBlockHolder) {
            BannerBlockHolder holder = (BannerBlockHolder) viewHolder;
            holder.gridAdapter = new ItemBridgeAdapter();
            holder.bannerAdapter = new ItemBridgeAdapter();
        }
    }

    @Override
    public BaseBlockPresenter.BlockHolder createBlockViewHolder(ViewGroup viewGroup) {
        // Remembered so bindBlock can resolve the banner dimensions later.
        rootView = viewGroup;

        View view = View.inflate(rootView.getContext(), R.layout.block_a2_style_horizontal, null);
        BannerLayout bannerLayout = view.findViewById(R.id.block_content_up);
        BlockHorizontalGridView bottomGridView = view.findViewById(R.id.block_content_down);
        // The bridge adapters are not set here; initializeRowViewHolder creates them right after
        // this call.
        return new BannerBlockHolder(view, bannerLayout, bottomGridView, null);
    }

    @Override
    public void clearBlockHolder(BaseBlockPresenter.BlockHolder holder) {
        super.clearBlockHolder(holder);
        if (holder instanceof BannerBlockHolder) {
            BannerBlockHolder bHolder = (BannerBlockHolder) holder;
            bHolder.gridView.setAdapter(null);
        }
    }

    @Override
    public void bindBlock(BaseBlockPresenter.BlockHolder viewHolder, Object item) {
        if (!(item instanceof Block)) {
            LogUtil.logInfo(TAG, "cast block error");
            return;
        }

        final Block block = (Block) item;
        if (!(viewHolder instanceof BannerBlockHolder)) {
            LogUtil.logInfo(TAG, "cast viewHolder error");
            return;
        }

        // Fewer than three items means the banner cannot be filled, so nothing is bound, not even
        // the base row state.
        if (block.getItems().size() < 3) {
            LogUtil.logInfo(TAG, "the first row item count is not enough");
            return;
        }

        BannerBlockHolder holder = (BannerBlockHolder) viewHolder;
        // The base bind ignores anything that is not a Row, so it gets a fresh row object instead
        // of the Block.
        super.bindBlock(holder, new Row(new HeaderItem(0L, "")));

        BlockHorizontalGridView horizontalGridView = holder.gridView;
        if (horizontalGridView == null) {
            LogUtil.logInfo(TAG, "horizontalGridView is null");
            return;
        }
        // Removes the child views a recycled holder still holds before new adapters replace them.
        horizontalGridView.removeAllViews();
        // Deferred so that position 0 is selected on the new adapter set further down, not on the
        // old one.
        handler.post(() -> {
            horizontalGridView.setSelectedPosition(0);
        });
        horizontalGridView.setItemSpacing(0);
        // The same corrected padding goes on both sides. Turning off clipToPadding lets items
        // scroll into the padded area.
        int padding = ScreenUtils.getW100CorrectionPadding(AppEnvironment.appContext);
        horizontalGridView.setPadding(padding, 0, padding, 0);
        horizontalGridView.setClipToPadding(false);

        Block.UiType uiType = block.getUiType();
        if (uiType == null) {
            LogUtil.logInfo(TAG, "uiType is null");
            return;
        }

        float blockRatio = uiType.getRatio();
        // A ratio at or near zero falls back to 1, which avoids dividing by zero. For example, a
        // ratio of 0 gives baseH equal to baseW.
        if (Math.abs(blockRatio) <= 1e-6f) {
            blockRatio = 1f;
        }
        final int visibleCols = 4;
        final int baseW = ScreenUtils.getWidthByVisibleCols(AppEnvironment.appContext,
                visibleCols);
        // Height comes from the width and the ratio, truncated. For example, baseW 400 with ratio
        // 1.5 gives 266.
        final int baseH = (int) (baseW / blockRatio);

        // items 3 to 6 fill the lower grid
        androidx.leanback.widget.ArrayObjectAdapter bottomAdapter = new androidx.leanback.widget.ArrayObjectAdapter(lowerLayout);
        List<DisplayItem> displayItems = block.getItems();
        if (displayItems.size() < 3) {
            LogUtil.logInfo(TAG, "displayItems is too small");
        } else {
            // Caps the loop end at index 7, so only indices 3 to 6 are used. For example, 5 items
            // give the grid items 3 and 4; 10 items give items 3 to 6.
            int displayItemCount = displayItems.size() < 7 ? displayItems.size() : 7;
            for (int i = 3; i < displayItemCount; i++) {
                DisplayItem displayItem = displayItems.get(i);
                // Items that are null or have no UI type are skipped, so the grid may show fewer
                // than four cards.
                if (displayItem == null || displayItem.getUiType() == null) {
                    continue;
                }
                bottomAdapter.add(displayItem);
            }

            // The size is set on the shared presenter before the adapter is attached, so new cards
            // are created at this size.
            lowerLayout.setBaseSize(baseW, baseH);
            holder.gridAdapter.setAdapter(bottomAdapter);
            holder.gridView.setAdapter(holder.gridAdapter);
        }

        // the first three items fill the banner
        int width = rootView.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_918);
        int height = rootView.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_306);
        upperLayout.setBaseSize(width, height);
        androidx.leanback.widget.ArrayObjectAdapter topAdapter = new androidx.leanback.widget.ArrayObjectAdapter(upperLayout);
        List<DisplayItem> militaryItems = block.getItems();
        if (militaryItems.size() < 3) {
            LogUtil.logInfo(TAG, "displayItems is too small");
            return;
        }

        for (int i = 0; i < 3; i++) {
            DisplayItem militaryItem = militaryItems.get(i);
            if (militaryItem == null || militaryItem.getUiType() == null) {
                continue;
            }
            // Clears the title on the block's own DisplayItem objects, so the change stays on
            // those items after this bind.
            militaryItem.setTitle("");
            topAdapter.add(militaryItem);
        }

        // Chain: topAdapter feeds the bridge adapter, which feeds the banner layout.
        holder.bannerAdapter.setAdapter(topAdapter);
        holder.bannerView.setAdapter(holder.bannerAdapter);
    }

    /**
     * Holder for a banner plus a grid. Both adapters are filled in by initializeRowViewHolder, and
     * the stub argument is ignored.
     */
    private static class BannerBlockHolder extends BlockHolder {
        public BannerLayout bannerView;

        public ItemBridgeAdapter bannerAdapter;

        public ItemBridgeAdapter gridAdapter;

        public BlockHorizontalGridView gridView;

        public BannerBlockHolder(View view, BannerLayout bannerView, BlockHorizontalGridView gridView, PresenterStubThree stub) {
            super(view);
            this.bannerView = bannerView;
            this.gridView = gridView;
        }
    }
}
