/*
 * Base for the link messages: a header of sender, sequence and timestamp separated by semicolons,
 * followed by subtype fields. parse fills the header from a received line and returns the
 * remaining payload. toString writes the header with the current elapsed-realtime clock in place
 * of the stored timestamp.
 */
package app.dorvotix.link;

import android.os.SystemClock;

import static app.log.Helpers.newBuilderOf;

public class Message {
    public int sender;
    public int sequence;
    public long timestamp;
    public Message(String data) {
        String content = parse(data);
    }

    /**
     * Each subtype passes a fixed number here, and for key-value (0) and config (6) the same
     * number is the handler key.
     */
    public Message(int sequence) {
        this.sequence = sequence;
    }

    // Reads the "sender;sequence;timestamp;" header and returns the payload after it.
    public final String parse(String message) {
        // Limit 4 keeps the payload whole: "1;6;500;cfg;1;0;" sets sender 1, sequence 6 and
        // timestamp 500, and returns "cfg;1;0;".
        String[] elements = message.split(";", 4);
        if (elements.length < 4) {
            newBuilderOf("invalid length : ").append(elements.length).toString();
            return "";
        } else {
            try {
                this.sender = Integer.valueOf(elements[0]);
                this.sequence = Integer.valueOf(elements[1]);
                this.timestamp = Long.valueOf(elements[2]);
            } catch (NumberFormatException e) {
                newBuilderOf("invalid header : ").append(e.getMessage()).toString();
                return "";
            }
            return elements[3];
        }
    }

    public String toString() {
        // Milliseconds since boot at the moment of formatting, so a parsed message sent again
        // carries a fresh time.
        long currentTime = SystemClock.elapsedRealtime();
        return this.sender + ";" + this.sequence
                + ";" + currentTime + ";";
    }
}
