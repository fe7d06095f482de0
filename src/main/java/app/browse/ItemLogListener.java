/*
 * Child-selection listener for the headers grid. It traces the selected view holder, position and
 * sub-position under HeadersFragment.TAG, then passes the same arguments to the owner's
 * onItemSelected.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.LogUtil;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

public class ItemLogListener extends OnChildViewHolderSelectedListener {
    public final HeadersFragment owner;

    public ItemLogListener(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
        LogUtil.logTrace(HeadersFragment.TAG, "view " + viewHolder + " position is " + position + " sub " + subPosition);
        this.owner.onItemSelected(recyclerView, viewHolder, position, subPosition);
    }
}
