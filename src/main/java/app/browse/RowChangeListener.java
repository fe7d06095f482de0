package app.browse;

import support.tv.widget.BridgeAdapter;

/**
 * Relays creation and binding of each item holder to the fragment's static dispatch helpers.
 */
public class RowChangeListener extends BridgeAdapter.AdapterCallback {
    public final HeadersFragment owner;

    public RowChangeListener(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public void onItemCreated(BridgeAdapter.ItemHolder itemHolder) {
        HeadersFragment.dispatchItemCreated(this.owner, itemHolder);
    }

    @Override
    public void onItemBound(BridgeAdapter.ItemHolder itemHolder) {
        HeadersFragment.dispatchItemBound(this.owner, itemHolder);
    }
}
