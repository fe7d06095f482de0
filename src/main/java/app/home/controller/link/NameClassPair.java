/*
 * Pairs a name with an optional class. The one-argument constructor leaves clazz null, so readers
 * must handle a missing class.
 */
package app.home.controller.link;

public class NameClassPair {
    public String name;

    /**
     * 类名
     */
    public Class<?> clazz;

    public NameClassPair(String name) {
        this.name = name;
        this.clazz = null;
    }

    public NameClassPair(String name, Class<?> clazz) {
        this.name = name;
        this.clazz = clazz;
    }
}
