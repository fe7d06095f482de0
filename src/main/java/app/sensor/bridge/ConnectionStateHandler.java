/*
 * Turns session start and stop into mode changes. Both cancel and clear the shared connection
 * timeout timer in ControlHub, then report 0 on start or 1 on stop to the ModeListener, if one is
 * set.
 */
package app.sensor.bridge;

import app.dorvotix.link.MessageHandler;

public class ConnectionStateHandler extends MessageHandler
{
  public void handleMessage(String message)
  {
  }

  public void start(int mode)
  {
    if (ControlHub.timeoutTimer != null)
    {
      ControlHub.timeoutTimer.cancel();
      ControlHub.timeoutTimer = null;
    }
    if (ControlHub.modeListener != null)
      ControlHub.modeListener.onModeChanged(0);
  }

  public void stop()
  {
    if (ControlHub.timeoutTimer != null)
    {
      ControlHub.timeoutTimer.cancel();
      ControlHub.timeoutTimer = null;
    }
    if (ControlHub.modeListener != null)
      ControlHub.modeListener.onModeChanged(1);
  }
}
