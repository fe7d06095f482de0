/*
 * Forwards every RecyclerView scroll state change, without filtering, to
 * CallLogFragment.dispatchScrollStateChanged along with the owning fragment.
 */
package app.calllog.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ListScrollStateListener extends RecyclerView.OnScrollListener {
    public final CallLogFragment owner;

    public ListScrollStateListener(CallLogFragment callLogFragment) {
        this.owner = callLogFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        CallLogFragment.dispatchScrollStateChanged(this.owner, newState);
    }
}
