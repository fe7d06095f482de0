/*
 * Handler that registerByteHandler passes to the local connection manager and voice receiver.
 */
package app.connection;

public interface ByteHandler {
}
