/*
 * Pairs a key code with an event value; toString appends the event and keycode labels and values
 * to a builder from Helpers, e.g. event:0;keycode:66.
 */
package device.connect.model;

import app.log.Helpers;

/**
 * KeyEventInfo
 */
public class KeyEventInfo {

    /**
     * event
     */
    public int event;

    /**
     * keyCode
     */
    public int keyCode;

    /**
     * KeyEventInfo
     *
     * @param keyCode keyCode
     * @param event event
     */
    public KeyEventInfo(int keyCode, int event) {
        this.keyCode = keyCode;
        this.event = event;
    }

    @Override
    public String toString() {
        return Helpers.newBuilderOf("event:").append(this.event).append(";keycode:").append(this.keyCode).toString();
    }

}
