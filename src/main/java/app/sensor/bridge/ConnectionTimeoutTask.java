/*
 * Fires when waiting for a connection takes too long. It cancels and clears the shared timer, then
 * detaches ControlHub.server before reporting the failure, so a later terminate finds null and
 * does not report again.
 */
package app.sensor.bridge;

import app.dorvotix.link.Session;

import java.util.Timer;
import java.util.TimerTask;

public final class ConnectionTimeoutTask extends TimerTask
{
  @Override
  public void run()
  {
    Timer timer = ControlHub.timeoutTimer;
    if (timer != null)
    {
      timer.cancel();
      ControlHub.timeoutTimer = null;
    }
    Session session = ControlHub.server;
    if (session != null)
    {
      ControlHub.server = null;
      session.notifyConnectionFailure(" wait connection time out ! ");
    }
  }
}
