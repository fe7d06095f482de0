package preview.model;

/**
 * Keeps no state, so instances differ only by object identity.
 */
public class NamedHolder {

    /**
     * 构造函数
     * @param api 字符串参数
     */
    public NamedHolder(String api) {
    }
}
