/*
 * Maps numeric input source codes to display names (HDMI1 to HDMI4, AV, DTV, USB) and parses a
 * JSON array of integers, returning an empty list when parsing gives null.
 */
package app.devicesettings;

import app.json.JsonHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputSourceMapper {
    public static final Map<Integer, String> INPUT_SOURCE_NAMES = new HashMap<>();

    static {
        INPUT_SOURCE_NAMES.put(9, "HDMI1");
        INPUT_SOURCE_NAMES.put(10, "HDMI2");
        INPUT_SOURCE_NAMES.put(11, "HDMI3");
        INPUT_SOURCE_NAMES.put(12, "HDMI4");
        INPUT_SOURCE_NAMES.put(3, "AV");
        INPUT_SOURCE_NAMES.put(2, "DTV");
        INPUT_SOURCE_NAMES.put(13, "USB");
    }

    public static List<Integer> parseIntegerList(String json) {
        List<Integer> result = JsonHelper.parseObject(json, new IntegerListTypeReference());
        // Collections.emptyList is immutable, so callers must not add to the list returned on this
        // path.
        if (result == null) {
            return Collections.emptyList();
        }
        return result;
    }
}
