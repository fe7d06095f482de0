/*
 * Token type taken by the SessionManager constructor; it declares no members.
 */
package app.session;

public class SessionToken {
}
