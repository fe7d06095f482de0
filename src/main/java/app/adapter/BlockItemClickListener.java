/*
 * Forwards each item passed to bind, with its card view holder, to the owning block holder's
 * callback, cast to MainFragment.ItemClickListener; BlockPresenter2 installs one of these as the
 * DisplayAdapter callback on every bind.
 */
package app.adapter;

import app.browse.MainFragment;

import com.huawei.belnevex.launcher.data.entity.DisplayItem;

public class BlockItemClickListener extends DisplayAdapter.ItemBinder {
    public final BlockPresenter2.BlockViewHolder holder;

    public BlockItemClickListener(BlockPresenter2 presenter, DisplayAdapter adapter,
                           BlockPresenter2.BlockViewHolder holder) {
        // ItemBinder is an inner class of DisplayAdapter, so the enclosing adapter instance has to
        // be supplied through this qualified super call.
        adapter.super();
        this.holder = holder;
    }

    @Override
    public void bind(androidx.leanback.widget.Presenter.ViewHolder itemViewHolder, DisplayItem item) {
        ((MainFragment.ItemClickListener) holder.callback).onItemClicked(itemViewHolder, item, holder, null);
    }
}
