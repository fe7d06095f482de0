package app.pagesync;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 *
 * Define a custom type reference to a HashMap
 *
 */
public class TimestampMapTypeReference extends TypeReference<HashMap<String, Long>> {

    /**
     * The manager is not stored; fastjson uses only the captured HashMap<String, Long> type.
     */
    public TimestampMapTypeReference(PageSyncManager manager) {
    }
}
