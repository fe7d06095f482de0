/*
 * Generic interface parameterized by a result type; it declares no members.
 */
package app.callback;

public interface ResultHolder<TResult> {
}
