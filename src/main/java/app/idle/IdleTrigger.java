package app.idle;

import android.os.MessageQueue;

/**
 * When the handler shares this looper, every delivery leads to another idle pass, so posting never
 * stops on its own.
 */
public class IdleTrigger implements MessageQueue.IdleHandler {
  public final IdleScheduler scheduler;

  public IdleTrigger(IdleScheduler scheduler) {
    this.scheduler = scheduler;
  }

  // Each time the queue goes idle, post an empty message one second later; stays registered.
  @Override public boolean queueIdle() {
    scheduler.handler.sendMessageDelayed(scheduler.handler.obtainMessage(), 1000);
    return true;
  }

}
