/*
 * Declares a public class with no fields or methods.
 */
package app.blur;

public class EmptyPlaceholder {
}
