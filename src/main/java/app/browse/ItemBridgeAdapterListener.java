/*
 * Rows-list adapter listener that does RowsFragment's own row bookkeeping, then forwards each
 * event to the fragment's item bridge listener when one is set. On create it installs a
 * RowSelectAnimator as the holder's extra object and marks the row deselected. On detach or unbind
 * the row is deselected, and detaching the selected holder also clears the fragment's selection.
 * Attach calls only RowsFragment.onRowAttachedFor and is not forwarded.
 */
package app.browse;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import app.blur.LogUtil;

public class ItemBridgeAdapterListener extends ItemBridgeAdapter.AdapterListener {
    public final RowsFragment controller;

    public ItemBridgeAdapterListener(RowsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onAddPresenter(Presenter item, int position) {
        if (RowsFragment.getItemBridge(controller) != null) {
            RowsFragment.getItemBridge(controller)
                        .onAddPresenter(item, position);
        }
    }

    @Override
    public void onBind(ItemBridgeAdapter.ViewHolder itemViewHolder) {
        LogUtil.logWarning(RowsFragment.TAG, "onbind");
        if (RowsFragment.getItemBridge(controller) != null) {
            RowsFragment.getItemBridge(controller)
                        .onBind(itemViewHolder);
        }
    }

    @Override
    public void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
        // A null holder throws, because the extra object and the deselect below both need it.
        if (viewHolder == null) {
            throw new IllegalArgumentException("view holder is null.");
        }
        // The grid reference is refreshed on every create, and child clipping is turned off so
        // that rows may draw past their bounds.
        controller.verticalGridView = controller.getGridView();
        if (controller.verticalGridView != null) {
            controller.verticalGridView.setClipChildren(false);
        }
        // The suppress flag is set before the first deselect call on the new holder.
        RowsFragment.setSuppressCallbacks(controller,true);
        // The row select listener is installed before the row is marked deselected.
        viewHolder.setExtraObject(controller.new RowSelectAnimator(viewHolder));
        RowsFragment.setRowSelected(viewHolder, false, true);
        if (RowsFragment.getItemBridge(controller) != null) {
            RowsFragment.getItemBridge(controller)
                        .onCreate(viewHolder);
        }
    }

    @Override
    public void onDetachedFromWindow(ItemBridgeAdapter.ViewHolder viewHolder) {
        LogUtil.logWarning(RowsFragment.TAG, "detached");
        // Only the currently selected holder clears the selection. It is deselected before the
        // fragment's reference to it is set to null.
        if (RowsFragment.getSelectedViewHolder(controller) != null
                && RowsFragment.getSelectedViewHolder(controller).equals(viewHolder)) {
            RowsFragment.setRowSelected(RowsFragment.getSelectedViewHolder(controller), false, true);
            RowsFragment.setSelectedViewHolder(controller, (ItemBridgeAdapter.ViewHolder) null);
        }
        if (RowsFragment.getItemBridge(controller) != null) {
            RowsFragment.getItemBridge(controller)
                        .onDetachedFromWindow(viewHolder);
        }
    }

    @Override
    public void onUnbind(ItemBridgeAdapter.ViewHolder viewHolder) {
        LogUtil.logWarning(RowsFragment.TAG, "onunbind");
        // Deselecting before forwarding means the bridge listener always sees an unselected row on
        // unbind.
        RowsFragment.setRowSelected(viewHolder, false, true);
        if (RowsFragment.getItemBridge(controller) != null) {
            RowsFragment.getItemBridge(controller)
                        .onUnbind(viewHolder);
        }
    }

    @Override
    public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) {
        RowsFragment.onRowAttachedFor(controller, holder);
    }
}
