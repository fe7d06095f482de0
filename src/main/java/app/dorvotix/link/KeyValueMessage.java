/*
 * A type-0 Message holding a key and a value written after the header; PerfTestController uses it
 * for test, version and heartbeat messages.
 */
package app.dorvotix.link;

import static app.log.Helpers.appendAndBuild;

public class KeyValueMessage extends Message {
    public KeyValueMessage() {
        // Key and value stay null until PerfTestController.handleMessage fills them from a parsed
        // line.
        super(0);
        this.key = null;
        this.value = null;
    }

    public KeyValueMessage(String key, String value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;

    public String toString() {
        return appendAndBuild(new StringBuilder().append(super.toString()).append(this.key).append(";"),
                this.value, ";");
    }
}
