/*
 * Listener that registerListener and initBaseConfig install as the message session's handler.
 */
package app.connection;

public interface ConnectionListener {
}
