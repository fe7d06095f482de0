/*
 * Runs a callable and completes the source's task with the value it returns, or with the exception
 * it throws.
 */
package app.task.internal;

import app.task.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableRunner implements Runnable {
    public final TaskCompletionSource task;
    public final Callable callable;

    public CallableRunner(TaskFactory factory, TaskCompletionSource source, Callable callable) {
        this.task = source;
        this.callable = callable;
    }

    public final void run() {
        try {
            TaskCompletionSource source = this.task;
            Object result = this.callable.call();
            source.task.setResult(result);
        } catch (Exception exc) {
            this.task.task.setException(exc);
        }
    }
}
