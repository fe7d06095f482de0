package app.listitem;

/**
 *
 * 键值对对象类
 *
 */
public class NamedPair {
    /**
     * key string value
     */
    public String key;

    /**
     * value string value
     */
    public String value;

    /**
     * NamedPair
     *
     * @param name name, not stored
     * @param key key
     * @param value value
     */
    public NamedPair(String name, String key, String value) {
        // The name argument is discarded; only key and value are kept.
        this.key = key;
        this.value = value;
    }
}
