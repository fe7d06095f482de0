package app.log.util.log2.event;

import com.alibaba.fastjson.JSONObject;

/**
 * A fault event for the event log: when it happened, its id, the error and user it concerns, and
 * the parameters CrashLogger builds from them.
 */
public class EventInfo {
    public long happenTime = System.currentTimeMillis();

    public String eventId;

    public String errorCode;

    public String userId;

    public String reason;

    public JSONObject paramJson;

    public JSONObject getParam() {
        return paramJson;
    }
}
