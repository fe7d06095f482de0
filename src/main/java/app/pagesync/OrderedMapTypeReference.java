package app.pagesync;

import app.family.callback.PermissionCallback;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

/**
 *
 * Define a type reference to a linked hash map
 *
 */
public class OrderedMapTypeReference extends TypeReference<LinkedHashMap<String, Object>> {
    /**
     * The callback is not stored; fastjson uses only the captured LinkedHashMap type.
     */
    public OrderedMapTypeReference(PermissionCallback callback) {
    }
}
