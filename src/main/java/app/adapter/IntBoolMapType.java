/*
 * Fastjson type token that keeps the HashMap<Integer, Boolean> type argument for parsing JSON into
 * that map.
 */
package app.adapter;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class IntBoolMapType extends TypeReference<HashMap<Integer, Boolean>> {
    public IntBoolMapType(InputAccessCallback callback) {
    }
}
