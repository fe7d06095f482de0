package app.home.model;

/**
 * 字符串键值对
 *
 */
public class StringPair {

    /**
     * 键
     */
    public String first;

    /**
     * 值
     */
    public String second;

    /**
     * 字符串键值对
     *
     * @param aKey 键
     * @param aValue 值
     */
    public StringPair(String aKey, String aValue) {
        // Both fields are public and mutable, and null is stored as given.
        this.first = aKey;
        this.second = aValue;
    }
}
