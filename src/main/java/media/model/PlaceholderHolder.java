/*
 * Stateless marker type with only a no-argument constructor.
 */
package media.model;

public class PlaceholderHolder {

    /**
     * 占位Holder构造函数
     */
    public PlaceholderHolder() {}
}
