/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package app.search.adapter;

public class EmptyPlaceholder {

    public EmptyPlaceholder() {
    }
}
