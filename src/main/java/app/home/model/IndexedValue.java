package app.home.model;

/**
 * 带索引的值
 *
 */
public class IndexedValue {

    /**
     * 索引
     */
    public int index;

    /**
     * 值
     */
    public Object value;

    /**
     * 带索引的值
     *
     * @param newIndex 索引
     * @param newValue 值
     */
    public IndexedValue(int newIndex, Object newValue) {
        // Index and value are stored as given. getValue returns the same public field.
        this.index = newIndex;
        this.value = newValue;
    }

    /**
     * 获取值
     *
     * @return 返回值
     */
    public Object getValue() {
        return value;
    }
}
