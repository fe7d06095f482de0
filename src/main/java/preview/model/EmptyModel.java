/*
 * Stateless model type with only a no-argument constructor.
 */
package preview.model;

public class EmptyModel {

    /**
     * 空model类
     */
    public EmptyModel() {}
}
