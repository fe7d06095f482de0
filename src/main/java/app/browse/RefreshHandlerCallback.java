/*
 * Handler callback that refreshes HeadersFragment's header adapter when a message arrives. It acts
 * only when detectIndentationOccurredFor holds and an adapter exists, and returns false.
 */
package app.browse;

import android.os.Handler;
import android.os.Message;

public class RefreshHandlerCallback implements Handler.Callback {
    public final HeadersFragment owner;

    public RefreshHandlerCallback(HeadersFragment headersFragment) {
        this.owner = headersFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (HeadersFragment.detectIndentationOccurredFor(this.owner) && HeadersFragment.getHeaderAdapter(this.owner) != null) {
            if (HeadersFragment.getHeadersGridView(this.owner).isInLayout() || HeadersFragment.getHeadersGridView(this.owner).isComputingLayout()) {
                // RecyclerView does not allow a data-change notification during layout, so the
                // message is re-posted every 100 ms until layout finishes.
                HeadersFragment.getHandler(this.owner).sendEmptyMessageDelayed(0, 100);
            } else {
                HeadersFragment.getHeaderAdapter(this.owner).notifyDataSetChanged();
            }
        }
        return false;
    }
}
