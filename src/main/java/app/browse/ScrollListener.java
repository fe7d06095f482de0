/*
 * Scroll listener for the headers grid that schedules adapter refreshes through message 0 on the
 * owner's handler. When scrolling reaches the idle state (0), it refreshes at once, provided
 * detectIndentationOccurredFor holds and an adapter exists.
 */
package app.browse;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public final HeadersFragment owner;

    public ScrollListener(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 0 && HeadersFragment.detectIndentationOccurredFor(this.owner) && HeadersFragment.getHeaderAdapter(this.owner) != null) {
            HeadersFragment.notifyAdapterChanged(this.owner);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Removing the message first leaves a single pending one, so continuous scrolling keeps
        // pushing the 100 ms refresh back.
        HeadersFragment.getHandler(this.owner).removeMessages(0);
        HeadersFragment.getHandler(this.owner).sendEmptyMessageDelayed(0, 100L);
    }
}
