package log.upload.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * LogUpload Task Store.
 */
public class TaskStatusStore {
    /**
     * 上传TaskId存储
     */
    public static Map<String, Integer> statusMap = new ConcurrentHashMap<String, Integer>(10);
}
