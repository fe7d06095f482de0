/*
 * Configuration type taken by the ConnectionManager constructor; it declares no members.
 */
package app.connection;

public class ConnectionConfig {
}
