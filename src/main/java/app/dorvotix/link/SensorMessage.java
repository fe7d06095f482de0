/*
 * A type-1 Message keeping the latest reading for each of four sensor types. sensorSlots maps an
 * Android sensor type constant to an index in samples, or -1 if unsupported. onSensorEvent routes
 * each event to its slot, and toString appends every sample after the header in slot order.
 */
package app.dorvotix.link;

import android.hardware.Sensor;

import static app.log.Helpers.concatIntB;
import static app.log.Helpers.newBuilderOf;

public class SensorMessage extends Message {
    public SensorMessage() {
        super(1);

        final int MAX_TYPE = 20;
        // Sensor types carried by this message, in slot order.
        final int[] sensorTypes = {
                Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_ACCELEROMETER,
                Sensor.TYPE_GRAVITY,
                Sensor.TYPE_ORIENTATION,
        };

        // Every type starts unmapped, and the 20-entry table covers type constants 0 through 19.
        for (int i = 0; i < MAX_TYPE; ++i) {
            sensorSlots[i] = -1;
        }
        for (int i = 0; i < sensorTypes.length; ++i) {
            // Indexed by the constant's value, so TYPE_GYROSCOPE maps to slot 0 and
            // TYPE_ORIENTATION to slot 3.
            sensorSlots[sensorTypes[i]] = i;
        }
        this.samples = new SensorSample[sensorTypes.length];
        for (int i = 0; i < this.samples.length; ++i) {
            this.samples[i] = new SensorSample();
        }
    }

    public final int[] sensorSlots = new int[20];
    public SensorSample[] samples;

    public void onSensorEvent(int sensorType,
                       long timestamp, float[] values,
                       float[] gyroValues) {
        // Types of 20 and above are rejected before indexing the table.
        if (sensorType >= sensorSlots.length) {
            concatIntB("error sensor type : ", sensorType);
            return;
        }
        int slot = sensorSlots[sensorType];
        if (slot == -1) {
            concatIntB("not support sensor type : ", sensorType);
            return;
        }
        samples[slot].update(sensorType, timestamp, values, gyroValues);
    }


    public String toString() {
        String ret = super.toString();
        for (int i = 0; i < samples.length; i++) {
            // Each sample adds "type;timestamp;x;y;z;", so four samples add twenty fields.
            ret = newBuilderOf(ret).append(samples[i].toString()).toString();
        }
        return ret;
    }
}
