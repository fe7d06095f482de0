/*
 * Empty class with no fields or methods.
 */
package app.text.misc;

public class EmptyHolder {
}
