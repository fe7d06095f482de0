package app.result.holder;

/**
 * An object that supports resource management semantics. For example, it could
 * represent an acquired resource.
 */
public interface ResourceHolder<T> {

    /**
     * Releases allocated resources.
     */
    void free();

    /**
     * Returns a {@link T} object associated with this owner.
     */
    T get();

}
