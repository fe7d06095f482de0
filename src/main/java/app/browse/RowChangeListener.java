/*
 * Adapter listener for the headers grid. Each newly created item holder gets its click handling
 * from HeadersFragment.setupHeaderClickFor. Each bind reapplies the header style through
 * updateHeaderStyleFor, so reused holders are restyled too.
 */
package app.browse;

import androidx.leanback.widget.ItemBridgeAdapter;

public class RowChangeListener extends ItemBridgeAdapter.AdapterListener {
    public final HeadersFragment owner;

    public RowChangeListener(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public void onCreate(ItemBridgeAdapter.ViewHolder itemHolder) {
        HeadersFragment.setupHeaderClickFor(this.owner, itemHolder);
    }

    @Override
    public void onBind(ItemBridgeAdapter.ViewHolder itemHolder) {
        HeadersFragment.updateHeaderStyleFor(this.owner, itemHolder);
    }
}
