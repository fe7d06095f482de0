/*
 * Shows every usable item of a block in one horizontal grid sized for six columns across the host
 * width. createBlockViewHolder makes a HorizontalGridView that serves as both the row view and the
 * grid. initializeRowViewHolder adds a bridge adapter. bindBlock runs the base bind with an
 * untitled Row, resets the grid, sizes the shared item presenter and attaches a new adapter. The
 * item presenter is created lazily as a StyleCardProvider and is shared by every row this
 * presenter binds.
 */
package app.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;

import androidx.leanback.widget.Row;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.data.entity.Block;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

public class GridBlockPresenter extends BaseBlockPresenter {
    // 'tag' name
    public static final String TAG = "Ka";

    /**
     * Parent of the most recently created holder. bindBlock reads its width and resources, so a
     * holder must be created before any bind.
     */
    public View hostView;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared item presenter. Each bind overwrites its base size, so the last bind decides the size
     * for every row.
     */
    public DisplayAdapter itemPresenter;

    @Override
    public void initializeRowViewHolder(BaseBlockPresenter.BlockHolder viewHolder) {
        super.initializeRowViewHolder(viewHolder);
        if (viewHolder instanceof GridBlockHolder) {
            GridBlockHolder holder = (GridBlockHolder) viewHolder;
            holder.adapter = new ItemBridgeAdapter();
        }
    }

    @Override
    public BaseBlockPresenter.BlockHolder createBlockViewHolder(ViewGroup parent) {
        hostView = parent;
        HorizontalGridView gridView = new HorizontalGridView(parent.getContext());
        // The same grid object is passed as the holder view and as the grid field.
        return new GridBlockHolder(gridView, gridView);
    }

    @Override
    public void clearBlockHolder(BaseBlockPresenter.BlockHolder holder) {
        super.clearBlockHolder(holder);
        if (holder instanceof GridBlockHolder) {
            GridBlockHolder gridHolder = (GridBlockHolder) holder;
            gridHolder.gridView.setAdapter(null);
        }
    }

    @Override
    public void bindBlock(BaseBlockPresenter.BlockHolder viewHolder, Object item) {
        if (!(item instanceof Block) || (!(viewHolder instanceof GridBlockHolder))) {
            return;
        }
        GridBlockHolder holder = (GridBlockHolder) viewHolder;
        // The base bind accepts only a Row, so a fresh row object is passed instead of the Block.
        super.bindBlock(holder, new Row(new HeaderItem(0L, "")));

        HorizontalGridView gridView = holder.gridView;
        // Removes the old children of a recycled grid before the new adapter is attached.
        gridView.removeAllViews();

        if (itemPresenter == null) {
            // Created on first bind only; later binds reuse the same instance.
            itemPresenter = new StyleCardProvider();
        }
        gridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);

        // Posted so that position 0 is selected after the new adapter is in place.
        handler.post(() -> {
            gridView.setSelectedPosition(0);
        });
        gridView.setItemSpacing(0);
        int itemWidth;
        int indicatorWidth = (int) hostView.getResources().getDimension(com.huawei.belderel.R.dimen.w_100);
        gridView.setPadding(indicatorWidth, 0, indicatorWidth, 0);
        gridView.setClipToPadding(false);
        androidx.leanback.widget.ArrayObjectAdapter adapter = new androidx.leanback.widget.ArrayObjectAdapter(itemPresenter);
        int interval = hostView.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.w_32);
        // six columns share the width left between the side paddings
        itemWidth = (hostView.getWidth() - (2 * indicatorWidth)) / 6 - interval;
        itemPresenter.setBaseSize(itemWidth, (int) (itemWidth / 0.72f));
        Block block = (Block) item;
        // A null or empty item list stops the bind after the padding and sizing, without attaching
        // an adapter.
        if (block.getItems() == null || block.getItems().isEmpty()) {
            LogUtil.logInfo(TAG, "====> block size is error!");
            return;
        }
        for (DisplayItem displayItem : block.getItems()) {
            // Items that are null or have no UI type are skipped.
            if (displayItem == null || displayItem.getUiType() == null) {
                continue;
            }
            adapter.add(displayItem);
        }
        holder.adapter.setAdapter(adapter);
        holder.gridView.setAdapter(holder.adapter);
    }

    static class GridBlockHolder extends BlockHolder {
        public ItemBridgeAdapter adapter;

        public HorizontalGridView gridView;

        public GridBlockHolder(View view, HorizontalGridView gridView) {
            super(view);
            this.gridView = gridView;
        }
    }
}
