/*
 * Captures the generic type ConcurrentHashMap<String, Boolean> so fastjson can deserialize JSON
 * into that map type.
 */
package app.device.config;

import com.alibaba.fastjson.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

public final class BooleanMapTypeReference extends TypeReference<ConcurrentHashMap<String, Boolean>> {
}
