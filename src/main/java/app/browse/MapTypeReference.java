/*
 * Subclassing keeps the HashMap<String, Object> type available to fastjson at runtime. The
 * SinkFragment argument is unused.
 */
package app.browse;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

/**
 * HashMap<String, Object> 的类型引用
 */
public class MapTypeReference extends TypeReference<HashMap<String, Object>> {
    public MapTypeReference(SinkFragment sinkFragment) {
    }
}
