package media.model;

/**
 * Mutable int box; any code holding it can change value in place.
 */
public class IntHolder {

    /**
     * 数值
     */
    public int value;

    /**
     * IntHolder构造函数
     *
     * @param value 数值
     */
    public IntHolder(int value) {
        this.value = value;
    }
}
