/*
 * Empty settings type taken by the LocalConnectionManager constructor, which does not read it.
 */
package app.connection.local2;

public class LocalConnectionSettings {
}
