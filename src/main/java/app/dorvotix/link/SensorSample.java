/*
 * Holds one sensor reading; update and toString lock the instance, so a reader sees either the old
 * or the new sample, never a mix.
 */
package app.dorvotix.link;

public class SensorSample {
  public void update(int sensorType, long timestamp,
                     float[] values, float[] gyroValues) {
    synchronized (this) {
      this.sensorType = sensorType;
      this.timestamp = timestamp;
      // A non-null gyroValues wins over values, and the array reference is stored as is.
      if (gyroValues != null) {
        this.values = gyroValues;
      } else {
        this.values = values;
      }
    }
  }

  public String toString() {
    synchronized (this) {
      String ret = this.sensorType + ";" + this.timestamp + ";";
      // Prints exactly three values, so the stored array needs at least three entries.
      for (int i = 0; i < 3; ++i) {
        ret += this.values[i] + ";";
      }
      return ret;
    }
  }

  public long timestamp;
  public float[] values = new float[3];
  public int sensorType;
}
