/*
 * A type-2 Message with a label, a value and an x/y offset, written after the header in that
 * order.
 */
package app.dorvotix.link;

public class PointMessage extends Message {
    public String label;
    public String value;
    public float offsetX, offsetY;

    public PointMessage() {
        super(2);
    }

    public String toString() {
        return super.toString() + this.label
                + ";" + this.value + ";" + this.offsetX
                + ";" + this.offsetY + ";";
    }
}
