/*
 * Fastjson type token letting SourceMatchCallback parse a reply into HashMap<String, String>.
 */
package app.blur;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

public class StringMapTypeReference extends TypeReference<HashMap<String, String>> {
    public StringMapTypeReference(SourceMatchCallback callback) {}
}
