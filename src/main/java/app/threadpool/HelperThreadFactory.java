/*
 * Supplies ThreadPoolHelper's general executor with plain threads named by a fixed prefix plus a
 * counter starting at 0, with no uncaught-exception handler installed, unlike
 * MaxPriorityThreadFactory.
 */
package app.threadpool;

import app.log.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class HelperThreadFactory implements ThreadFactory {
  public final AtomicInteger counter = new AtomicInteger();

  @Override
  public Thread newThread(Runnable runnable) {
    StringBuilder result = Helpers.newBuilderOf("ThreadPoolHelperPool-thread-");
    result.append(counter.getAndIncrement());
    return new Thread(runnable, result.toString());
  }
}
