/*
 * Declares an empty public class with no members or behaviour.
 */
package app.contact.detail;

public class ContactPlaceholder {
}
