/*
 * Generic single-method callback that accepts one value of type T and returns nothing.
 */
package app.home.controller.callback;

public interface ValueCallback2<T> {
    void accept(T t);
}
