/*
 * Runnable posted by CompleteListenerRelay; holding the relay's lock, it passes the finished task
 * to the listener unless cancel() has cleared it.
 */
package app.task.internal;

import app.task.Task;

public final class CompleteNotifier implements Runnable {

    @Override
    public final void run() {
        synchronized(owner.lock) {
            if (owner.listener != null) {
                owner.listener.onComplete(task);
            }
        }
    }

    public CompleteNotifier(CompleteListenerRelay owner, Task task) {
        this.owner = owner;
        this.task = task;
    }


    public final CompleteListenerRelay owner;
    public final Task task;
}
