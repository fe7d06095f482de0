package family.data;

import java.util.Map;

/**
 * Holds a string value together with a string key/value map.
 */
public class FamilyInfo
{
    public String label;

    public Map<String, String> extras;
}
