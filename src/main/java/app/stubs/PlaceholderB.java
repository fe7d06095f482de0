/*
 * Declares a public class with an empty body and no members.
 */
package app.stubs;

public class PlaceholderB {
}
