/*
 * Runnable posted by SuccessListenerRelay; holding the relay's lock, it hands task.getResult() to
 * the listener, which does not throw because only successful tasks are relayed.
 */
package app.task.internal;

import app.task.Task;

public final class SuccessNotifier implements Runnable {

    @Override
    public final void run() {
        synchronized(owner.lock) {
            if (owner.listener != null) {
                owner.listener.onSuccess(task.getResult());
            }
        }
    }

    public SuccessNotifier(SuccessListenerRelay owner, Task task) {
        this.owner = owner;
        this.task = task;
    }


    public final SuccessListenerRelay owner;
    public final Task task;
}
