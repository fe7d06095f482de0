/*
 * Creates the threads for ThreadPoolHelper's fixed-size second executor, named with their own
 * prefix and a counter from 0.
 */
package app.threadpool;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory for the max-priority pool.
 *
 */
public final class MaxPriorityThreadFactory implements ThreadFactory {
  public final AtomicInteger counter = new AtomicInteger();

  @Override
  public Thread newThread(Runnable runnable) {
    String thread_name = "ThreadPoolHelperPool-max-priority-thread-";
    StringBuilder result = Helpers.newBuilderOf(thread_name);

    result.append(counter.getAndIncrement());
    Thread thread = new Thread(runnable, result.toString());
    // ThreadErrorHandler logs a task's uncaught throwable, then passes it to the thread group so
    // the default handling still follows.
    thread.setUncaughtExceptionHandler(new ThreadErrorHandler(this));
    return thread;
  }
}
