/*
 * A type-3 Message built from a received line: the constructor strips the header and reads the
 * first payload field as the latency.
 */
package app.dorvotix.link;

public class LatencyMessage extends Message {
    public LatencyMessage(String message) {
        super(3);
        String content = parse(message);
        // Payload "12;" splits to ["12",""]; without a semicolon seq[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] seq = content.split(";", 2);
        this.latency = Long.parseLong(seq[0]);
        String rest = seq[1];
    }

    public long latency;

    public String toString() {
        return super.toString() + this.latency + ";";
    }
}
