/*
 * Receives callbacks for every sensor that SensorController registers. While
 * accelerometerAvailable is set, each reading goes straight into sensorSink together with its
 * remapped copy. Otherwise SensorController.handleSensorEvent handles it so orientation can be
 * computed. Accuracy changes are ignored.
 */
package app.sensor.bridge;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorListener
        implements SensorEventListener
{
    public final SensorController sensorController;

    public SensorListener(SensorController controller)
    {
        sensorController = controller;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }

        if (sensorController.accelerometerAvailable)
            sensorController.sensorSink.onSensorEvent(event.sensor.getType(), event.timestamp, event.values, sensorController.remapAxes(event.sensor.getType(), event.values));
        else
            sensorController.handleSensorEvent(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
