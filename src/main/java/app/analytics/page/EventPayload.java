/*
 * Holds an event name and its attributes in insertion order.
 */
package app.analytics.page;

import java.util.LinkedHashMap;

public class EventPayload {
    public String name;
    public LinkedHashMap<String, Object> attributes;
}
