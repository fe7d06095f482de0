/*
 * Creates plain worker threads for the common pool's executor, each named with a fixed prefix
 * followed by a per-factory sequence number.
 */
package app.commonpool;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory for the common thread pool.
 *
 */
public final class CommonThreadFactory implements ThreadFactory {
  public final AtomicInteger counter = new AtomicInteger();

  @Override
  public Thread newThread(Runnable runnable) {
    String thread_name = "CommonPoolThreadPool-thread-";
    StringBuilder result = Helpers.newBuilderOf(thread_name);
    // getAndIncrement returns the value before incrementing, so numbering starts at 0 and stays
    // unique under concurrent calls.
    result.append(counter.getAndIncrement());
    Thread thread = new Thread(runnable, result.toString());
    return thread;
  }
}
