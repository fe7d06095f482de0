/*
 * Relays clicks: bind calls onItemClicked on the row holder's callback, cast to
 * MainFragment.ItemClickListener, with the item holder, the item, the row holder and null.
 */
package app.adapter;

import androidx.leanback.widget.Presenter;

import app.browse.MainFragment;

import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * Passes item clicks on to the listener of the row holder.
 */
public class ItemClickForwarder extends DisplayAdapter.ItemBinder {
    public final BaseBlockPresenter.BlockHolder holder;

    public ItemClickForwarder(BlockBPresenter blockPresenter, DiKPresenter dikPresenter, BaseBlockPresenter.BlockHolder holder) {
        // ItemBinder is an inner class of DisplayAdapter, so the DiKPresenter is passed as its
        // enclosing instance.
        dikPresenter.super();
        this.holder = holder;
    }

    @Override
    public void bind(Presenter.ViewHolder vh, DisplayItem displayItemObject) {
        BaseBlockPresenter.BlockHolder rowViewHolder = holder;
        ((MainFragment.ItemClickListener) rowViewHolder.callback).onItemClicked(vh,displayItemObject,rowViewHolder,null);
    }
}
