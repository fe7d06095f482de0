/*
 * Streams motion sensor readings over the session. start registers one listener for several
 * sensors and starts a 10 ms timer. Sensor callbacks update the shared SensorMessage sensorSink
 * with raw and rotation-remapped values, and the timer sends sensorSink through eventSink, so the
 * send rate does not follow the sensor rate. Without an orientation sensor, orientation is derived
 * from accelerometer and magnetic readings. stop unregisters the listener and cancels the timer,
 * which lets start run again.
 */
package app.sensor.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.dorvotix.link.MessageHandler;
import app.dorvotix.link.SensorMessage;
import app.dorvotix.link.Session;

import java.util.Timer;

public class SensorController extends MessageHandler
{
    public Context context;
    public Session eventSink;
    /**
     * pollTimer also serves as the started flag: start does nothing while it is non-null.
     */
    public Timer pollTimer = null;
    public int rotation = 0;
    public volatile boolean running = true;
    /**
     * Cleared when no orientation sensor exists. SensorListener then routes events through
     * handleSensorEvent instead of forwarding them directly.
     */
    public volatile boolean accelerometerAvailable = true;
    /**
     * hasAccelerometer/hasMagnetic record that each array has received at least one reading.
     */
    public boolean hasAccelerometer = false;
    public boolean hasMagnetic = false;
    public SensorEventListener sensorListener;
    public SensorMessage sensorSink = new SensorMessage();

    /**
     * Work arrays for computed orientation, allocated only in the fallback branch of start.
     */
    public float[] accelerometerValues;
    public float[] magneticValues;
    public float[] rotationMatrix;
    public float[] orientationAngles;


    @Override
    public void handleMessage(String message)
    {
    }

    public SensorController(Session session, Context context)
    {
        this.context = context;
        eventSink = session;
        eventSink.registerHandler(1, this);
    }

    @Override
    public void start(int mode) {
        if (!running) {
            return;
        }
        if (pollTimer != null) {
            return;
        }
        // Without a SensorManager the controller stays unstarted, and a later start can try again.
        SensorManager sensorManager = (SensorManager)context.getSystemService("sensor");
        if (sensorManager == null) {
            return;
        }

        if (sensorListener == null) {
            sensorListener = new SensorListener(this);
        }
        Sensor gyro = sensorManager.getDefaultSensor(4);

        sensorManager.registerListener(sensorListener, gyro, SensorManager.SENSOR_DELAY_FASTEST);
        Sensor acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, acc, SensorManager.SENSOR_DELAY_FASTEST);
        Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_FASTEST);

        // orientation sensor; without it orientation is computed from accelerometer and magnetic field
        Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if(orientationSensor == null){
            // The arrays are allocated before accelerometerAvailable is cleared. Otherwise the
            // accelerometer registered above could send events into handleSensorEvent before the
            // arrays exist.
            accelerometerValues = new float[3];
            magneticValues = new float[3];
            rotationMatrix = new float[9];
            orientationAngles = new float[3];
            accelerometerAvailable = false;

            Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(sensorListener, mag, SensorManager.SENSOR_DELAY_FASTEST);
        }else {
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        SensorPollTask timerTask = new SensorPollTask(this);
        pollTimer = new Timer();
        // First send after 10 ms, then every 10 ms at a fixed rate.
        pollTimer.scheduleAtFixedRate(timerTask, 10L, 10L);
    }

    public final void computeOrientation(SensorEvent event)
    {
        // The rotation matrix needs both readings, so nothing is sent until each sensor has
        // reported once.
        if (!hasAccelerometer || !hasMagnetic) {
            return;
        }
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        for (int i = 0; i < orientationAngles.length; i++) {
            // getOrientation yields azimuth, pitch and roll in radians; they are converted to
            // degrees in place, so 1.5708 becomes about 90.
            orientationAngles[i] = ((float)Math.toDegrees(orientationAngles[i]));
        }
        // Reported as type 3, the value of Sensor.TYPE_ORIENTATION, so remapAxes takes its
        // orientation branch. The timestamp is that of the reading that triggered the update.
        sensorSink.onSensorEvent(3, event.timestamp, orientationAngles,remapAxes(3, orientationAngles));
    }

    public final float[] remapAxes(int sensorType, float[] value)
    {
        // Returns a new array for rotations 1 to 3 and null for any other rotation, including 0.
        float[] remapedValues = null;

        // For orientation values, the first angle moves to the last slot. Rotation 1 turns (10,
        // 20, 30) into (-30, 20, 10).
        if (sensorType == Sensor.TYPE_ORIENTATION) {
            switch (rotation) {
                case 1:
                    remapedValues = new float[3];
                    remapedValues[0] = (0.0F - value[2]);
                    remapedValues[1] = value[1];
                    remapedValues[2] = value[0];
                    break;
                case 2:
                    remapedValues = new float[3];
                    remapedValues[0] = (0.0F - value[1]);
                    remapedValues[1] = (0.0F - value[2]);
                    remapedValues[2] = value[0];
                    break;
                case 3:
                    remapedValues = new float[3];
                    remapedValues[0] = value[2];
                    remapedValues[1] = (0.0F - value[1]);
                    remapedValues[2] = value[0];
        }return remapedValues;
    }

        // Other sensors rotate x and y and keep z. Rotation 1 turns (1, 2, 3) into (-2, 1, 3), and
        // rotation 2 turns it into (-1, -2, 3).
        switch (rotation) {
            case 1:
                remapedValues = new float[3];
                remapedValues[0] = (0.0F - value[1]);
                remapedValues[1] = value[0];
                remapedValues[2] = value[2];
                break;
            case 2:
                remapedValues = new float[3];
                remapedValues[0] = (0.0F - value[0]);
                remapedValues[1] = (0.0F - value[1]);
                remapedValues[2] = value[2];
                break;
            case 3:
                remapedValues = new float[3];
                remapedValues[0] = value[1];
                remapedValues[1] = (0.0F - value[0]);
                remapedValues[2] = value[2];
        }return remapedValues;
    }

    public final void handleSensorEvent(SensorEvent event)
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values are copied into the fallback arrays.
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
            hasAccelerometer = true;
            sensorSink.onSensorEvent(event.sensor.getType(), event.timestamp, event.values, remapAxes(event.sensor.getType(), event.values));
            computeOrientation(event);
        }
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magneticValues, 0, magneticValues.length);
            hasMagnetic = true;
            computeOrientation(event);
        }
        else {
            sensorSink.onSensorEvent(event.sensor.getType(), event.timestamp, event.values, remapAxes(event.sensor.getType(), event.values));
        }
    }

    @Override
    public void stop() {
        // Unregisters the listener from every sensor at once, and clears pollTimer so a later
        // start registers again.
        SensorManager sensorManager = (SensorManager)context.getSystemService("sensor");
        if (sensorManager != null) {
            if (sensorListener != null) {
                sensorManager.unregisterListener(sensorListener);
            }
        }
        if (pollTimer != null)
        {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
}
