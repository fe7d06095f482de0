/*
 * Fastjson type token that keeps the HashMap<String, String> type argument; OperatorNameCallback
 * parses with it.
 */
package app.adapter;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class OperatorMapType extends TypeReference<HashMap<String, String>> {
    public OperatorMapType(OperatorNameCallback callback) {
    }
}
