/*
 * Type of the socket object that the manager passes to each new client.
 */
package app.local.websocket;

public interface LocalSocket {

}
