/*
 * Timer task that sends the controller's shared SensorMessage through its session on each tick.
 */
package app.sensor.bridge;

import java.util.TimerTask;

public class SensorPollTask extends TimerTask
{
  public final SensorController sensorController;

  public SensorPollTask(SensorController controller)
  {
    sensorController = controller;
  }

  @Override
  public void run()
  {
    sensorController.eventSink.send(sensorController.sensorSink);
  }
}
