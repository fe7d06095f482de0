/*
 * Carries the timing, result and extra values of a page event and flattens them into a string map
 * that is built once and then reused.
 */
package app.analytics.page;

import java.util.HashMap;
import java.util.Map;

public class PageEventParams {
    public long startTime;
    public long endTime;
    public long pageDuration;
    public int result;
    public Map<String, String> extras;
    public Map<String, String> cachedMap;

    /**
     * Built on the first call only, so fields changed afterwards never appear. Extras are added
     * last, so an extras key equal to a fixed key overwrites its value.
     */
    public Map<String, String> toMap() {
        if (cachedMap == null) {
            cachedMap = new HashMap<>(10);
            cachedMap.put("key_app_event_start_time", Long.toString(startTime));
            cachedMap.put("key_app_event_end_time ", Long.toString(endTime));
            cachedMap.put("key_app_event_result", Long.toString(result));
            cachedMap.put("page_duration", Long.toString(pageDuration));
            if (extras != null) {
                cachedMap.putAll(extras);
            }
        }
        return cachedMap;
    }
}
