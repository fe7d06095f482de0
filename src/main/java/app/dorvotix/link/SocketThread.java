/*
 * Shared base for send and receive threads: socket, owning Session and loop flag.
 */
package app.dorvotix.link;

import java.net.Socket;

public class SocketThread extends Thread {
    public SocketThread() {
    }

    public Socket socket = null;
    public Session session = null;
    public volatile boolean running = true;

}
