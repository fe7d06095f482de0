/*
 * Declares a public class with no members.
 */
package app.contact.detail;

public class NoOpTag {
}
