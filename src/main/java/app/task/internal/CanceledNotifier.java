/*
 * Runnable queued by CancelAwareListener; holding the owner's lock, it calls onCanceled unless
 * cancel() has already cleared the listener.
 */
package app.task.internal;

public final class CanceledNotifier implements Runnable {

    @Override
    public final void run() {
        synchronized(owner.lock) {
            if (owner.listener != null) {
                owner.listener.onCanceled();
            }
        }
    }

    public CanceledNotifier(CancelAwareListener owner) {
        this.owner = owner;
    }


    public final CancelAwareListener owner;
}
