/*
 * Runnable posted by FailureListenerRelay; holding the relay's lock, it passes task.getException()
 * to the listener unless cancel() has already cleared it.
 */
package app.task.internal;

import app.task.Task;

public final class FailureNotifier implements Runnable {

    @Override
    public final void run() {
        synchronized(owner.lock) {
            if (owner.listener != null) {
                owner.listener.onFailure(task.getException());
            }
        }
    }

    public FailureNotifier(FailureListenerRelay owner, Task task) {
        this.owner = owner;
        this.task = task;
    }


    public final FailureListenerRelay owner;
    public final Task task;
}
