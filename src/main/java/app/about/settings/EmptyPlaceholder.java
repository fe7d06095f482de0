/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package app.about.settings;

public class EmptyPlaceholder {
}
