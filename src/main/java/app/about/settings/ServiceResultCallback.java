/*
 * Counts completed results for the fragment under the shared AboutFragment.lock. When the count
 * after this result equals this callback's id, it re-queues message 2 on the fragment's handler.
 */
package app.about.settings;

import app.device.callback.ResultCallback;

public class ServiceResultCallback implements ResultCallback {
    public final AboutFragment parent;
    public final int id;

    public ServiceResultCallback(AboutFragment fragment, int requestId) {
        this.parent = fragment;
        this.id = requestId;
    }

    @Override
    public void onResult(int result, String errMsg, Object obj) {
        synchronized (AboutFragment.lock) {
            // The increment and the compare share one lock, so two results cannot both see the
            // same count. If the count starts at 0 and id is 3, only the third arriving result
            // posts the message.
            AboutFragment.getAndIncrementPendingCount(parent);
            if ((AboutFragment.getPendingCount(parent) == id) && (AboutFragment.getHandler(parent) != null)) {
                // Removing first keeps this call from stacking a duplicate message 2 in the queue.
                AboutFragment.getHandler(parent).removeMessages(2);
                AboutFragment.getHandler(parent).sendEmptyMessage(2);
            }
        }
    }
}
