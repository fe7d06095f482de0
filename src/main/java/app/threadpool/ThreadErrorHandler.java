package app.threadpool;

import app.log2.Logger;

/**
 * Installed on each max-priority thread; a task's uncaught throwable ends that worker after this
 * logs it and hands it on to the thread group, and so to the process crash handler.
 */
public class ThreadErrorHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Creates an un-caught exception listener.
   *
   * @param maxPriorityThreadFactory Thread factory.
   */
  public ThreadErrorHandler(MaxPriorityThreadFactory maxPriorityThreadFactory) {
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    Logger.warn(true, ThreadPoolHelper.tag, "thread error: ", e);
    t.getThreadGroup().uncaughtException(t, e);
  }
}
