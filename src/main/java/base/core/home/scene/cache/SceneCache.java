package base.core.home.scene.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Scene rules the cloud reported as executed: when each rule id last ran and its state (1 = run).
 * RemoteService writes them from the MQTT scene events.
 */
public class SceneCache {
    public static final Map<String, Long> ruleExecuteTimes = new ConcurrentHashMap<>(10);

    public static final Map<String, Integer> ruleExecuteStates = new ConcurrentHashMap<>(10);
}
