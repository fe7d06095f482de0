/*
 * Declares an empty class with no fields or methods.
 */
package app.p2p.recreate;

public class CallbackToken {
}
