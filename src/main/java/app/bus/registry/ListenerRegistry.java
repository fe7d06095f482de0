/*
 * Holds one shared registry, created when the class loads, whose callbacks list starts empty;
 * Callback2 declares no methods.
 */
package app.bus.registry;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public static ListenerRegistry INSTANCE = new ListenerRegistry();

    public List<Callback2> callbacks;

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public interface Callback2 {
    }

    public ListenerRegistry() {
        callbacks = new ArrayList<>();
    }
}
