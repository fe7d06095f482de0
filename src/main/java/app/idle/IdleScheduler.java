/*
 * Registers an IdleTrigger on the running thread's Looper queue, so each idle period there sends a
 * delayed message to the stored handler.
 */
package app.idle;

import android.os.Handler;
import android.os.Looper;

public final class IdleScheduler implements Runnable {
  public final Handler handler;

  public IdleScheduler(Handler handler) {
    this.handler = handler;
  }

  @Override public void run() {
    Looper.myQueue().addIdleHandler(new IdleTrigger(this));
  }

}
