/*
 * Empty marker type with no state, built with no arguments.
 */
package media.model;

public class EmptyHolder {

    /**
     * 空Holder构造函数
     */
    public EmptyHolder() {}
}
