/*
 * Holds the app-wide connection objects as static fields. The touch dispatcher and mouse
 * controller are built lazily from whatever server and context are set at first use, so those must
 * be assigned first. terminate detaches and notifies the server and drops the controllers, so the
 * next getters build fresh ones.
 */
package app.sensor.bridge;

import android.content.Context;

import app.log.Helpers;

import java.util.Timer;

public class ControlHub
{
  public static Context context;
  public static MouseController mouseController;
  public static Timer timeoutTimer;
  public static ConnectionServer server;
  public static ModeListener modeListener;
  public static PointerTouchController touchServer;
  public static TouchDispatcher touchDispatcher;
  public static SensorController sensorController;

  public static void terminate()
  {
    ConnectionServer session = server;
    server = null;
    if (session != null)
    {
      session.notifyConnectionFailure(" user terminate ");
    }
    touchServer = null;
    mouseController = null;
    sensorController = null;
    touchDispatcher = null;
  }

  public static TouchDispatcher getTouchDispatcher()
  {
    if (touchDispatcher == null)
      touchDispatcher = new TouchDispatcher(server, context);
    return touchDispatcher;
  }

  public static MouseController getMouseController()
  {
    if (mouseController == null)
      mouseController = new MouseController(server, context, getTouchDispatcher());
    return mouseController;
  }

  public static void setSensorRotation(int rotation)
  {
    if (sensorController == null)
      return;
    sensorController.rotation = rotation;
    // Has an effect only when a sensor controller exists. remapAxes handles rotations 1 to 3 and
    // returns null for any other value.
    Helpers.concatIntB("new sensor rotation setting: ", rotation);
  }
}
